/*
 * Declares a prefetch cache contract. getPrefetchKey returns a nullable key from the same context,
 * URL and user-agent inputs that getCacheFile and doCacheFile take, and both waitForKey and
 * doCacheFile take that key. The key therefore comes from getPrefetchKey before either of those
 * two is called with it.
 */
package com.talvetra.android.router.momo.util

import java.io.File
import java.io.IOException

interface MWSPreFetchRouter {
    fun getPrefetchKey(context: Any?, url: String?, ua: String?): String?
    @Throws(InterruptedException::class)
    fun waitForKey(key: String?): Boolean
    /**
     * getCacheFile declares no checked exception, unlike doCacheFile below, which declares
     * IOException for Java callers.
     */
    fun getCacheFile(context: Any?, url: String?, ua: String?): File?
    @Throws(IOException::class)
    fun doCacheFile(context: Any?, url: String?, ua: String?, key: String?): File?
}

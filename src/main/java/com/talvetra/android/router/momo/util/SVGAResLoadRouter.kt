/*
 * Declares SVGA preloading: preloadSvga takes a nullable URL, and isPreloaded returns a Boolean
 * for a nullable URL.
 */
package com.talvetra.android.router.momo.util

interface SVGAResLoadRouter {
    fun preloadSvga(url: String?)
    fun isPreloaded(url: String?): Boolean
}

/*
 * Holds a page's identity fields. Its url, key, agentKey and driverKey are each computed once, on
 * first read, by a PageKeyCalculator with type codes 3, 1, 2 and 0.
 */
package app.common

import app.crypto.CryptoUtils
import device.identity.MediaUtils

data class Page(
    val name: String?,
    val bid: String?,
    val originUrl: String?,
    val pageType: MediaUtils?,
    val viewType: CryptoUtils
) {

    val url: String? by lazy(PageKeyCalculator(this, 3))

    val key: String? by lazy(PageKeyCalculator(this, 1))

    val agentKey: String? by lazy(PageKeyCalculator(this, 2))

    val driverKey: String? by lazy(PageKeyCalculator(this, 0))
}

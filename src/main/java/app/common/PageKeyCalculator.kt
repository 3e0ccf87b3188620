/*
 * Computes one of a Page's derived strings, chosen by the type code, and serves as the initializer
 * of a lazy property on that page. Types 0 to 2 read page.url. That property is computed by type 3
 * from originUrl alone, so no lazy value refers back to itself.
 */
package app.common

import android.net.Uri
import app.stats.EventTracker

class PageKeyCalculator(
    val page: Page,
    val type: Int
) : () -> String? {
    private val key: String?
        get() = when (type) {
            // driverKey is EventTracker.transform of the url with the page type, or null when url
            // is null.
            0 -> {
                page.url?.let {
                    EventTracker.transform(it, page.pageType)
                }
            }
            1 -> {
                // For ModeOne and ModeTwo pages, a bid that is null, empty or "0" yields "". For
                // example, bid 42 with a url ending in /a/b gives 42_T_b, where T is the transform
                // result; a null url gives 42__.
                if (page.pageType == ModeOne.INSTANCE || page.pageType == ModeTwo.INSTANCE) {
                    if (!page.bid.isNullOrEmpty() && "0" != page.bid) {
                        page.bid + "_" + (page.url?.let {
                            "${EventTracker.transform(it, page.pageType)}_${Uri.parse(it).lastPathSegment}"
                        } ?: "_")
                    } else {
                        ""
                    }
                } else {
                    // Other page types use the name, with null mapped to "".
                    page.name ?: ""
                }
            }
            2 -> {
                // Same conditions as key, but only the transformed url follows the bid and
                // underscore.
                if (page.pageType == ModeOne.INSTANCE || page.pageType == ModeTwo.INSTANCE) {
                    if (!page.bid.isNullOrEmpty() && "0" != page.bid) {
                        page.bid + "_" + page.url?.let { EventTracker.transform(it, page.pageType) }
                    } else {
                        ""
                    }
                } else {
                    page.name ?: ""
                }
            }
            else -> {
                // Both branches yield page.originUrl, so url always equals it.
                if (page.pageType == ModeTwo.INSTANCE) {
                    runCatching {
                        page.originUrl
                    }.getOrNull() ?: page.originUrl
                } else {
                    page.originUrl
                }
            }
        }

    override fun invoke(): String? {
        return key
    }
}

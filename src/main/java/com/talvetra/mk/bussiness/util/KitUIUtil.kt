/*
 * Small extension and top-level helpers for the UI layer: converting dp to pixels, building a
 * centered constraint layout param, parsing colors from hex or comma lists, hiding the keyboard,
 * choosing a window transition, and unwrapping two known redirect URLs. Each function stands alone
 * and keeps no shared state.
 */
package com.talvetra.mk.bussiness.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.core4.AppHelper
import com.galravan.mdlog.MDLog
import java.net.URLDecoder

/**
 * Sentinel that parseColor returns for any unusable input.
 */
const val INVALIDATE_COLOR = -404
const val URL_REDIRECT_PREFIX = "https://www.xy.example/checkurl/?url="

/**
 * Returns 0 for a null receiver or when the application or its display metrics are unavailable.
 * Adding 0.5 before truncating rounds to the nearest pixel: 16f at density 2.75 gives 44.5, which
 * becomes 44.
 */
fun Float?.dp2px(): Int {
    if (this == null) {
        return 0
    }
    val density = AppHelper.application?.resources?.displayMetrics?.density ?: return 0
    return (this * density + 0.5f).toInt()
}

/**
 * Pins all four edges to the parent and uses wrap-content size, which centers the child both
 * horizontally and vertically.
 */
fun ConstraintLayout.getCenterLayoutParam(): ConstraintLayout.LayoutParams {
    val layoutParams =
        ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    return layoutParams
}

/**
 * Only strings of exactly six characters are parsed. "ff0000" becomes "#ff0000" and is parsed,
 * while "#ff0000" (seven characters) or an empty string gives null.
 */
fun String.getColorByString(): Int? {
    var colorValue = this
    if (!TextUtils.isEmpty(colorValue)) {
        if (colorValue.length == 6) {
            if (!colorValue.startsWith("#")) {
                colorValue = "#$colorValue"
            }
            return Color.parseColor(colorValue)
        }
    }
    return null
}

fun Activity.hideInputMethod() {
    val imm = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    currentFocus?.let {
        imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * A null type returns before any transition is set. A non-numeric type throws inside the try and
 * is only logged.
 */
fun Activity.initMKPanelAnimation(animationTypeString: String?) {
    try {
        // anim resource ids
        var enterAnim = 0
        var exitAnim = 2130772065
        val transitionType = Integer.parseInt(animationTypeString ?: return)
        // Type 1 keeps enter 0 with the default exit id, and type 2 uses the alternate enter id
        // with exit 0. Type 3 sets both to 0, and any other number uses both nonzero ids.
        if (transitionType != 1) {
            if (transitionType != 2) {
                if (transitionType == 3) {
                    exitAnim = 0
                } else {
                    enterAnim = 2130772066
                }
            } else {
                enterAnim = 2130772066
                exitAnim = 0
            }
        }
        overridePendingTransition(enterAnim, exitAnim)
    } catch (throwable: Throwable) {
        MDLog.printErrStackTrace("initMKPanelAnimation", throwable)
    }
}

/**
 * Accepts "r,g,b" or "r,g,b,a", where a is a fraction. Empty input, any other part count or an
 * unparsable part returns INVALIDATE_COLOR.
 */
fun parseColor(colorsString: String?): Int {
    if (colorsString == null || TextUtils.isEmpty(colorsString)) {
        return INVALIDATE_COLOR
    }
    val split = colorsString.split(",")
    if (split.size != 3 && split.size != 4) {
        return INVALIDATE_COLOR
    }
    // Channel values above 255 are capped at 255.
    val first = Math.min(split[0].toIntOrNull() ?: return INVALIDATE_COLOR, 255)
    val second = Math.min(split[1].toIntOrNull() ?: return INVALIDATE_COLOR, 255)
    val third = Math.min(split[2].toIntOrNull() ?: return INVALIDATE_COLOR, 255)
    // Alpha is capped at 1 and then scaled: "0,0,0,0.5" gives 127 because 127.5 is truncated. With
    // three parts the color is fully opaque.
    val alpha = if (split.size == 4) (Math.min(split[3].toFloatOrNull() ?: return INVALIDATE_COLOR, 1f) * 255).toInt() else 255

    return Color.argb(alpha, first, second, third)
}

/**
 * Null or empty input is returned unchanged. Otherwise a matching known prefix is cut off and the
 * rest is URL-decoded.
 */
fun parseRealUrl(url: String?): String? {
    if (url == null || TextUtils.isEmpty(url)) return url
    var realUrl = url
    if (url.startsWith(URL_REDIRECT_PREFIX)) {
        // 37 is the length of URL_REDIRECT_PREFIX, so only the encoded target remains.
        realUrl = URLDecoder.decode(url.substring(37))
    }
    if (url.startsWith("https://passport.xy.example/authorize?redirect_uri=")) {
        // 51 is the length of the authorize prefix checked on this line, so only the redirect_uri
        // value remains.
        realUrl = URLDecoder.decode(url.substring(51))
    }
    return realUrl
}

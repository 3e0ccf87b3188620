/*
 * Declares emotion entry points. Two lookups map a char sequence or a code to a nullable Drawable
 * or an Int. Four calls take a Context, and one getter returns a non-null URL string.
 * BIG_EMOTION_TYPE is 1.
 */
package com.talvetra.android.router.momo.util

import android.content.Context
import android.graphics.drawable.Drawable

interface EmotionRouter {
    /**
     * The Drawable return is nullable, so callers need a fallback when nothing matches the char
     * sequence.
     */
    fun getDynamicDrawable(charSequence: CharSequence?): Drawable?

    fun getEmoteStaticIcon(code: String?): Int

    fun openMainEmotionPage(context: Context)

    fun openCustomEmotionPage(context: Context)

    fun openEmotionProfilePage(context: Context, id: String)

    fun gifEmotionClick(context: Context, frMomoId: String, source: String, isDirectReturn: Boolean)

    fun getEmotionHotUrl(): String

    companion object{
        const val BIG_EMOTION_TYPE = 1
    }
}

/*
 * Shows a loaded drawable in the loading view's logo and starts it if it is an
 * AnimatedImageDrawable; a null or any other drawable triggers the fallback instead.
 */
package com.ss.android.dypay.views

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

class AnimatedImageHandler(
    private val loadingView: LoadingView,
    private val fallback:() -> Unit
) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        if (drawable != null
            && (drawable is AnimatedImageDrawable)
        ) {
            loadingView.logoView?.run {
                setImageDrawable(drawable)
            }
            drawable.start()
        } else {
            fallback.invoke()
        }
    }
}

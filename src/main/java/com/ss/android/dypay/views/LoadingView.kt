/*
 * Builds a non-cancelable loading dialog around one of two layouts, chosen by the style string,
 * and keeps handles to its views for later restyling. The context is held weakly, so every method
 * first checks that it is still alive and does nothing otherwise. Only the non-standard layout has
 * its container, message, sub-message and logo views looked up. In standard mode those fields stay
 * null and the styling methods skip them.
 */
package com.ss.android.dypay.views

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ss.android.dypay.R

import java.lang.ref.WeakReference

class LoadingView(
    context: Context?,
    private val style: String?
) {
    val contextRef = WeakReference(context)
    var container: LinearLayout? = null
    var messageView: TextView? = null
    var subMessageView: TextView? = null
    var logoView: ImageView? = null
    var dialog: LoadingDialog? = null

    val isStd: Boolean
        get() {
            // Standard mode is selected only by the exact string "1"; null or any other value
            // picks the branded layout.
            return style == "1"
        }

    init {
        contextRef.get()?.let {
            val layoutRes = if (isStd) {
                R.layout.dypay_loading_view_std_layout
            } else {
                R.layout.dypay_loading_view_layout
            }
            val loadingView = LayoutInflater.from(it).inflate(layoutRes, null)

            if (!isStd) {
                this.container = loadingView.findViewById(R.id.ll_dy_brand_loading)
                messageView = loadingView.findViewById(R.id.dy_brand_loading_message)
                subMessageView = loadingView.findViewById(R.id.dy_brand_loading_sub_message)
                logoView = loadingView.findViewById(R.id.dy_brand_loading_iv_logo)
            }

            val theme = R.style.Dy_Pay_Dialog_Without_Layer
            dialog = LoadingDialog(it, theme).apply {
                this.loadingView = loadingView
                setContentView(loadingView)
                setOnKeyListener(LoadingKeyListener(this))
                setCancelable(false)
            }
        }
    }

    fun applyStyle(std: Boolean) {
        contextRef.get()?.let { context ->

            val ivSize = if (std) 32f else 52f
            val topMargin = if (std) 24f else 20f
            logoView?.run {
                layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    ivSize,
                    context.resources.displayMetrics
                ).toInt()
                layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    ivSize,
                    context.resources.displayMetrics
                ).toInt()
            }

            container?.run {
                setPadding(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        topMargin,
                        context.resources.displayMetrics
                    ).toInt(),
                    0,
                    0
                )
            }

            messageView?.run {
                textSize = if (std) 13f else 14f
            }
        }
    }

    fun setSubTitleVisible(visible: Boolean) {
        // Has an effect only when the sub-message view was found, which happens only in
        // non-standard mode.
        subMessageView?.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun dismiss() {
        // Dismisses only when the context is an Activity that is not finishing; otherwise the
        // dialog is left as it is. Exceptions from dismiss are printed rather than thrown.
        contextRef.get()?.let {
            if (it is Activity) {
                if (!it.isFinishing) {
                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}

/*
 * Builds a two-button confirmation dialog from dypay_dialog_layout and fills the title and buttons
 * from the constructor strings. onCreate sizes the window to its content over a transparent
 * background, then finds the views. It hides every view that has no text, adjusts the dividers to
 * match, and wires both buttons to click listeners that receive this dialog. Touches outside the
 * dialog do not cancel it.
 */
package com.ss.android.dypay.views

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.ss.android.dypay.R

class ConfirmDialog(
    context: Context,
    val dialogListener: DialogListener,
    val titleText: String?,
    val cancelText: String?,
    val confirmText: String?
) : Dialog(context) {

    interface DialogListener {
        fun onCancel()
        fun onConfirm()
    }

    private var titleView: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var topDivider: View? = null
    private var middleDivider: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dypay_dialog_layout)
        setCanceledOnTouchOutside(false)
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        titleView = findViewById(R.id.dy_pay_dialog_title)
        cancelButton = findViewById(R.id.dy_pay_op_cancel)
        confirmButton = findViewById(R.id.dy_pay_op_confirm)
        topDivider = findViewById(R.id.dy_pay_op_top_divider)
        middleDivider = findViewById(R.id.dy_pay_op_middle_divider)

        // A null or empty title hides the title view; a non-empty one is drawn with
        // fill-and-stroke at width 1, which thickens the glyphs.
        titleText?.let { text ->
            if (text.isNotEmpty()) {
                titleView?.text = titleText
                titleView?.run {
                    paint.style = Paint.Style.FILL_AND_STROKE
                    paint.strokeWidth = 1f
                }
            } else {
                titleView?.visibility = View.GONE
            }
        } ?: run {
            titleView?.visibility = View.GONE
        }

        cancelText?.let { text ->
            if (text.isNotEmpty()) {
                cancelButton?.text = text
            } else {
                cancelButton?.visibility = View.GONE
            }
        } ?: run {
            cancelButton?.visibility = View.GONE
        }

        confirmText?.let { text ->
            if (text.isNotEmpty()) {
                confirmButton?.text = text
                confirmButton?.run {
                    paint.style = Paint.Style.FILL_AND_STROKE
                    paint.strokeWidth = 1f
                }
            } else {
                confirmButton?.visibility = View.GONE
            }
        } ?: run {
            confirmButton?.visibility = View.GONE
        }

        // The middle divider separates the two buttons, so it goes when either is hidden; the top
        // divider goes only when both are. Example: cancelText null and confirmText "OK" hide the
        // cancel button and the middle divider but keep the top one.
        if (cancelText.isNullOrEmpty() || confirmText.isNullOrEmpty()) {
            middleDivider?.visibility = View.GONE
        }

        if (cancelText.isNullOrEmpty() && confirmText.isNullOrEmpty()) {
            topDivider?.visibility = View.GONE
        }

        cancelButton?.setOnClickListener(DialogCancelListener(this))
        confirmButton?.setOnClickListener(DialogConfirmListener(this))
    }

}

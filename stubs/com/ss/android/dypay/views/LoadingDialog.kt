// Stand-in for the Douyin pay SDK's loading dialog shell (the SDK itself can't be had here).
package com.ss.android.dypay.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

class LoadingDialog(context: Context, theme: Int) : Dialog(context, theme) {
    var loadingView: View? = null
}

/** The back key is swallowed while loading. */
class LoadingKeyListener(private val dialog: LoadingDialog) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}

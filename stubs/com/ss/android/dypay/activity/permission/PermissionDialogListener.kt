// Stand-in for the Douyin pay SDK's camera-permission dialog listener (the SDK itself can't be had here):
// the dialog's answer grants or denies the pending web request.
package com.ss.android.dypay.activity.permission

import com.ss.android.dypay.views.ConfirmDialog

internal class PermissionDialogListener(private val helper: PermissionHelper) : ConfirmDialog.DialogListener {
    override fun onCancel() = helper.resolvePending(false)

    override fun onConfirm() = helper.resolvePending(true)
}

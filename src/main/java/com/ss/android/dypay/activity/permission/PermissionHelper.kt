/*
 * Handles WebView video-capture permission requests by showing a confirm dialog. At most one
 * request waits at a time: a new prompt first denies the previous pending one. The dialog's answer
 * comes back through `resolvePending`.
 */
package com.ss.android.dypay.activity.permission

import android.annotation.TargetApi
import android.app.Activity
import android.webkit.PermissionRequest
import com.ss.android.dypay.R
import com.ss.android.dypay.views.ConfirmDialog

@TargetApi(21)
internal class PermissionHelper(private val activity: Activity, private val shouldShowPermissionDialog: () -> Boolean) {
    var permissionDialog: ConfirmDialog? = null
    var pendingRequest: PermissionRequest? = null
    var grantedRequest: PermissionRequest? = null

    fun hasVideoCaptureResource(request: PermissionRequest): Boolean {
        val resources = request.resources
        return resources != null && resources.contains(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE
        )
    }

    /**
     * Clears the state before granting or denying, so the same request cannot be answered twice.
     */
    fun resolvePending(granted: Boolean) {
        val request = pendingRequest
        pendingRequest = null
        permissionDialog = null
        if (granted) {
            request?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        } else {
            request?.deny()
        }
    }

    /**
     * Closes any open dialog and denies the waiting request; with nothing pending, only the dialog
     * fields are reset.
     */
    fun cancelRequest() {
        val request = pendingRequest
        pendingRequest = null
        permissionDialog?.dismiss()
        permissionDialog = null
        request?.deny()
    }

    fun requestPermission(request: PermissionRequest, promptUser: Boolean) {
        // If the caller does not ask for a prompt, or the callback says no dialog is needed, the
        // request is granted at once.
        if (!promptUser || !shouldShowPermissionDialog()) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            return
        }
        // Denies any earlier request that is still waiting before a new dialog replaces it.
        cancelRequest()
        // A finishing activity cannot show a dialog, so the request is denied.
        if (activity.isFinishing) {
            request.deny()
        } else {
            pendingRequest = request
            val dialog = ConfirmDialog(activity, PermissionDialogListener(this), activity.getString(R.string.dypay_ask_permission_video_capture, request.origin.toString()), activity.getString(R.string.dypay_deny), activity.getString(R.string.dypay_allow))
            // The dialog cannot be dismissed by back or an outside tap, so the request ends only
            // through its buttons.
            dialog.setCancelable(false)
            dialog.show()
            permissionDialog = dialog
        }
    }
}

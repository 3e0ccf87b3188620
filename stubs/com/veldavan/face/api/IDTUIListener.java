// Stand-in for the face-verification SDK's UI listener (com.veldavan.face.api.IDTUIListener).
package com.veldavan.face.api;

public interface IDTUIListener {
    /** True when the host app handled the permission request itself. */
    default boolean onPermissionRequest(android.app.Activity activity, java.util.ArrayList<String> permissions, String tag) {
        return false;
    }

    /** False moves the close button of the document scan page to the right; it stays left by default. */
    default boolean onIsPageScanCloseImageLeft() {
        return true;
    }

    /** A drawable resource for the close button of the document scan page; 0 keeps the layout's own. */
    default int onPageScanCloseImage() {
        return 0;
    }

    /** Texts of the document screens' message box; null or empty keeps the screen's own. */
    default String onAlertTitle(String title) {
        return null;
    }

    default String onAlertMessage(String message) {
        return null;
    }

    default String onAlertCancelButton(String cancel) {
        return null;
    }

    default String onAlertOKButton(String ok) {
        return null;
    }
}

// Stand-in for the face-verification SDK's UI listener (com.veldavan.face.api.IDTUIListener).
package com.veldavan.face.api;

public interface IDTUIListener {
    /** True when the host app handled the permission request itself. */
    default boolean onPermissionRequest(android.app.Activity activity, java.util.ArrayList<String> permissions, String tag) {
        return false;
    }
}

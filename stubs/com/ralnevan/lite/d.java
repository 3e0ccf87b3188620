// Stand-in for the crash SDK's internal helper com.ralnevan.lite.d (not served): f() is its hook for a
// swallowed throwable, which records nothing here; the constructor stands for its bounded event pool.
package com.ralnevan.lite;

public final class d {
    public d() {}
    public d(int capacity) {}
    public static void f() {}

    /** As the SDK's default UI listener: no permission request is handled here. */
    public boolean onPermissionRequest(android.app.Activity activity, java.util.ArrayList<String> permissions, String tag) {
        return false;
    }
}

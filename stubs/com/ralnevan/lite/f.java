// Stand-in for the crash SDK's global state com.ralnevan.lite.f (not served): a is the app Context the SDK
// is started with (the SDK is not started here, so it stays null unless set), f() names this launch's
// crash-log folder (one random id per process).
package com.ralnevan.lite;

import android.content.Context;

import java.util.UUID;

public final class f {
    public static Context a;
    private static String launchId;

    private f() {}

    public static synchronized String f() {
        if (launchId == null) {
            launchId = UUID.randomUUID().toString();
        }
        return launchId;
    }
}

package app.raltalix;

import android.util.Log;

/**
 * The HTTP-DNS switches of the app's helper class; the rest of EnhanceUtils (MK web, face SDK and
 * offline-package helpers) waits in src/pending/java under the same name.
 */
public abstract class EnhanceUtils {
    public static boolean debug;

    public static void logDnsError(Exception e) {
        if (debug) {
            Log.e("CosmosSdkDns", "", e);
        }
    }
}

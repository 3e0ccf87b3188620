// Stand-in for the China Unicom one-tap sign-in SDK's manager singleton (not served): holds the
// context and answers a failed request to the listener as the SDK's JSON result.
package to;

import android.content.Context;

import org.json.JSONObject;

import app.channel3.LibraryEntry;
import bb.ProgressListener;

public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public Context context;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public static void notifyResult(int operation, ProgressListener listener, int code, String message) {
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode", code);
            result.put("resultMsg", message);
            result.put("resultData", "");
            result.put("seq", LibraryEntry.nextSeq());
            listener.onResult(result.toString());
        } catch (Exception ignored) {
        }
    }
}

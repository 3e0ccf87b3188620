// Stand-in for the face SDK's model downloader (baseverify.e, not served): it fetches nothing here and
// reports a download failure to the callback, so no model (and no liveness check) comes from it.
package baseverify;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.List;

public class e {
    public final String md5;
    public final String fileName;

    public e(String md5, String fileName) {
        this.md5 = md5;
        this.fileName = fileName;
    }

    public void b(Context context, List urls, boolean force, APICallback callback) {
        callback.onError("DOWNLOAD_FAIL", md5, "model download unavailable");
    }
}

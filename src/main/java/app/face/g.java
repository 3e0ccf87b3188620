package app.face;

import com.veldavan.face.network.APICallback;

/** Ends one model download started by LogTask kind 5 and tells every caller waiting on that type (0 FACE, 1 RAW, 2 QUALITY). */
public final class g implements APICallback {
    private static final String[] TYPES = {"FACE", "RAW", "QUALITY"};
    private final int index;

    public g(int index) {
        this.index = index;
    }

    @Override
    public void onSuccess(Object result) {
        ModelManager.notifySuccess(TYPES[index]);
    }

    @Override
    public void onError(String code, String message, String extra) {
        ModelManager.notifyError(TYPES[index], code, message, extra);
    }
}

/*
 * Receives a ValueCallback result and, when kind is not 0, logs it as a Boolean under the
 * SystemWhiteListUtils tag.
 */
package app.bridge;

import android.webkit.ValueCallback;

import mk.offline.MkWebUtils;

public final class WhiteListCallback implements ValueCallback {
    public final int kind;

    public WhiteListCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object o) {
        // Kind 0 expects a String value; any other kind expects a Boolean, and another type throws
        // ClassCastException before logging.
        switch (this.kind) {
            case 0:
                String value = (String) o;
                return;
            default:
                MkWebUtils.logDebug("SystemWhiteListUtils", "white list callback value ----> " + ((Boolean) o));
                return;
        }
    }
}

package app.bridge;

import android.webkit.ValueCallback;

import offline.WebUtils;

public final class WhiteListCallback implements ValueCallback {
    public final int kind;

    public WhiteListCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object o) {
        switch (this.kind) {
            case 0:
                String value = (String) o;
                return;
            default:
                // Any kind except 0 expects a Boolean; other types throw ClassCastException, while
                // null logs as "null".
                WebUtils.logDebug("SystemWhiteListUtils", "white list callback value ----> " + ((Boolean) o));
                return;
        }
    }
}

/*
 * A ValueCallback that routes each received value to a handler chosen by type. The value's runtime
 * type must match that handler.
 */
package androidx.webkit.internal;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;

import app.callbacks.CallbackDispatcher;

public final class g implements ValueCallback {
    public final int type;
    public final Object target;

    public g(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    public final void onReceiveValue(Object obj) {
        switch (this.type) {
            // Types 0 to 3 cast target to PrerenderOperationCallback. Types 0 and 2 expect a Void
            // value and types 1 and 3 a Throwable; a mismatch throws ClassCastException.
            case 0:
                WebViewProviderAdapter.c((PrerenderOperationCallback) this.target, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a((PrerenderOperationCallback) this.target, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b((PrerenderOperationCallback) this.target, (Void) obj);
                return;
            case 3:
                WebViewProviderAdapter.d((PrerenderOperationCallback) this.target, (Throwable) obj);
                return;
            // Any other type treats target as a CallbackDispatcher and the value as a String.
            default:
                ((CallbackDispatcher) this.target).invoke((String) obj);
                return;
        }
    }
}

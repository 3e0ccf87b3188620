/*
 * Android Handler base that holds its KeyEvent.Callback weakly; getRef returns null once that
 * object is collected, so callers must check.
 */
package app.common2;

import android.os.Handler;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public abstract class WeakHandler extends Handler {
    private WeakReference<Object> ref;

    public WeakHandler(KeyEvent.Callback callback) {
        this.ref = new WeakReference(callback);
    }

    public Object getRef() {
        return this.ref.get();
    }
}

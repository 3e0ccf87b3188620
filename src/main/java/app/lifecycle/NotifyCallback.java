package app.lifecycle;

import android.os.IInterface;

/**
 * Binder callback interface that receives one string per notification.
 */
public interface NotifyCallback extends IInterface {
    void onNotify(String str);
}

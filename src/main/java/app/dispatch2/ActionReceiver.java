package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The local-broadcast receiver a momo BaseActivity owns (kind 0). Its registration and the actions it
 * answers were in the activity's lost onCreate body; only the construction and the unregistering stand.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ActionReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

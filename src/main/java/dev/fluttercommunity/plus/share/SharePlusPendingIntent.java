package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Hears which target the share chooser picked (the chooser's IntentSender broadcast). */
public final class SharePlusPendingIntent extends BroadcastReceiver {
    /** The picked target's component name, "" until one is picked. */
    public static String result = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) {
            result = chosen.flattenToString();
        }
    }
}

package agora.common;

import android.util.Log;

/**
 * Schedules the live SDK's server-time sync (SyncTimeHolder.state), which the media config asks
 * for when the clock was never synced or is two hours old. The sync request is not in the tree
 * (only its reply handler, in the pending half of nfc/ValueProvider), so a refresh only logs.
 */
public final class StatsScheduler {
    public static final StatsScheduler INSTANCE = new StatsScheduler();

    public void refresh() {
        Log.d("MMLive", "server time sync requested; no time server in the tree");
    }
}

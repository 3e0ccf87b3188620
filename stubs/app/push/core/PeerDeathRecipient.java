package app.push.core;

import android.os.IBinder;

/** Stands in for the Xiaomi push SDK's client death watcher (kept under the app's package): a dead peer's Messenger is dropped, so later notifications go by broadcast. */
public final class PeerDeathRecipient implements IBinder.DeathRecipient {
    public final PushClient client;

    public PeerDeathRecipient(PushClient client) {
        this.client = client;
    }

    @Override
    public void binderDied() {
        client.messenger = null;
    }
}

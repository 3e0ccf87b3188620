package app.push.core;

import android.content.Context;
import android.content.Intent;

/**
 * Shared callback holder: kind chooses the role and target holds the object that role acts on.
 * This built part holds the role handed to a Play services client
 * (gms.connection.GmsClient.handleCallbackTask); the other roles (overlay completion kind 13,
 * face-verify callback kind 6, task completion kind 9, the HTTP client of NetworkManager) wait in
 * src/pending/java with their callers. As a push client's dispatcher it sends the client's broadcasts
 * (from the given context, else the client's service) and holds the client-event helper.
 */
public final class CallbackTask {
    public final Object target;
    public final int kind;
    public Object visibilityTracker;

    public CallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static void broadcast(Context context, Intent intent, PushClient client) {
        Context sender = context != null ? context : client.service;
        sender.sendBroadcast(intent);
    }
}

package app.push.core;

/**
 * Shared callback holder: kind chooses the role and target holds the object that role acts on.
 * This built part holds the role handed to a Play services client
 * (gms.connection.GmsClient.handleCallbackTask); the other roles (overlay completion kind 13,
 * face-verify callback kind 6, task completion kind 9, push broadcasts, the HTTP client of
 * NetworkManager) wait in src/pending/java with their callers.
 */
public final class CallbackTask {
    public final Object target;
    public final int kind;

    public CallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}

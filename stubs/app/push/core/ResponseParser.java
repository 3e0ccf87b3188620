package app.push.core;

/** Stands in for the Xiaomi push SDK's deferred status notification of a client (kept under the app's package): when the service runs it, the stored notification is dispatched. */
public final class ResponseParser extends BaseTask {
    public final PushClient client;
    public int notifyType;
    public int reason;
    public String extraInfo;
    public String reasonMessage;

    public ResponseParser(PushClient client) {
        super(0);
        this.client = client;
    }

    @Override
    public String describe() {
        return "notify job";
    }

    @Override
    public void run() {
        client.dispatchBroadcast(notifyType, reason, reasonMessage, extraInfo);
    }
}

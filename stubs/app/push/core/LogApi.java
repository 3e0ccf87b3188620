package app.push.core;

/** Stands in for the Xiaomi push SDK's ping handler of a client (kept under the app's package): only held by the client. */
public final class LogApi {
    public final PushClient client;

    public LogApi(PushClient client) {
        this.client = client;
    }
}

package app.push;

/** Stands in for the Xiaomi push SDK's job dispatcher (kept under the app's package): only the constructor its callers use. */
public class PushDispatcher {
    public PushDispatcher(int poolSize) {
    }
}

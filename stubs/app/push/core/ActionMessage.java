package app.push.core;

/** Stands in for the Xiaomi push SDK's service job with a job code (kept under the app's package): code 17 follows a packet that needs a reply; its work is not in the tree. */
public final class ActionMessage extends BaseTask {
    public ActionMessage(int code) {
        super(code);
    }

    @Override
    public String describe() {
        return "job " + type;
    }
}

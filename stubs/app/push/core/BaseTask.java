package app.push.core;

/** Stands in for the Xiaomi push SDK's service job base (kept under the app's package): a typed, described job whose run does its work. */
public abstract class BaseTask implements Runnable {
    public final int type;

    public BaseTask(int type) {
        this.type = type;
    }

    public abstract String describe();

    public void checkPingPong() {
    }

    @Override
    public void run() {
        checkPingPong();
    }
}

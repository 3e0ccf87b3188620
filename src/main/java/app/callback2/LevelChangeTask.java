/*
 * PusherListener posts this for a push level change; on run it writes a debug log line with the
 * level and peak, but only while the engine has an error listener set.
 */
package app.callback2;

import com.galravan.mdlog.MDLog;

public final class LevelChangeTask implements Runnable {

    public final PusherListener listener;
    public final int level;
    public final int peak;

    public LevelChangeTask(PusherListener pusherListener, int level, int peak) {
        listener = pusherListener;
        this.level = level;
        this.peak = peak;
    }

    @Override
    public final void run() {
        if (listener.engine.errorListener != null) {
            MDLog.d("MMLiveEnginePusherListener", "onPushLevelChange: " + level + " " + peak);
        }
    }
}

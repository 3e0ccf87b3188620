package app.tasks;

import android.util.Log;

import app.common3.LiveManager;

/**
 * Split: this file holds mode 12 of the first-commit TaskRunnable (src/pending/java/app/tasks,
 * a multi-mode class over many unbuilt classes), which replaces this file when its other modes
 * come into the build. Mode 12 releases a live player; its target is the player role of
 * LiveManager that engine.PlayerWrapper hands over.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 12:
                {
                    LiveManager wrapper = (LiveManager) this.target;
                    // A null wrapper is ignored. Release errors are logged and never rethrown.
                    if (wrapper != null) {
                        try {
                            wrapper.releasePlayer();
                        } catch (Exception e) {
                            Log.e("ReleaseRunnable", "Error releasing MMLivePlayer wrapper: " + wrapper, e);
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }
}

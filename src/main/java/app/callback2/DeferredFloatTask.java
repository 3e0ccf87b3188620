package app.callback2;

import java.util.LinkedList;

import app.sdk.CallSession;
import app.session.BeautyScheduler;
import command.FloatCommand;

/**
 * Sets a float intensity on the beauty session, or queues it as a command while the target object
 * is still null.
 * Split: mode 0 (the stylize intensity on a beauty2.BeautyPipeline) waits in
 * src/pending/java/app/callback2/DeferredFloatTask.java with BeautyPipeline.
 */
public final class DeferredFloatTask implements Runnable {

    public final int mode;
    public final LiveSource owner;
    public final float volume;

    public DeferredFloatTask(final LiveSource owner, final float volume, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Any other mode sets the wrapper intensity and queues with type 1. Both branches do
            // nothing without a session.
            default: {
                CallSession session = owner.getCallSession();
                if (session != null) {
                    BeautyScheduler wrapper = (BeautyScheduler) session.beautyController;
                    float intensity = volume;
                    if (wrapper != null) {
                        wrapper.setIntensity(intensity);
                    } else {
                        ((LinkedList) session.pendingActions).add(new FloatCommand(session, intensity, 1));
                    }
                }
                return;
            }
        }
    }
}

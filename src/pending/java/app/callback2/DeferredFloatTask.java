/*
 * Runnable that, in mode 0, applies a stylize intensity to the BeautyPipeline of the owner's
 * beauty module session. It does nothing when that session is null.
 */
package app.callback2;

import java.util.LinkedList;

import app.beauty2.BeautyPipeline;
import app.push.Wrapper;
import session.CallSession;
import command.FloatCommand;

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
        // Only mode 0 does any work; any other mode returns without effect.
        switch (this.mode) {
            case 0: {
                CallSession session = owner.beautyModule;
                if (session != null) {
                    BeautyPipeline beautyPipeline = (BeautyPipeline) session.pipeline;
                    float intensity = volume;
                    // While the pipeline is still null, the intensity is kept as a FloatCommand
                    // with type 0 on pendingCommands, which must be a LinkedList for the cast to
                    // succeed.
                    if (beautyPipeline != null) {
                        beautyPipeline.applyStylizeIntensity(intensity);
                    } else {
                        ((LinkedList) session.pendingCommands).add(new FloatCommand(session, intensity, 0));
                    }
                }
                return;
            }
        }
    }
}

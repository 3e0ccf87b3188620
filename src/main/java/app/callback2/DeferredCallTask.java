/*
 * Runnable that applies a string key/value pair and a float to the owner's call session. It calls
 * the session's BeautyScheduler directly, or queues a StringFloatCommand on the session's
 * pendingActions while that scheduler is still null. Mode 0 uses updateBeautyValue and command
 * type 1, and any other mode uses setEffectValue and command type 0.
 */
package app.callback2;

import java.util.LinkedList;

import app.sdk.CallSession;
import app.session.BeautyScheduler;
import command.StringFloatCommand;

public final class DeferredCallTask implements Runnable {

    /**
     * 0 selects the update path, and every other value falls to the default branch.
     */
    public final int mode;
    public final LiveSource owner;
    public final String key;
    public final String value;
    public final float volume;

    public DeferredCallTask(final LiveSource owner, final String key, final String value, final float volume, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 sets a tagged value and queues with type 1, and is skipped when there is
            // no session.
            case 0: {
                CallSession session = owner.getCallSession();
                if (session == null) {
                    return;
                }
                String effectValue = value;
                String effectKey = key;
                // beautyController must be a BeautyScheduler or null, or this cast throws
                // ClassCastException; pendingActions must likewise be a LinkedList.
                BeautyScheduler wrapper = (BeautyScheduler) session.beautyController;
                float f = volume;
                if (wrapper != null) {
                    wrapper.updateBeautyValue(effectKey, effectValue, f);
                } else {
                    ((LinkedList) session.pendingActions).add(new StringFloatCommand(session, effectKey, effectValue, f, 1));
                }
                return;
            }
            default: {
                // The session is looked up when the task runs, not when it is built, so a session
                // that appears in between is still used.
                CallSession session = owner.getCallSession();
                if (session != null) {
                    String effectValue = value;
                    String effectKey = key;
                    BeautyScheduler wrapper = (BeautyScheduler) session.beautyController;
                    float f = volume;
                    if (wrapper != null) {
                        wrapper.setEffectValue(effectKey, effectValue, f);
                    } else {
                        ((LinkedList) session.pendingActions).add(new StringFloatCommand(session, effectKey, effectValue, f, 0));
                    }
                }
                return;
            }
        }
    }
}

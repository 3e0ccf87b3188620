/*
 * Resets the owning MediaConfigManager's processor state when run, holding the owner's monitor so
 * it cannot interleave with updateConfig or other code synchronized on the owner. Mode 0 clears
 * the frame buffer, marks bufferActive false, drops processorState and empties stickerFilters. Any
 * other mode waits on the pool lock, marks stateActive false, drops processorState and empties
 * faceStates.
 */
package mediaconfig;

import buffers.BufferHolder;
import buffers.SessionState;

import push.sdk.PoolHolder;

import java.nio.Buffer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheClearTask implements Runnable {

    public final int mode;
    public final MediaConfigManager owner;

    public CacheClearTask(MediaConfigManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only 0 selects the buffer path; every other value, such as 1, falls to default.
        switch (mode) {
            case 0:
                synchronized (owner) {
                    BufferHolder config = (BufferHolder) owner.frameBuffer;
                    // bufferActive is reset only when a frame buffer exists, so a null frameBuffer
                    // leaves the flag unchanged.
                    if (config != null) {
                        Buffer buffer = config.buffer;
                        if (buffer != null) {
                            buffer.clear();
                        }
                        ((AtomicBoolean) owner.bufferActive).set(false);
                    }
                    owner.processorState = null;
                    CopyOnWriteArrayList menuOptions = (CopyOnWriteArrayList) owner.stickerFilters;
                    if (menuOptions != null) {
                        menuOptions.clear();
                    }
                }
                return;
            default:
                synchronized (owner) {
                    SessionState state = (SessionState) owner.processorState;
                    // stateActive is reset only when processorState was non-null; the field is
                    // nulled afterwards either way.
                    if (state != null) {
                        // Waits until the pool lock is free.
                        synchronized (PoolHolder.POOL) {
                        }
                        ((AtomicBoolean) owner.stateActive).set(false);
                    }
                    owner.processorState = null;
                    CopyOnWriteArrayList sdkList = (CopyOnWriteArrayList) owner.faceStates;
                    if (sdkList != null) {
                        sdkList.clear();
                    }
                }
                return;
        }
    }
}

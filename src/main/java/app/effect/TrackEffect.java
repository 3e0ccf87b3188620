/*
 * Wraps one placed element as a render node that holds its spec, an optional processor effect and
 * the MediaNode graph built by EffectScene.createTrack. EffectScene calls pauseEffect and then
 * renderFrame for it during frame handling. renderFrame prepares the effect, switches the graph to
 * mode 1, and either applies the gesture or, once more than timeoutMs has passed since the first
 * applied frame, removes the scene's track under key "0" and queues it in pendingEffects. getOrder
 * exposes spec.zOrder so the scene can keep its chain sorted.
 */
package app.effect;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import ads.AdEventRouter;
import app.push.AdAndLiveCallbacks;
import push.sdk.FrameResult;
import push.sdk.StateListener;
import app.webview2.MwcEngine;
import event.EventManager;
import filter.RenderNode;
import render.gl.Child;

public final class TrackEffect extends RenderNode implements StateListener, Orderable {

    public ElementSpec spec;

    public ProcessorBase effect;

    public MediaNode graph;

    /**
     * On timeout, its owner is read as the EffectScene and its sticker as the ElementSpec; destroy
     * clears it.
     */
    public EventManager sessionRef;

    public boolean enabled;

    /**
     * -1, as createTrack sets it, turns the timeout off.
     */
    public long timeoutMs;

    /**
     * Set on the first frame that applies the gesture and not updated afterwards, so the timeout
     * counts from that frame; -1 means no such frame yet.
     */
    public long lastSeenTime;

    public boolean hasStarted;

    /**
     * Turns true on the first enabled render, and false on timeout or on a frame that reports no
     * tracks.
     */
    public boolean sessionActive;

    public AdAndLiveCallbacks listenerRef;

    /**
     * Calls onExit on the effect if there is one; EffectScene calls this before every layout.
     */
    public final void pauseEffect() {
        ProcessorBase effect = this.effect;
        if (effect != null) {
            effect.onExit();
        }
    }

    /**
     * On every enabled frame, prepares the effect and sets the graph to mode 1, then either
     * applies the gesture or handles the timeout. With enabled false, neither the effect nor the
     * graph is touched.
     */
    public final void renderFrame(GestureInfo gesture) {
        if (gesture.faceState != null) {
            spec.getClass();
        }
        spec.getClass();
        stretch:
        {
            if (TextUtils.isEmpty(null)) {
                spec.getClass();
                if (TextUtils.isEmpty(null)) {
                    break stretch;
                }
            }
            FaceStateTracker tracker = gesture.faceState;
            ElementSpec elementSpec = spec;
            tracker.getClass();
            FaceStateTracker.verifyState(elementSpec, gesture);
        }

        spec.getClass();
        if (this.hasStarted) {
            spec.getClass();
            spec.getClass();
        }

        ElementSpec current = this.spec;
        int startTime = current.startTime;
        current.getClass();

        if (this.enabled) {
            ProcessorBase effect = this.effect;
            if (effect != null) {
                effect.onPrepare();
            }

            MediaNode container = this.graph;
            synchronized (container.stateLock) {
                container.mode = 1;
            }

            if (!this.sessionActive) {
                if (this.listenerRef != null) {
                    spec.getClass();
                }
                this.sessionActive = true;
            }

            this.hasStarted = true;
            if (this.listenerRef != null) {
                spec.getClass();
                if (!TextUtils.isEmpty(null)) {
                    AdAndLiveCallbacks callbacks = this.listenerRef;
                    spec.getClass();
                    MwcEngine renderer = ((EffectScene) callbacks.target).renderer;
                    if (renderer != null) {
                        renderer.play();
                    }
                }
            }

            // Example: with timeoutMs 3000 and lastSeenTime t, a frame after t + 3000 ms takes
            // this branch. timeoutMs -1, no first frame yet, or a null effect always take the else
            // branch.
            if (this.timeoutMs > -1L && this.lastSeenTime != -1L && System.currentTimeMillis() - this.lastSeenTime > this.timeoutMs && effect != null) {
                // Timed out: detach this track from the scene
                effect.onExit();

                EventManager session = this.sessionRef;
                if (session != null) {
                    final EffectScene container2 = (EffectScene) session.owner;
                    final ElementSpec spec1 = (ElementSpec) session.sticker;
                    // Takes the scene's stateLock, which EffectScene.onStateChanged already holds
                    // when it calls renderFrame; Java monitors are reentrant, so this does not
                    // block there.
                    synchronized (container2.stateLock) {
                        ConcurrentHashMap tracks = container2.tracks;
                        spec1.getClass();
                        // The track is looked up under the fixed key "0", so that entry must exist
                        // when this runs.
                        final TrackEffect track = (TrackEffect) tracks.get("0");
                        track.sessionRef = null;
                        container2.removeTrack(track);
                        container2.sortedTracks.remove(track);
                        container2.tracks.remove("0");
                        // The track is queued rather than destroyed; the scene's reset or destroy
                        // destroys it later.
                        container2.pendingEffects.add(track);
                        AdEventRouter listener = container2.listener;
                        if (listener != null) {
                            container2.tracks.size();
                            listener.removeSticker(spec1);
                        }
                    }
                }

                if (this.sessionActive) {
                    if (this.listenerRef != null) {
                        spec.getClass();
                    }
                    this.sessionActive = false;
                }
            } else {
                if (effect != null) {
                    effect.applyGesture(gesture);
                }

                if (this.lastSeenTime == -1L) {
                    this.lastSeenTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public final int getOrder() {
        // A track without a spec sorts as order 0.
        ElementSpec spec = this.spec;
        return spec != null ? spec.zOrder : 0;
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (this.effect != null) {
            this.effect.onEnter();
        }
        this.sessionRef = null;
    }

    @Override
    public final void onStateChanged(FrameResult frameResult) {
        // Null frames are ignored. Otherwise the frame is passed to the graph, and the session
        // ends when the frame reports no tracks.
        if (frameResult == null) {
            return;
        }
        MediaNode container = this.graph;
        if (container != null) {
            container.onStateChanged(frameResult);
        }
        if (frameResult.getTrackCount() == 0 && this.sessionActive) {
            if (this.listenerRef != null) {
                spec.getClass();
            }
            this.sessionActive = false;
        }
    }

    @Override
    public final void pause() {
        // Pausing calls the effect's onEnter, the same call destroy makes.
        super.pause();
        if (this.effect != null) {
            this.effect.onEnter();
        }
    }

    @Override
    public final void reset(int depth, Child anchor, boolean refresh) {
        super.reset(depth, anchor, refresh);
        if (this.graph instanceof BaseTracker) {
            ((MessageData) this.effect).getClass();
        }
    }

}

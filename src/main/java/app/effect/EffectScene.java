/*
 * Composes per-element tracks into a chain of GL filters that ends at the scene itself, and
 * positions each track on every frame. createTrack builds a track's private graph. insertSorted
 * splices the track into the chain by render order and keeps sortedTracks in that same order,
 * while removeTrack unlinks it again. onStateChanged, under stateLock, first updates the face
 * tracker and overlay, then picks a layout per track from spec.kind and hands the resulting
 * gesture to TrackEffect.renderFrame. destroy and reset release tracks, sounds, hand caches and
 * the queued pendingEffects.
 */
package app.effect;

import android.content.Context;
import android.graphics.PointF;
import android.media.SoundPool;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.momocv.videoprocessor.VideoProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdEventRouter;
import app.channel2.ApiBridge;
import app.push.AdAndLiveCallbacks;
import common.Releasable;
import push.sdk.FrameResult;
import push.sdk.StateSnapshot;
import util.CopyUtils;
import app.webview2.MwcEngine;
import geometry.NormalizedPoint;
import filter.GlFilter;
import render.gl.Child;
import segment.HandLayerHolder;
import segment.HandSegmentCache;
import segment.HandTrackCache;
import app.ads.view.TextureRotationFilter;

public final class EffectScene extends BaseRenderNode {

    /**
     * Values are TrackEffect instances, and a TrackEffect timeout removes the entry under key "0".
     * Because this is a ConcurrentHashMap, its value iterators tolerate that removal while
     * onStateChanged is still looping over them.
     */
    public ConcurrentHashMap tracks;

    /**
     * Holds tracks in ascending getOrder, in the same order as they sit in the filter chain;
     * insertSorted relies on this match when it splices next to a list neighbour.
     */
    public LinkedList sortedTracks;

    /**
     * TrackEffect.renderFrame reaches this through its callback target and calls play() on it when
     * it is non-null.
     */
    public MwcEngine renderer;

    public Context context;

    public TextureRotationFilter rootNode;

    /**
     * Integer sound ids; clearSounds unloads each one from soundPool before the pool is released.
     */
    public ArrayList soundIds;

    public SoundPool soundPool;

    /**
     * Receives removeSticker with the element's spec when a track times out.
     */
    public AdEventRouter listener;

    /**
     * Receives each frame after frameTracker has been updated, with its own frameTracker field
     * pointed at this scene's tracker.
     */
    public OverlayEffect overlay;

    /**
     * Updated first on every frame and passed to every gesture as faceState; onStateChanged needs
     * it to be non-null.
     */
    public FaceStateTracker frameTracker;

    public HashMap soundInfoMap;

    /**
     * Last filter of the chain and the scene's direct parent. appendNode moves it forward, and
     * removeTrack moves it back when the head track is removed.
     */
    public GlFilter headNode;

    /**
     * This and referenceHeight take the current width and height at the first reset and keep them
     * across later resets, since reset fills each only while it is 0.
     */
    public int referenceWidth;

    public int referenceHeight;

    /**
     * Cleared and set to null by destroy.
     */
    public ArrayList pendingList;

    /**
     * Tracks removed on timeout by TrackEffect.renderFrame wait here; reset and destroy call
     * destroy on each.
     */
    public ArrayList pendingEffects;

    // Inserts the node into the chain so that sortedTracks stays ordered by render order.
    public final void insertSorted(GlFilter node) {
        // A null node is ignored. The node and every list entry must implement Orderable, since
        // both are cast to it.
        if (node != null) {
            LinkedList nodes = sortedTracks;
            // With no tracks yet, the node simply becomes the new chain head.
            if (nodes.size() <= 0) {
                appendNode(node);
                nodes.add(node);
            } else {
                int current = ((Orderable) node).getOrder();
                int maxIdx = nodes.size() - 1;
                // Scans from the highest order down, so the node lands after every entry with an
                // equal or lower order, and equal orders keep their insertion order. Example: with
                // orders [1, 3, 5], inserting 3 stops at index 1 and gives [1, 3, 3, 5]. Inserting
                // 7 appends at the end, and inserting 0 reaches index 0 and goes first.
                for (int idx = maxIdx; idx >= 0; idx--) {
                    Orderable item = (Orderable) nodes.get(idx);
                    if (item.getOrder() <= current) {
                        // For a mid-chain insert, the node is spliced between item2 and item2's
                        // parent, so the scene's own link to headNode is untouched.
                        if (idx < maxIdx && nodes.get(idx + 1) != null) {
                            GlFilter item2 = (GlFilter) nodes.get(idx + 1);
                            GlFilter parent = item2.parent;
                            parent.removeChild(item2);
                            parent.addChild(node);
                            onChildLinked(node);
                            node.parent = parent;
                            item2.parent = node;
                            node.addChild(item2);
                            nodes.add(idx + 1, node);
                        } else {
                            // Matching the last entry means the node outranks or ties every track,
                            // so it becomes the new head next to the scene.
                            appendNode(node);
                            nodes.addLast(node);
                        }
                        return;
                    }
                    // Reached only when even the first entry has a higher order; the node is
                    // spliced above it, between it and whatever fed the chain before.
                    if (idx == 0) {
                        GlFilter filter = (GlFilter) item;
                        GlFilter parenNode = filter.parent;
                        parenNode.removeChild(filter);
                        parenNode.addChild(node);
                        onChildLinked(node);
                        node.parent = parenNode;
                        filter.parent = node;
                        node.addChild(filter);
                        nodes.addFirst(node);
                    }
                }
            }
        }
    }

    /**
     * Moves the node into the slot between the current head and the scene, giving old head, then
     * node, then scene; node then becomes headNode. The scene swaps its link from the old head to
     * the new one.
     */
    public final void appendNode(GlFilter node) {
        headNode.removeChild(this);
        headNode.addChild(node);
        node.parent = headNode;
        unlinkChild(headNode);
        onChildLinked(headNode);
        headNode = node;
        node.addChild(this);
        attachChild(headNode);
    }

    /**
     * Builds a track around node: a two-input MediaNode graph takes a new crop filter on input 0
     * and node on input 1, and feeds the track. The track starts enabled, with timeoutMs -1 and no
     * first-seen time. Its effect is set only when node is a ProcessorBase. The track is not added
     * to tracks, sortedTracks or the chain here.
     */
    public final TrackEffect createTrack(ElementSpec spec, GlFilter node) {
        TrackEffect track = new TrackEffect();
        track.timeoutMs = -1L;
        track.lastSeenTime = -1L;
        new HashMap<>();
        track.enabled = true;
        track.spec = spec;
        spec.getClass();
        if (node instanceof ProcessorBase)
            track.effect = (ProcessorBase) node;
        TextureRotationFilter cropFilter = new TextureRotationFilter(3);
        MediaNode mediaNode = new MediaNode(2);
        mediaNode.mode = 1;
        mediaNode.lineWidth = 1.0f;
        track.graph = mediaNode;
        cropFilter.addChild(mediaNode);
        node.addChild(track.graph);
        track.graph.setInput(cropFilter, 0);
        track.graph.setInput(node, 1);
        track.graph.addChild(track);
        track.registerChild(cropFilter);
        track.registerChild(node);
        track.attachChild(track.graph);
        // TrackEffect.renderFrame later reads this callback's target as an EffectScene to reach
        // renderer.
        track.listenerRef = new AdAndLiveCallbacks(this, spec);
        return track;
    }

    /**
     * Unlinks a track from the filter chain only; tracks and sortedTracks are left to the caller.
     * If the track was the head, its parent becomes the head and is linked to the scene. Otherwise
     * the track's first child, the next filter toward the scene, is re-parented to the track's
     * parent, so the track must have at least one child.
     */
    public final void removeTrack(TrackEffect track) {
        GlFilter trackyParent = track.parent;
        trackyParent.removeChild(track);
        if (headNode == track) {
            unlinkChild(track);
            attachChild(trackyParent);
            trackyParent.addChild(this);
            headNode = trackyParent;
        } else {
            detachChild(track);
            ArrayList kids = track.children;
            if (kids.get(0) instanceof TrackEffect) {
                GlFilter chiKid = (TrackEffect) kids.get(0);
                chiKid.parent = trackyParent;
                trackyParent.addChild(chiKid);
            } else {
                GlFilter chiKid = (GlFilter) kids.get(0);
                chiKid.parent = trackyParent;
                trackyParent.addChild(chiKid);
            }
        }
    }

    /**
     * Centres on spec.anchor's point as given, or on the screen centre when there is none. Both
     * scale fields take size / (width / 2), widened by width / 352 once width passes 480. Example:
     * width 720 and size 176 give 176 / 360 * 720 / 352 = 1.0, and width 480 with size 120 gives
     * 0.5. anchor.target must be a NormalizedPoint or null, since it is cast.
     */
    public final void layoutAnchored(TrackEffect track, GestureInfo gesture) {
        float width = this.width;
        float scaleRatio = 1.0f;
        // Up to 480 the ratio stays 1, so width 481 jumps straight to about 1.37.
        if (width > 480.0f) {
            scaleRatio = width / 352.0f;
        }
        ElementSpec spec = track.spec;
        float baseSize = spec.size / (width / 2.0F) * scaleRatio;
        ApiBridge anchor = spec.anchor;
        if (anchor != null && (NormalizedPoint) anchor.target != null) {
            NormalizedPoint point = (NormalizedPoint) anchor.target;
            gesture.centerPoint = new PointF(point.x, point.y);
        } else {
            gesture.centerPoint = new PointF(0.5F, 0.5F);
        }
        gesture.rotationAngle = baseSize;
        gesture.scaleFactor = baseSize;
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Centre x is 0.5, and centre y is half the scaled length over height. Example: a 720x1280
     * view with length 200 and size 180 gives ratio 2, y = 200 / 1280 = 0.15625 and scale = 2 *
     * 180 / 360 = 1.0.
     */
    public final void layoutBottomLeft(TrackEffect track, GestureInfo gesture) {
        ElementSpec spec = track.spec;
        // spec.anchor is not read, so this layout always centres x at 0.5.
        float centerX = this.width / 2.0F;
        spec.getClass();
        int trackLength = spec.length;
        float centerY = getWidthRatio() * trackLength / 2.0F;
        PointF center = new PointF(centerX / this.width, centerY / this.height);
        int trackSize = spec.size;
        float scale = getWidthRatio() * trackSize / (this.width / 2.0F);
        gesture.rotationAngle = scale;
        gesture.scaleFactor = scale;
        gesture.centerPoint = center;
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Scale is getWidthRatio() * size / (width / 2), and getWidthRatio depends on height.
     * Example: a 720x1280 view with size 90 gives 2 * 90 / 360 = 0.5.
     */
    public final void layoutScaledToWidth(TrackEffect track, GestureInfo gesture) {
        ElementSpec spec = track.spec;
        ApiBridge anchorBridge = spec.anchor;
        int trackSize = spec.size;
        float scaledSize = getWidthRatio() * trackSize;
        float width = this.width;
        float baseScale = scaledSize / (width / 2.0F);
        NormalizedPoint anchorPoint;
        if (anchorBridge != null && (anchorPoint = (NormalizedPoint) anchorBridge.target) != null) {
            // Multiplying by width and height and then dividing again leaves the anchor's
            // coordinates as they were; for example, x 0.25 on width 720 gives 180 and then 0.25
            // again.
            float anchorX = width * anchorPoint.x;
            float anchorY = this.height * anchorPoint.y;
            gesture.centerPoint = new PointF(anchorX / this.width, anchorY / this.height);
        } else {
            gesture.centerPoint = new PointF(0.5F, 0.5F);
        }
        gesture.rotationAngle = baseScale;
        gesture.scaleFactor = baseScale;
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Uses the same anchoring as layoutScaledToWidth, with height / 640 written inline as the
     * multiplier. Example: a 720x1280 view with size 180 gives 2 * 180 / 360 = 1.0.
     */
    public final void layoutScaledToHeight(TrackEffect track, GestureInfo gesture) {
        ElementSpec spec = track.spec;
        ApiBridge anchorBridge = spec.anchor;
        float trackSize = spec.size;
        int height = this.height;
        float width = this.width;
        float baseScale = height * 1.0F / 640 * trackSize / (width / 2.0F);
        NormalizedPoint anchorPoint;
        if (anchorBridge != null && (anchorPoint = (NormalizedPoint) anchorBridge.target) != null) {
            float anchorX = width * anchorPoint.x;
            float anchorY = height * anchorPoint.y;
            gesture.centerPoint = new PointF(anchorX / this.width, anchorY / this.height);
        } else {
            gesture.centerPoint = new PointF(0.5F, 0.5F);
        }
        gesture.rotationAngle = baseScale;
        gesture.scaleFactor = baseScale;
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * topEdge plus half the scaled length works out to height / 2, so the centre is (0.5, 0.5)
     * for any length. Scale is 2.0, or 1.5 when size <= 360 and width is not 720.
     */
    public final void layoutOffsetCenter(TrackEffect track, GestureInfo gesture) {
        float width = this.width;
        float cropHeight = this.height;
        float cropHeightScaled = getWidthRatio() * track.spec.length;
        float topEdge = (cropHeight - cropHeightScaled) / 2.0F;
        float scaleAdjust = getWidthRatio() * track.spec.length;
        float bottom = scaleAdjust / 2.0F + topEdge;
        float centerX = width / 2.0F / this.width;
        float centerY = bottom / this.height;
        PointF center = new PointF(centerX, centerY);
        float centerRatio = 2.0F;
        int trackSize = track.spec.size;
        // Example: width 480 with size 300 gives 1.5. Width 720 keeps 2.0 whatever the size, and
        // so does any size above 360.
        if (trackSize <= 360 && this.width != 720) {
            centerRatio = 1.5F;
        }
        gesture.rotationAngle = centerRatio;
        gesture.scaleFactor = centerRatio;
        gesture.centerPoint = center;
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Stretches each axis separately. scaleFactor is height / length times size / (width / 2),
     * while rotationAngle works out to width / size * size / (width / 2) = 2 for any nonzero size.
     * Example: a 720x1280 view with size 180 and length 640 gives regionScale 0.5, scaleFactor
     * 1280 / 640 * 0.5 = 1.0 and rotationAngle 2.0. The centre is fixed at (0.5, 0.5).
     */
    public final void layoutFillHeight(TrackEffect track, GestureInfo gesture) {
        ElementSpec spec = track.spec;
        float trackSize = spec.size;
        float width = this.width;
        float regionScale = trackSize / (width / 2.0F);
        gesture.scaleFactor = (float) this.height / spec.length * regionScale;
        gesture.rotationAngle = width / trackSize * regionScale;
        gesture.centerPoint = new PointF(0.5f, 0.5f);
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Takes the larger of height / length and width / size, then doubles it. Example: a
     * 720x1280 view with size 360 and length 640 gives 2 for both ratios and a scale of 4.
     */
    public final void layoutFit(TrackEffect track, GestureInfo gesture) {
        ElementSpec spec = track.spec;
        float trackSize = spec.size;
        float trackLength = spec.length;
        float height = this.height;
        float width = this.width;

        float finalScale;
        // Cross-multiplying compares height / length with width / size without dividing; on a tie
        // the width ratio is used, and both ratios are then equal.
        if (trackSize * height > width * trackLength) {
            finalScale = height / trackLength;
        } else {
            finalScale = width / trackSize;
        }

        finalScale *= 2.0F;
        gesture.rotationAngle = finalScale;
        gesture.scaleFactor = finalScale;
        gesture.centerPoint = new PointF(0.5f, 0.5f);
        gesture.pivotDistance = 0.0F;
        gesture.faceState = frameTracker;
        track.renderFrame(gesture);
    }

    /**
     * Returns height / 640, so 640 gives exactly 1 and 1280 gives 2. The screen layouts use it
     * as their size multiplier.
     */
    public final float getWidthRatio() {
        float ratio;
        if (this.height == 640.0F) {
            ratio = 1.0F;
        } else {
            ratio = this.height * 1.0F / 640.0F;
        }
        return ratio;
    }

    /**
     * Returns width / 480, so 720 gives 1.5. In the face-anchored layout it cancels out while
     * the offset is 0.
     */
    public final float getHeightRatio() {
        float ratio;
        if (this.width == 480.0F) {
            ratio = 1.0F;
        } else {
            ratio = this.width / 480.0F;
        }
        return ratio;
    }

    /**
     * Only the map clear holds the scene's monitor; unloading and release run outside it. Ids are
     * unloaded one by one, then the list is emptied so a later call finds nothing to unload.
     */
    public final void clearSounds() {
        synchronized (this) {
            MDLog.d("media", "[SoundPool]clear all soundInfo ");
            soundInfoMap.clear();
        }
        if (soundPool != null) {
            ArrayList soundIds = this.soundIds;
            if (soundIds != null && soundIds.size() > 0) {
                Iterator iterator = this.soundIds.iterator();
                while (iterator.hasNext()) {
                    int val = (Integer) iterator.next();
                    soundPool.unload(val);
                }
                this.soundIds.clear();
            }
            // release() runs whenever soundPool is non-null, even when no ids were loaded.
            soundPool.release();
        }
    }

    /**
     * Synchronized on the scene, so it excludes other synchronized calls on it. It re-enters
     * clearSounds' monitor without blocking, because Java monitors are reentrant.
     */
    @Override
    public final synchronized void destroy() {
        // Each track's effect gets onEnter before the track itself is destroyed.
        for (TrackEffect track : (Collection<TrackEffect>) tracks.values()) {
            ProcessorBase effect = track.effect;
            if (effect != null)
                effect.onEnter();
            track.destroy();
        }
        OverlayEffect overlayEffect = overlay;
        if (overlayEffect != null)
            overlayEffect.destroy();
        super.destroy();
        if (rootNode != null)
            rootNode.destroy();
        // An empty synchronized block only waits until no other thread holds the CopyUtils class
        // lock.
        synchronized (CopyUtils.class) {
        }
        HandSegmentCache.clear();
        HandTrackCache.clear();
        MDLog.i("HandSegmentHelper", "HandSegmentHelper release !!!");
        // Creates the holder on first use with double-checked locking, then waits on its monitor
        // the same way before the processor is torn down.
        if (HandLayerHolder.instance == null) {
            synchronized (HandLayerHolder.class) {
                if (HandLayerHolder.instance == null)
                    HandLayerHolder.instance = new HandLayerHolder();
            }
        }
        synchronized (HandLayerHolder.instance) {
        }
        // Under the class lock, the static processor gets its c() call and is set to null, so a
        // repeated destroy skips it.
        synchronized (CopyUtils.class) {
            synchronized (CopyUtils.class) {
                VideoProcessor processor = CopyUtils.processor;
                if (processor != null) {
                    processor.c();
                    CopyUtils.processor = null;
                }
            }
        }
        clearSounds();
        ArrayList pendingList2 = pendingList;
        if (pendingList2 != null) {
            pendingList2.clear();
            this.pendingList = null;
        }
        // Entries queued by timed-out tracks are destroyed here as well as in reset.
        if (pendingEffects != null && pendingEffects.size() > 0) {
            for (Releasable item : (ArrayList<Releasable>) pendingEffects) {
                item.destroy();
            }
        }
    }

    @Override
    public final void onStateChanged(FrameResult frameResult) {
        // A null frame changes nothing, not even the overlay or the face tracker.
        if (frameResult == null) {
            return;
        }
        synchronized (this.stateLock) {
            ConcurrentHashMap tracksConcurrentHashMap = this.tracks;
            if (tracksConcurrentHashMap != null && tracksConcurrentHashMap.size() > 0) {
                for (TrackEffect trackEffect : (Collection<TrackEffect>) this.tracks.values()) {
                    trackEffect.getClass();
                }
            }
            frameResult.getTrackCount();
            FaceStateTracker faceStateTracker = this.frameTracker;
            faceStateTracker.getClass();
            // The face tracker is updated before any layout, so every gesture built below sees
            // this frame's state.
            faceStateTracker.updateFaceState(frameResult);
            OverlayEffect overlayEffect = this.overlay;
            if (overlayEffect != null) {
                overlayEffect.frameTracker = this.frameTracker;
                // Keeps the overlay counter cycling: starting from 0, at 3 it resets to 0 before
                // the increment, so the value after each frame runs 1, 2, 3, 1, and so on.
                if (overlayEffect.frameCounter == 3) {
                    overlayEffect.frameCounter = 0;
                }
                overlayEffect.frameCounter++;
                this.overlay.onStateChanged(frameResult);
            }
            // Kind 0 and unknown kinds match no branch in this loop, so those tracks get no
            // renderFrame call this frame.
            if (frameResult.getTrackCount() == 0) {
                // No faces: only the screen-anchored layouts apply
                for (TrackEffect track : (Collection<TrackEffect>) this.tracks.values()) {
                    GestureInfo gesture = new GestureInfo();
                    track.spec.getClass();
                    if (!TextUtils.isEmpty(null)) {
                        track.spec.getClass();
                        throw new NullPointerException();
                    }
                    ElementSpec spec = track.spec;
                    spec.getClass();
                    int kind = spec.kind;
                    if (kind == 1) {
                        track.pauseEffect();
                        layoutBottomLeft(track, gesture);
                    } else if (kind == 2) {
                        track.pauseEffect();
                        layoutOffsetCenter(track, gesture);
                    } else if (kind == 3) {
                        track.pauseEffect();
                        layoutFillHeight(track, gesture);
                    } else if (kind == 99) {
                        track.pauseEffect();
                        layoutFit(track, gesture);
                    } else if (kind == 5) {
                        track.pauseEffect();
                        layoutScaledToWidth(track, gesture);
                    } else if (kind == 6) {
                        track.pauseEffect();
                        layoutScaledToHeight(track, gesture);
                    } else if (kind == 7) {
                        track.pauseEffect();
                        layoutAnchored(track, gesture);
                    }
                }
            } else {
                // Faces are visited from the last index down to 0, and every track is laid out
                // once per face. With two faces, a screen-anchored track therefore renders twice,
                // and the last pass uses face 0.
                for (int depth = frameResult.getTrackCount() - 1; depth >= 0; depth--) {
                    for (TrackEffect effect : (Collection<TrackEffect>) this.tracks.values()) {
                        ElementSpec spec = effect.spec;
                        GestureInfo info = new GestureInfo();
                        spec.getClass();
                        if (!TextUtils.isEmpty(null)) {
                            effect.spec.getClass();
                            throw new NullPointerException();
                        }
                        if (spec.kind == 1) {
                            effect.pauseEffect();
                            layoutBottomLeft(effect, info);
                        } else if (spec.kind == 2) {
                            effect.pauseEffect();
                            layoutOffsetCenter(effect, info);
                        } else if (spec.kind == 3) {
                            effect.pauseEffect();
                            layoutFillHeight(effect, info);
                        } else if (effect.spec.kind == 99) {
                            effect.pauseEffect();
                            layoutFit(effect, info);
                        } else if (effect.spec.kind == 5) {
                            effect.pauseEffect();
                            layoutScaledToWidth(effect, info);
                        } else if (effect.spec.kind == 6) {
                            effect.pauseEffect();
                            layoutScaledToHeight(effect, info);
                        } else if (effect.spec.kind == 7) {
                            effect.pauseEffect();
                            layoutAnchored(effect, info);
                        } else if (spec.kind == 0) {
                            // Face-anchored: position and scale follow the detected face
                            effect.pauseEffect();
                            // Each pass reads the face at the current depth, so a kind-0 track
                            // follows each face in turn and ends on face 0.
                            StateSnapshot snapshot = frameResult.getSnapshot(depth);
                            // Points come from fixed indices of landmarks2D, so the array needs at
                            // least 85 entries.
                            float[] landmarks = snapshot.deviceInfo.landmarks2D;
                            PointF topLeft = new PointF(landmarks[0], landmarks[68]);
                            PointF bottomRight = new PointF(landmarks[16], landmarks[84]);
                            float faceAngle = snapshot.deviceInfo.items;
                            // With offset 0 the correction is still (0, 0) after rotation, so the
                            // centre stays at (landmarks[0], landmarks[68]).
                            float offset = 0;
                            PointF correction = new PointF(getHeightRatio() * offset, offset * getHeightRatio());
                            // Multiplying by pi / 180 treats faceAngle as degrees for the
                            // rotation.
                            double angle = (float) (faceAngle * 0.017453292519943295D);
                            double cos = Math.cos(angle);
                            double sin = Math.sin(angle);
                            double correctionX = correction.x;
                            double correctionY = correction.y;
                            correction.x = (float) (correctionX * cos - correctionY * sin);
                            correction.y = (float) (cos * correctionY + correctionX * sin);
                            PointF center = new PointF(landmarks[0], landmarks[68]);
                            float dx = topLeft.x - bottomRight.x;
                            float dy = topLeft.y - bottomRight.y;
                            // Face size is the landmark span divided by 180. Example: points 360
                            // px apart on a 720-wide view give distance 2, and with size 180 the
                            // scale is 180 * 2 / 360 = 1.0.
                            float distance = (float) Math.sqrt(dy * dy + dx * dx) / 180.0F;
                            float heightRatio = distance / getHeightRatio();
                            // this.width is an int, so halfWidth uses integer division: 721 gives
                            // 360.
                            float halfWidth = this.width / 2;
                            float scale = spec.size * getHeightRatio() / halfWidth * heightRatio;
                            center.x = correction.x * distance / getHeightRatio() + center.x;
                            center.y = correction.y * distance / getHeightRatio() + center.y;
                            PointF centerNorm = new PointF(center.x / this.width, center.y / this.height);
                            info.rotationAngle = scale;
                            info.scaleFactor = scale;
                            info.centerPoint = centerNorm;
                            // pivotDistance carries the raw face angle here, while every screen
                            // layout sets it to 0.
                            info.pivotDistance = faceAngle;
                            float[] items1 = frameResult.getSnapshot(0).deviceInfo.landmarks2D;
                            float[] items2 = frameResult.getSnapshot(0).deviceInfo.contours;
                            float[] items3 = frameResult.getSnapshot(0).deviceInfo.contourPoints;
                            float[] items4 = frameResult.getSnapshot(0).cameraInfo.frameIndex;
                            info.faceState = this.frameTracker;
                            float[] items5 = frameResult.getSnapshot(0).deviceInfo.features;
                            effect.renderFrame(info);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getDepth() {
        // Depth is the first child's depth; a null first entry gives 0.
        Child child = (GlFilter) childNodes.get(0);
        if (child != null) {
            return child.getDepth();
        }
        return 0;
    }

    @Override
    public final void reset(int width, Child baseNode, boolean cropEnabled) {
        synchronized (this.stateLock) {
            // Reference sizes are captured only while still 0, and before super.reset runs.
            if (this.referenceWidth == 0) {
                this.referenceWidth = this.width;
            }
            if (this.referenceHeight == 0) {
                this.referenceHeight = this.height;
            }
            OverlayEffect overlayEffect = this.overlay;
            if (overlayEffect != null) {
                overlayEffect.getClass();
            }
            // Timed-out tracks queued by TrackEffect are destroyed and the queue emptied before
            // the base reset.
            for (Releasable item : (ArrayList<Releasable>) this.pendingEffects) {
                item.destroy();
            }
            this.pendingEffects.clear();
            super.reset(width, baseNode, cropEnabled);
        }
    }

}

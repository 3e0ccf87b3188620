/*
 * Fans camera frames out to render targets and keeps a list of camera targets. When a cut filter
 * exists, targets of type 1, 2 or 3 are fed from the camera sink, with the agora filter chained
 * behind the cut filter; every other target hangs directly off the cut filter, and removal follows
 * the same split. setRenderSize passes sizes to the default filter, the cut filter and the
 * renderer, while setCameraCutSize pins the cut filter's size.
 */
package app.camera;

import agora.common.DefaultStats;
import agora.common.Log2;
import agora.common.ReportSession;
import agora.common.MediaStats;

import app.callback.ResultListener2;
import app.capture.EngineControl;
import app.common3.PayTracker;

import camera2.CameraView;

import java.util.ArrayList;

import core.CoreHolder;
import core.CoreInfo;
import filter.CameraTarget;
import filter.Filter;
import graphics.AdListenerEntry;
import render.gl.Child;
import output.Sink;
import filter.RenderNode;

public final class CameraPipeline extends RenderNode {
    public ArrayList cameraTargets;
    public Sink cameraSink;
    public Sink cameraOutput;
    public Renderer renderer;
    public Filter defaultFilter;
    public Filter cutFilter;
    public Filter agoraFilter;
    /**
     * Set by setCameraCutSize and never cleared in this class; while true, setRenderSize leaves
     * the cut filter's size alone.
     */
    public boolean hasCameraSize;
    public float renderWidth;
    public float renderHeight;
    public int cutMode;

    /**
     * Lists a non-null target once, logs it, then wires it into the filter chain by target type
     * when a cut filter exists.
     */
    public final synchronized void addCameraTarget(EngineControl target) {
        if (target != null) {
            synchronized (this.cameraTargets) {
                if (!this.cameraTargets.contains(target))
                    this.cameraTargets.add(target);
            }
        }
        ReportSession log2 = Log2.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("addCameraTarget  target:");
        stringBuilder.append(target);
        log2.d(stringBuilder.toString());
        if (this.cutFilter != null) {
            if (target != null && (
                    target.getTargetType() == 1 || target.getTargetType() == 2 || target.getTargetType() == 3)) {
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("addCameraTarget  mAgoraCutFilter  width:");
                stringBuilder1.append(target.getFilter().agoraFilter.width);
                stringBuilder1.append(", height:");
                stringBuilder1.append(target.getFilter().agoraFilter.height);
                log2.d(stringBuilder1.toString());
                // The agora filter takes the size of the target's own agora filter, for example
                // 720 by 1280.
                this.agoraFilter.setRenderSize(target.getFilter().agoraFilter.width, target.getFilter().agoraFilter.height);
                this.agoraFilter.sizeLocked = false;
                // Removing before adding makes a repeat call for the same target re-link it rather
                // than add a second link.
                this.cameraSink.removeTarget(target);
                this.cameraSink.addTarget(target);
                // The shared default stats get the same size, so the last type 1 to 3 target added
                // sets what the stats report.
                MediaStats statsFrame = DefaultStats.DEFAULT;
                int width = target.getFilter().agoraFilter.width;
                statsFrame.height = target.getFilter().agoraFilter.height;
                statsFrame.width = width;
                this.cutFilter.removeTarget(this.agoraFilter);
                this.cutFilter.addTarget(this.agoraFilter);
            } else {
                this.cutFilter.removeTarget(target);
                this.cutFilter.addTarget(target);
            }
        }
    }

    /**
     * With no cut filter the call does nothing and the flag stays unset.
     */
    public final void setCameraCutSize(int width, int height) {
        if (this.cutFilter != null) {
            this.hasCameraSize = true;
            CoreHolder.INSTANCE.getClass();
            ReportSession log2 = Log2.instance;
            log2.d(androidx.core.content.a_2.v(width, height, "setCameraCutSize  mCutFilter width:", ", height:",
                    "hasSetCameraSetSize:").append(this.hasCameraSize).toString());
            this.cutFilter.setRenderSize(width, height);
        }
    }

    @Override
    public final synchronized void destroy() {
        super.destroy();
        Renderer renderer = this.renderer;
        if (renderer != null) {
            renderer.destroy();
            this.renderer = null;
        }
        Child child = this.cutFilter;
        if (child != null) {
            child.destroy();
            this.cutFilter = null;
        }
    }

    @Override
    public final void setRenderSize(int width, int height) {
        AdListenerEntry defaultFilter = this.defaultFilter;
        if (defaultFilter != null) {
            CoreHolder.INSTANCE.getClass();
            this.renderWidth = width;
            this.renderHeight = height;
            defaultFilter.setRenderSize(width, height);
            ReportSession log2 = Log2.instance;
            log2.d(androidx.core.content.a_2.g(width, height, "setRenderSize mDefaultCutFilter  width:", ", height:"),
                    "threadInfo:" + PayTracker.getThreadInfo() + "hasSetCameraSetSize:" + this.hasCameraSize);
            if (!this.hasCameraSize) {
                // Only mode 1 is pushed into the cut filter, but the stats always record this
                // node's mode.
                int mode = this.cutMode;
                if (mode == 1)
                    this.cutFilter.cutMode = mode;
                log2.d(androidx.core.content.a_2.v(width, height, "setRenderSize mCutFilter  width:", ", height:",
                        ",threadInfo:").append(PayTracker.getThreadInfo()).toString());
                this.cutFilter.setRenderSize(width, height);
                DefaultStats.DEFAULT.cutMode = this.cutMode;
            }
            this.renderer.setRenderSize(width, height);
        }
    }

    @Override
    public final synchronized void addTarget(ResultListener2 target) {
        super.removeTarget(target);
        super.addTarget(target);
        if (target instanceof CameraTarget)
            synchronized (this.cameraTargets) {
                if (!this.cameraTargets.contains(target))
                    this.cameraTargets.add((CameraTarget) target);
            }
    }

    @Override
    public final void onFrameAvailable(int texture, Child source, boolean newFrame) {
        // Frames are passed on first; only frames from a camera view bump the shared camera frame
        // counter.
        super.onFrameAvailable(texture, source, newFrame);
        if (source instanceof CameraView)
            DefaultStats.DEFAULT.cameraCount++;
    }

    @Override
    public final void removeTarget(ResultListener2 target) {
        // This method is not synchronized on the node, so the list's own lock is what guards
        // cameraTargets here.
        super.removeTarget(target);
        if (target instanceof CameraTarget)
            synchronized (this.cameraTargets) {
                if (this.cameraTargets.contains(target))
                    this.cameraTargets.remove(target);
            }
        // Targets of type 1 to 3 are detached from the camera sink, all others from the cut
        // filter.
        if (this.cutFilter != null)
            if (target instanceof EngineControl && (
                    ((EngineControl) target).getTargetType() == 1 || ((EngineControl) target).getTargetType() == 2 || ((EngineControl) target).getTargetType() == 3)) {
                this.cameraSink.removeTarget(target);
            } else
                this.cutFilter.removeTarget(target);
    }
}

package app.effect;

import android.content.Context;

import java.util.ArrayList;

import app.push.core.CallbackTask;
import detection.FrameResultListener;
import filter.GlFilter;
import push.sdk.FrameResult;

/**
 * The scene's node that draws element textures over the frame. items are drawn;
 * renderers whose display time is over wait in pendingTextures (under lock), and completion
 * (kind 13, target the scene) reports them. frameCounter counts frames 1 to 3 for the scene.
 */
public final class OverlayEffect extends GlFilter implements FrameResultListener, Orderable {
    public final Context context;
    public final Object lock = new Object();
    public ArrayList items = new ArrayList();
    public final ArrayList pendingTextures = new ArrayList();
    public CallbackTask completion;
    public FaceStateTracker frameTracker;
    public int frameCounter;
    public int priority;
    public FrameResult frameResult;

    public OverlayEffect(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(FrameResult state) {
        this.frameResult = state;
    }

    @Override
    public int getOrder() {
        return priority;
    }
}

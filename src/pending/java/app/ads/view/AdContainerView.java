/*
 * A NodeChain that sends each frame state change to one adapter, chosen by the mode field. The
 * primary and transition modes go to the primary adapter, and the secondary mode goes to the
 * secondary one. A result is either handed to the parent or handled here. Here it copies the
 * child's input state, format and metadata, then passes this chain to each registered listener.
 * Destroy runs the parent's teardown first, then destroys the content view and both adapters that
 * are set.
 */
package app.ads.view;

import android.content.Context;

import app.beauty2.BeautyPipeline;
import app.callback.ResultListener2;
import app.effect.NodeChain;
import render.gl.Child;
import push.sdk.FrameResult;

import java.util.ArrayList;

public final class AdContainerView extends NodeChain {

    public boolean delegateToSuper;

    public ActivityCleaner primaryAdapter;
    public SecondaryAdView secondaryAdapter;
    public BeautyPipeline requestConfig;
    public TextureRotationFilter contentView;

    /**
     * The field starts in primary mode, and only the value 2 counts as expanded.
     */
    public int mode = MODE_PRIMARY;
    private static final int MODE_PRIMARY = 0;
    private static final int MODE_TRANSITION = 1;
    private static final int MODE_SECONDARY = 2;

    public Context context;
    public SDKMediaLiveAudioEffectPreset listener;

    public final boolean isExpanded() {
        return mode == MODE_SECONDARY;
    }

    @Override
    public final synchronized void destroy() {
        super.destroy();
        if (contentView != null) contentView.destroy();
        if (primaryAdapter != null) primaryAdapter.destroy();
        if (secondaryAdapter != null) secondaryAdapter.destroy();
    }

    @Override
    public final void onStateChanged(FrameResult value) {
        if (mode == MODE_PRIMARY || mode == MODE_TRANSITION) {
            // This call has no null check, so the primary adapter must be set before state changes
            // arrive in mode 0 or 1.
            primaryAdapter.onStateChanged(value);
        }
        if (isExpanded()) {
            secondaryAdapter.onStateChanged(value);
        }
    }

    @Override
    public final void onResult(int index, Child child, boolean allow) {
        if (delegateToSuper) {
            super.onResult(index, child, allow);
            return;
        }
        // Copying state and format before the loop lets every listener see the child's values.
        setInputState(child.inputState);
        setInputFormat(child.inputFormat);

        // Forward the result to every registered listener
        synchronized (listenerLock) {
            for (ResultListener2 listener : (ArrayList<ResultListener2>) getListeners()) {
                metadata = child.metadata;
                listener.onResult(index, this, allow);
            }
        }
    }

}

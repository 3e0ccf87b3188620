/*
 * A NodeChain that passes each frame state change on to an optional FrameResultListener held in a
 * public field. Its destroy method only calls the parent's destroy while holding this object's
 * lock.
 */
package app.ads.view;

import app.effect.NodeChain;
import detection.FrameResultListener;
import push.sdk.FrameResult;

public final class SecondaryAdView extends NodeChain {

    public FrameResultListener adapter;

    @Override
    public final synchronized void destroy() {
        super.destroy();
    }

    @Override
    public final void onStateChanged(FrameResult value) {
        // When no adapter is set, the state change is dropped without error.
        if (adapter != null) {
            adapter.onStateChanged(value);
        }
    }

}

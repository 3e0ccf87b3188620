package app.actions;

import app.ads.view.TextureRotationFilter;
import app.sdk.CallSession;
import app.session.BeautyScheduler;

/**
 * A task posted to the camera module (kind 5: the filter config, kind 7: the supported sizes) or queued on
 * a beauty session (kind 1: a filter selection for its controller, kind 2: the filter's source listener). Kinds 5 and 7 set GL-side camera state, which is
 * not in the tree: they run nothing here.
 */
public final class SurfaceUpdateTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public SurfaceUpdateTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((BeautyScheduler) ((CallSession) first).beautyController).selectFilter((String) second);
        } else if (kind == 2) {
            TextureRotationFilter filter = (TextureRotationFilter) ((CallSession) first).beautyFilter;
            if (filter != null) {
                filter.sourceListener = second;
            }
        }
    }
}

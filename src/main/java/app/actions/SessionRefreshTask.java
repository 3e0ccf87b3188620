package app.actions;

import app.ads.view.TextureRotationFilter;
import app.sdk.CallSession;

/** Kind 1: refreshes the session's beauty filter once it exists (queued until then). */
public final class SessionRefreshTask implements Runnable {
    public final CallSession session;
    public final int kind;

    public SessionRefreshTask(CallSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        TextureRotationFilter filter = (TextureRotationFilter) session.beautyFilter;
        if (filter != null) {
            filter.refreshBeauty();
        }
    }
}

/*
 * Handles the render result of a feed ad for a FeedAdBridge. Failures go to the loader's
 * notifyAdFailed, and success fetches the feed view with an available context, then reports the
 * bridge together with its mGMAd.
 */
package app.task;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class FeedRenderListener implements KsFeedAd.AdRenderListener {
    public final FeedAdBridge bridge;

    public FeedRenderListener(FeedAdBridge feedAdBridge) {
        this.bridge = feedAdBridge;
    }

    @Override
    public final void onAdRenderFailed(int i, String str) {
        this.bridge.loadHelper.loader.notifyAdFailed(i, str);
    }

    @Override
    public final void onAdRenderSuccess(View view) {
        FeedAdBridge feedAdBridge = this.bridge;
        // Fall back to the rendered view's context when the stored one is gone
        Context context = (Context) feedAdBridge.loadHelper.contextRef.get();
        // If the weak reference was cleared, the rendered view supplies the context; if both are
        // missing, no feed view is created.
        if (context == null && view != null) {
            context = view.getContext();
        }
        KsFeedAd ksFeedAd = feedAdBridge.feedAd;
        if (!(ksFeedAd == null || context == null)) {
            feedAdBridge.feedView = ksFeedAd.getFeedView(context);
        }
        // Success is reported even when feedView was left unset.
        feedAdBridge.loadHelper.loader.notifyAdSuccess(feedAdBridge, feedAdBridge.mGMAd);
    }
}

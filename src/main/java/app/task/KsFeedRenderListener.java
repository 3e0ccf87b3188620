/*
 * Relays feed-ad render callbacks to a FeedAdHolder, storing the feed view on success and
 * forwarding code and message on failure.
 */
package app.task;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {
  public final FeedAdHolder holder;

  public KsFeedRenderListener(FeedAdHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onAdRenderSuccess(View view) {
    Context context = holder.contextRef.get();
    // If the held context is gone, the rendered view's context is used; with neither, feedView
    // stays unchanged but success is still reported.
    if (context == null && view != null) {
      context = view.getContext();
    }
    KsFeedAd feedAd = holder.feedAd;
    if (feedAd != null && context != null) {
      holder.feedView = feedAd.getFeedView(context);
    }
    holder.notifyRenderSuccess(-1.0F, -2.0F);
  }

  @Override
  public final void onAdRenderFailed(int code, String msg) {
    holder.notifyRenderFail(null, code, msg);
  }
}

/*
 * Turns feed load callbacks for one AdRequest into a FeedAdBridge for the first non-null ad, or
 * into a loader failure when loading errors or the list is null or empty.
 */
package app.task;

import com.talvetra.framework.base.ActionRunnable;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public final class FeedLoadListener implements KsLoadManager.FeedAdListener {
  public final AdRequest request;

  public FeedLoadListener(AdRequest request) {
    this.request = request;
  }

  @Override
  public final void onError(int code, String msg) {
    request.loader.notifyAdFailed(code, msg);
  }

  @Override
  public final void onFeedAdLoad(List ads) {
    AdRequest r = request;
    if (ads != null && !ads.isEmpty()) {
      for (KsFeedAd ad : (List<KsFeedAd>) ads) {
        if (ad == null) {
          continue;
        }
        FeedAdBridge m = new FeedAdBridge(r, ad, r.loadConfig, r.adSlot);
        // With useMainThread set, the bridge is posted to the main thread inside an
        // ActionRunnable; otherwise handleLoad runs directly. Either way, any later ads in the
        // list are ignored.
        if (r.useMainThread) {
          AsyncUtils.postToMain(new ActionRunnable(m, 27));
          return;
        }
        m.handleLoad();
        break;
      }
    } else {
      r.loader.notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
    }
  }
}

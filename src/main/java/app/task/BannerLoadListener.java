/*
 * Turns banner load callbacks for one AdRequest into loader notifications: failures are forwarded,
 * and a loaded ad is wrapped in a BannerAdBridge before success is reported with the request's
 * slot.
 */
package app.task;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

public final class BannerLoadListener implements KsLoadManager.BannerAdListener {
  public final AdRequest request;

  public BannerLoadListener(AdRequest request) {
    this.request = request;
  }

  @Override
  public final void onError(int code, String msg) {
    request.loader.notifyAdFailed(code, msg);
  }

  @Override
  public final void onBannerAdLoad(KsBannerAd ad) {
    // A null ad on the success path is still reported to the loader as failure 80001.
    if (ad == null) {
      request.loader.notifyAdFailed(80001, "load\u6210\u529f\uff0c\u8fd4\u56de\u4e3a\u7a7a");
    } else {
      BannerAdBridge bridge = new BannerAdBridge(request, ad, request.loadConfig, request.adSlot);
      request.loader.notifyAdSuccess(bridge, request.adSlot);
    }
  }
}

// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    public void show(Activity activity) {}

    public void showFullScreenAD(Activity activity) {}

    public void destroy() {}
}

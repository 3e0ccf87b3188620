/*
 * Runs one step of showing an interstitial. Type 0 calls prepare on the holder with the activity
 * and may then record this class name in preferences. Any other type shows the holder's ad full
 * screen on the activity, but only if an ad is present.
 */
package ads.async;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class ShowInterstitialTask implements Runnable {

    public final int type;
    public final InterstitialHolder owner;
    public final Activity activity;

    public ShowInterstitialTask(InterstitialHolder owner, Activity activity, int type) {
        this.type = type;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                InterstitialHolder s = owner;
                Activity a = this.activity;
                s.prepare(a);
                ThreadUtil.savePrefTag(ShowInterstitialTask.class.getName(), a);
                return;
            default:
                s = owner;
                a = this.activity;
                UnifiedInterstitialAD ad = s.ad;
                if (ad != null) {
                    ad.showFullScreenAD(a);
                }
        }

    }
}

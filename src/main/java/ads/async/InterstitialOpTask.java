/*
 * Runs one action on an InterstitialHolder's ad, chosen by type: 0 destroys the ad and clears the
 * holder's reference, and any other value sends a win notification with the CPM truncated to an
 * int.
 */
package ads.async;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class InterstitialOpTask implements Runnable {

    public final int type;
    public final InterstitialHolder owner;

    public InterstitialOpTask(InterstitialHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                InterstitialHolder s = owner;
                UnifiedInterstitialAD ad = s.ad;
                if (ad != null) {
                    ad.destroy();
                    s.ad = null;
                }
                return;
            default:
                // This branch has no null check, so owner.ad must be set before it runs.
                owner.ad.sendWinNotification(
                        (int) owner.getCpm()
                );

        }
    }
}

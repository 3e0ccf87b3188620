/*
 * Runnable that acts on an InterstitialHolder's ad: kind 0 destroys the ad and clears the holder's
 * reference, and any other kind sends a win notification with the holder's cpm truncated to int.
 */
package ads.async;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 异步方式操作插屏
 */
public final class InterstitialTask implements Runnable {
    // 0 表示释放插屏，其余表示上报竞价胜出
    public final int kind;

    public final InterstitialHolder owner;

    public InterstitialTask(final InterstitialHolder holder, final int kind) {
        this.kind = kind;
        this.owner = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final InterstitialHolder holder = this.owner;
                final UnifiedInterstitialAD ad = holder.ad;
                if (ad != null) {
                    ad.destroy();
                    // Clearing the field means a second kind-0 run finds null and does nothing.
                    holder.ad = null;
                }
                break;
            default:
                final InterstitialHolder holder1 = this.owner;
                // This branch requires holder.ad to be non-null when the task runs.
                holder1.ad.sendWinNotification((int) holder1.getCpm());
        }
    }
}

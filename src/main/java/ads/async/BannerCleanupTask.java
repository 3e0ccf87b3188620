/*
 * Runnable that performs one of two actions on a BannerAdWrapper's banner view, chosen by mode:
 * mode 0 destroys the view, and any other mode sends it a win notification carrying the wrapper's
 * price.
 */
package ads.async;

import com.qq.e.ads.banner2.UnifiedBannerView;

public final class BannerCleanupTask implements Runnable {
    public final int mode;
    public final BannerAdWrapper owner;

    public BannerCleanupTask(BannerAdWrapper adWrapper, int mode) {
        this.mode = mode;
        this.owner = adWrapper;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    UnifiedBannerView view = this.owner.bannerView;
                    // The destroy is skipped when no banner view exists.
                    if (view != null) {
                        view.destroy();
                    }
                    return;
                }
            default:
                {
                    BannerAdWrapper wrapper = this.owner;
                    // The price from getCpm is cast to int before being passed on.
                    wrapper.bannerView.sendWinNotification((int) wrapper.getCpm());
                    return;
                }
        }
    }
}

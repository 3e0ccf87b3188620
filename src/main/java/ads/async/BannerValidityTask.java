/*
 * Callable that reports a state for a BannerAdWrapper, chosen by mode: mode 0 inspects the banner
 * view itself, and any other mode defers to the wrapper's own fetchState.
 */
package ads.async;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerValidityTask implements Callable {
    public final int mode;
    public final BannerAdWrapper owner;

    public BannerValidityTask(BannerAdWrapper adWrapper, int mode) {
        this.mode = mode;
        this.owner = adWrapper;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                {
                    // 2 when the banner view exists and is valid, otherwise 4
                    UnifiedBannerView view = this.owner.bannerView;
                    // A missing view counts the same as an invalid one.
                    return view != null && view.isValid()
                        ? 2
                        : 4;
                }
            default:
                // The wrapper's result is returned as is.
                return this.owner.fetchState();
        }
    }
}

/*
 * Returns a status code for a RewardAdHolder: kind 0 gives 2 when its reward ad is present and
 * enabled, and 4 otherwise; any other kind returns the result of fetchStatus.
 */
package app.task;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.concurrent.Callable;

public final class AdStatusCallable implements Callable {
    public final RewardAdHolder owner;
    public final int kind;

    public AdStatusCallable(RewardAdHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                KsRewardVideoAd ad = owner.rewardAd;
                return ad != null && ad.isAdEnable() ? 2 : 4;
            default:
                return owner.fetchStatus();
        }
    }
}

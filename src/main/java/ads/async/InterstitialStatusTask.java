package ads.async;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

/**
 * Runs on the executor. Type 0 returns owner.fetchStatus(); any other type maps validity to 2 for
 * a valid ad and 4 for an invalid or missing one.
 */
public final class InterstitialStatusTask implements Callable {

    public final int type;
    public final ChannelState owner;

    public InterstitialStatusTask(ChannelState owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return owner.fetchStatus();
            default:
                LiteAbstractAD ad = owner.ad;
                return ad != null &&
                        ad.isValid() ?
                        2 :
                        4;
        }

    }
}

package ads.async;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

/**
 * Runs on the executor. Type 0 returns owner.queryStatus(); any other type maps validity to 2 for
 * a valid ad and 4 for an invalid or missing one.
 */
public final class InterstitialStatusTask implements Callable {

    public final int type;
    public final InterstitialHolder owner;

    public InterstitialStatusTask(InterstitialHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return owner.queryStatus();
            default:
                LiteAbstractAD ad = owner.ad;
                return ad != null &&
                        ad.isValid() ?
                        2 :
                        4;
        }

    }
}

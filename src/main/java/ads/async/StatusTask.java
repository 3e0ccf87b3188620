/*
 * Callable that reports an interstitial's status: kind 0 checks the holder's ad directly, and any
 * other kind defers to the holder's queryStatus.
 */
package ads.async;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

/**
 * 异步方式判断插屏是否有效
 */
public final class StatusTask implements Callable {

    public final int kind;
    public final InterstitialHolder owner;

    public StatusTask(final InterstitialHolder holder, final int kind) {
        this.kind = kind;
        this.owner = holder;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                final LiteAbstractAD liteAD = owner.ad;
                // A missing ad or an invalid one yields 4; a valid ad yields 2.
                return (liteAD == null || !liteAD.isValid()) ? 4 : 2;
            default:
                return owner.queryStatus();
        }
    }
}

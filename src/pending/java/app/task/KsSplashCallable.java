package app.task;

import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.concurrent.Callable;

/**
 * 开屏广告的 Callable。
 *
 * <ul>
 *   <li>case 0 —— 广告是否仍可用，返回 {@code SUCCESS} / {@code FAIL}。</li>
 *   <li>其余 —— 交给 holder 的 {@code resolveStatus()}。</li>
 * </ul>
 */
public final class KsSplashCallable implements Callable {

    /** 表示"就绪"的状态码 */
    private static final int SUCCESS = 2;
    /** 表示"不可用"的状态码 */
    private static final int FAIL = 4;

    /**
     * 0 checks readiness, and every other value defers to holder.resolveStatus().
     */
    public final int taskType;
    public final KsSplashHolder holder;

    public KsSplashCallable(KsSplashHolder holder, int taskType) {
        this.taskType = taskType;
        this.holder = holder;
    }

    @Override
    public Object call() {
        switch (taskType) {
            case 0:
                // The int is boxed to Integer and uses the same codes as the full-screen video
                // callable: 2 ready, 4 not.
                return isReadyStatus(holder);
            default:
                return holder.resolveStatus();
        }
    }

    /**
     * 广告是否仍可用。
     *
     * <p>case 0：就绪性来自 {@code isAdEnable()}。</p>
     */
    private static int isReadyStatus(KsSplashHolder t) {
        KsSplashScreenAd splashAd = t.splashAd;
        // A missing ad and a disabled ad both give FAIL. SUCCESS needs a non-null ad whose
        // isAdEnable() returns true.
        return (splashAd == null || !splashAd.isAdEnable()) ? FAIL : SUCCESS;
    }
}

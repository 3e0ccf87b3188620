/*
 * Reports the state of the full-screen video ad held by AppRuntime. With taskType 0, call checks
 * that the held videoAd exists and is still enabled, returning 2 if so and 4 otherwise. Any other
 * taskType returns the runtime's resolveStatus result.
 */
package app.task;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.concurrent.Callable;

/**
 * 快手全屏视频加载器的 Callable。
 *
 * <ul>
 *   <li>case 0 —— 广告是否仍可用，返回 {@code success(2)} / {@code fail(4)}。</li>
 *   <li>其余 —— 交给加载器的 {@code resolveStatus()}。</li>
 * </ul>
 */
public final class KsFullVideoCallable implements Callable {

    public final int taskType;      // 0=就绪状态；其余=加载器 resolveStatus()
    public final AppRuntime context;

    public KsFullVideoCallable(AppRuntime context, int taskType) {
        this.taskType = taskType;
        this.context = context;
    }

    @Override
    public Object call() {
        switch (taskType) {
            case 0:
                return isReadyStatus(context) ? (int) success : (int) fail;
            default:
                return context.resolveStatus();
        }
    }

    /** 广告是否仍可用 */
    private static boolean isReadyStatus(AppRuntime t) {
        // Logged on every readiness check, whatever the outcome.
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader isReadyStatus");
        KsFullScreenVideoAd ad = t.videoAd;
        // A null ad gives 4, the same result as an ad whose isAdEnable returns false.
        return ad != null && ad.isAdEnable();
    }

    /** 表示"就绪"的状态码 */
    private static final int success = 2;
    /** 表示"不可用"的状态码 */
    private static final int fail = 4;
}

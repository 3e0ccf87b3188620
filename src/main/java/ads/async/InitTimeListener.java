/*
 * Reports how the ad SDK start-up ended to the adapter configuration: it passes 1 on success or 0
 * on failure, together with the stored start time and the time the callback fires.
 */
package ads.async;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * 监听sdk初始化结果，并通知初始化时长
 */
public final class InitTimeListener implements GDTAdSdk.OnStartListener {

    public final GdtAdapterConfiguration adapterConfig;
    public final long initStartTime;

    public InitTimeListener(GdtAdapterConfiguration config, long startTime) {
        this.adapterConfig = config;
        this.initStartTime = startTime;
    }

    @Override
    public final void onStartSuccess() {
        final long startTime = this.initStartTime;
        adapterConfig.notifyInitTime(1, startTime, System.currentTimeMillis());
    }

    @Override
    public final void onStartFailed(final Exception e) {
        final long startTime = this.initStartTime;
        long endTime = System.currentTimeMillis();
        // The exception itself is not passed on; only the failure flag and the two timestamps
        // reach the configuration.
        adapterConfig.notifyInitTime(0, startTime, endTime);
    }
}

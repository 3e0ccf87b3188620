/*
 * Accumulates a call count and summed durations under a lock, so several threads can report costs.
 * addCost stamps the start time on its first use; restart zeroes both totals and restamps the
 * start.
 */
package agora.common;

import android.os.SystemClock;

import ads.PreviewSurfaceCallback;
import ocrview.OCRTakePhotoCallback;

/**
 * 耗时统计（线程安全累加器）
 */
public final class CostTimer implements OCRTakePhotoCallback {
    public final Object lock; // 锁对象
    public long startTime; // 统计开始时间（毫秒）
    public long count;     // 调用次数统计
    public long total;     // 累计耗时

    /**
     * 构造函数
     *
     * @param lock 锁对象（用于线程安全）
     */
    public CostTimer(PreviewSurfaceCallback lock) {
        this.lock = lock;
        this.startTime = -1;
        this.count = -1;
        this.total = -1;
    }

    /**
     * 构造函数
     *
     * @param name 统计项名称
     */
    public CostTimer(String name) {
        this.lock = new Object();
        this.startTime = -1;// 初始化为无效值
        this.count = 0;
        this.total = 0;
    }

    /**
     * 采样时钟
     */
    public static void sampleClock() {
        long uptime = SystemClock.elapsedRealtime();
        int glFlag = GlContext.flag;
    }

    public void addCost(long cost) {
        synchronized (lock) {
            // -1 means no start time yet. restart always stores a real timestamp, so only the
            // first addCost after construction stamps it. elapsedRealtime keeps counting through
            // deep sleep.
            if (startTime == -1) {
                // 第一个成本事件作为开始时间
                startTime = SystemClock.elapsedRealtime();
            }
            total += cost;
            count++;
        }
    }

    /**
     * 重置统计状态
     * <p>· 清空累计耗时和调用次数 ·重置起始时间戳</p>
     */
    public void restart() {
        synchronized (lock) {
            startTime = SystemClock.elapsedRealtime();
            count = 0;
            total = 0;
        }
    }
}

/*
 * Holds frame-rate state that FpsFrameCallback updates once per second and that averageFps reads.
 * averageFps reports the mean of the per-second values since its last call, then clears them.
 */
package agora.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import matrix.core.MatrixCore;

/**
 * FPS计数器（基于Choreographer的帧同步机制）
 * 功能：通过Choreographer帧回调统计每秒帧数
*/
public final class FpsCounter {
    public AtomicBoolean scheduled;           // 是否已启动监听
    public FpsFrameCallback frameCallback; // 帧同步回调
    public long lastFrameTime;                // 上一帧时间戳（纳秒）
    public int framesSinceLast;               // 从上次统计到现在的帧数
    public volatile int fps;                            // 当前FPS值（每秒统计）
    public volatile MatrixCore fpsStats;                // FPS累计统计
    /**
     * Shared main-thread handler. ConfigCallback also posts work here, and FrameSyncTask's stop
     * path clears it wholesale.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 返回上次读取以来的平均FPS（不超过60），并重置累计数据
     * @return 平均FPS
     */
    public final int averageFps() {
        MatrixCore stats = this.fpsStats;
        if (stats == null) {
            return this.fps;
        }
        AtomicInteger atomicInteger = (AtomicInteger) stats.target; // 累计帧数
        float total = atomicInteger.floatValue();
        // state counts recorded seconds and target sums their FPS: 60, 58 and 55 give 173/3 ≈
        // 57.7, returned as 57. Right after a reset both are zero; 0f/0f is NaN, Math.min keeps
        // NaN, and the int cast returns 0.
        float state = ((AtomicInteger) stats.state).floatValue();
        // 平均FPS，上限60
        float fpsfloat = Math.min(60.0F, total / state);
        // log
        ((AtomicInteger) stats.state).toString();
        ((AtomicInteger) stats.target).toString();
        Looper.myLooper();
        Looper.getMainLooper();
        int glFlag = GlContext.flag;
        // 重置统计数据
        ((AtomicInteger) stats.state).set(0);
        ((AtomicInteger) stats.target).set(0);
        Looper.myLooper();
        Looper.getMainLooper();
        return (int) fpsfloat;
    }
}

/*
 * Counts Choreographer frames for an FpsCounter, then reposts itself for the next frame. Once per
 * second it stores the frame count, capped at 60, as the counter's fps and adds it to the running
 * stats.
 */
package agora.common;

import android.os.Looper;
import android.view.Choreographer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import matrix.core.MatrixCore;

/**
 * 帧同步回调
 */
public final class FpsFrameCallback implements Choreographer.FrameCallback {
    /**
     * Held weakly so the callback chain does not keep the counter alive. If the counter is
     * collected, doFrame returns without reposting and counting ends.
     */
    public final WeakReference<FpsCounter> ownerRef;

    public FpsFrameCallback(FpsCounter counter) {
        this.ownerRef = new WeakReference<>(counter);
    }

    @Override
    public void doFrame(long currentFrameTimeNanos) {
        FpsCounter counter = this.ownerRef.get();
        if (counter == null) {
            return;
        }
        FpsCounter counter2 = counter;
        // A zero timestamp marks a fresh start: it holds after construction and again after
        // FrameSyncTask's stop path. The first frame therefore only anchors the window.
        if (counter2.lastFrameTime == 0) {
            // 首次初始化
            counter2.lastFrameTime = currentFrameTimeNanos;
            counter2.framesSinceLast = 0;
        } else {
            // 计算帧间隔
            counter2.framesSinceLast++;
            long intervalNanos = currentFrameTimeNanos - counter2.lastFrameTime;
            long intervalMs = TimeUnit.NANOSECONDS.toMillis(intervalNanos);
            // At 60 Hz, the frame near 1000 ms is the 60th counted, giving 60. A 120 Hz display
            // would count 120 frames but still report 60.
            if (intervalMs >= 1000) {  // 每1000ms计算一次
                int fps = (int) Math.min(60, counter2.framesSinceLast); // 限制FPS不超过60
                counter2.fps = fps;
                counter2.lastFrameTime = currentFrameTimeNanos;
                counter2.framesSinceLast = 0;
                if (counter2.fpsStats == null) {
                    counter2.fpsStats = new MatrixCore(counter2);
                }
                MatrixCore fpsStats = counter2.fpsStats;
                ((AtomicInteger) fpsStats.state).getAndIncrement();
                ((AtomicInteger) fpsStats.target).addAndGet(fps);
                // log
                ((AtomicInteger) fpsStats.state).toString();
                ((AtomicInteger) fpsStats.target).toString();
                Looper.myLooper();
                Looper.getMainLooper();
                int glFlag = GlContext.flag;
            }
        }
        // 注册下一帧（由Choreographer保证与屏幕刷新同步）
        Choreographer.getInstance().postFrameCallback(counter2.frameCallback);
    }
}

/*
 * Starts or stops FPS counting on the thread that runs it. Mode 0 posts the first frame callback;
 * any other mode removes the callback and clears the counter's state.
 */
package agora.common;

import android.view.Choreographer;

/**
 * 帧同步任务（统一处理启动/停止）
 */
public final class FrameSyncTask implements Runnable {
    public final int mode;
    public final FpsCounter counter;

    public FrameSyncTask(FpsCounter counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The scheduled flag keeps a second start from posting another self-reposting
                // callback chain.
                FpsCounter counter = this.counter;
                //启动 FPS 计数流程，首次调用时绑定 Choreographer 回调
                if (!counter.scheduled.get()) {
                    counter.scheduled.set(true);
                    // 注册第一帧回调（注意：这是一次性回调，需在doFrame中重新注册）
                    Choreographer.getInstance().postFrameCallback(counter.frameCallback);
                }
                break;
            default:
                //停用 FPS 计数流程，释放资源并重置状态
                FpsCounter stopCounter = this.counter;
                // Only a running counter is stopped. Choreographer.getInstance is per looper
                // thread, so the removal finds the callback only when this runs on the thread that
                // started counting.
                if (stopCounter.scheduled.get()) {
                    // 移除帧回调（必须在主线程执行）
                    Choreographer.getInstance().removeFrameCallback(stopCounter.frameCallback);
                    // 重置状态
                    stopCounter.scheduled.set(false);
                    // A null token removes every pending message on the shared main handler,
                    // including work other classes posted there.
                    FpsCounter.mainHandler.removeCallbacksAndMessages(null); // 清理任务
                    stopCounter.lastFrameTime = 0;
                    stopCounter.framesSinceLast = 0;
                    stopCounter.fps = 0;
                    stopCounter.fpsStats = null;
                }
                break;
        }
    }
}

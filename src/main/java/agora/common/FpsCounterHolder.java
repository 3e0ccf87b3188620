/*
 * Builds the single FpsCounter with counting off and its frame callback wired. This strong
 * reference keeps the callback's weak reference to the counter alive.
 */
package agora.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 帧率计数器单例
 */
public abstract class FpsCounterHolder {
    public static final FpsCounter INSTANCE;

    static {
        FpsCounter counter = new FpsCounter();
        counter.scheduled = new AtomicBoolean(false);
        counter.frameCallback = new FpsFrameCallback(counter);
        INSTANCE = counter;
    }
}

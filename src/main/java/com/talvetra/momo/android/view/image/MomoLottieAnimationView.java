/*
 * Throttles redraws of a Lottie animation. invalidateDrawable forwards a call only when more than
 * frameIntervalMs has passed since the last forwarded one, and setFps derives that interval.
 */
package com.talvetra.momo.android.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.IntRange;

import com.airbnb.lottie.LottieAnimationView;

public class MomoLottieAnimationView extends LottieAnimationView {

    /**
     * Uptime in milliseconds of the last invalidation passed to the superclass; it starts at 0.
     */
    public long lastInvalidateTime;
    public int frameIntervalMs;    // 两帧之间的间隔

    public MomoLottieAnimationView(Context context) {
        super(context);
    }

    @Override
    public final void invalidateDrawable(Drawable dr) {
        long current = SystemClock.uptimeMillis();
        // With the default interval of 0, every call passes except a second call within the same
        // millisecond.
        if (current - lastInvalidateTime > frameIntervalMs) {
            super.invalidateDrawable(dr);
            lastInvalidateTime = current;
        }
    }

    /**
     * 设置动画的FPS
     * 一般不需要用该方法，除非需要对动画的fps进行限制以求最高性能
     * fps越小性能越低但动画越不流畅
     * 可设置fps <= 60，超过60的执行效果与60一致
     */
    public void setFps(@IntRange(from = 1, to = 60) int fps) {
        if (fps <= 0) throw new IllegalStateException("fps must be more than 0");
        if (fps > 60) fps = 60;
        // Integer division: 60 fps gives 16 ms and 30 fps gives 33 ms; because the check is
        // strictly greater, a 16 ms interval lets a frame through at most every 17 ms.
        int frameIntervalMs = 1000 / fps;
        this.frameIntervalMs = frameIntervalMs;
    }

    public final void a() {
        throw null;
    }
}

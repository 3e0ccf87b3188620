/*
 * Draws text with a moving shimmer. Once the view first gets a usable width, onSizeChanged builds
 * a shimmer gradient, a plain text gradient and a ValueAnimator that slides the shimmer by
 * translating the gradient's matrix. isAnim picks the shader at creation and gates each animator
 * update. Visibility and attach/detach callbacks start or cancel the animator to match. Duration,
 * repeat count and interpolator are read when the animator is built, and their setters and
 * setInterval also update an animator that already exists.
 */
package com.talvetra.momo.newprofile.widget;

import app.core.SyncTask;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import logging.LogUtil2;

public class GradientTextView extends AppCompatTextView {
    /**
     * 扫光出现的时间间隔，控制开始两次扫光动画之间的时间间隔
     */
    public int interval;
    /**
     * 重复的次数，-1表示一直重复
     */
    public int repeatCount;

    /**
     * 扫光一次的时间
     */
    public int eachDuration;
    /**
     * 扫光颜色
     */
    public int shimmerColor;
    /**
     * 除亮部颜色，即纯文字颜色
     */
    public int baseColor;
    /**
     * 是否播放动画
     */
    public boolean isAnim;
    /**
     * Built in onSizeChanged on the first size with a positive gradient width; before that it is
     * null, and start or stop requests are ignored.
     */
    public ValueAnimator animator;
    /**
     * 扫光宽度系数，getShimmerWidth返回其三倍
     */
    public double shimmerWidthBase;
    /**
     * 正常扫过view+一半view宽度的扫光
     */
    public int gradientWidth;
    /**
     * 动画插值器
     */
    public Interpolator interpolator;
    /**
     * 文字和扫光渐变图像
     */
    public LinearGradient shimmerGradient, textGradient;

    /**
     * The view's own TextPaint, fetched in onSizeChanged; the chosen gradient is set as its
     * shader.
     */
    public TextPaint paint;
    /**
     * 动画处理矩阵
     */
    public Matrix gradientMatrix;

    protected GradientTextView() {
        super(null);
    }
    public boolean getIsAnim() {
        return isAnim;
    }
    public void setAnimating(boolean animating) {
        // A call with the value already set does nothing.
        if (isAnim == animating) {
            return;
        }
        isAnim = animating;
        // isAnim is already updated at this point, so if the animator is built later,
        // onSizeChanged picks the shader from it.
        if (animator == null) {
            LogUtil2.getInstance().log("animator == null");
            return;
        }
        // Posted to the view's queue instead of run inline, so it runs after the current call
        // returns.
        this.post(new SyncTask(this, animating, 3));

    }
    @Override
    public final void onDraw(Canvas canvas) {
        if (isAnim) {
            // gradientMatrix is null until onSizeChanged, so draws before the first size leave the
            // shader untouched.
            if (gradientMatrix != null) {
                shimmerGradient.setLocalMatrix(gradientMatrix);
            }
        }

        super.onDraw(canvas);
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size with a usable width builds the gradients and the animator; later
        // size changes keep the old width.
        if (gradientWidth == 0) {
            // Example: a measured width of 200 and a shimmerWidthBase of 0.5 give 100, then 150
            // after half is added. A result of 0 builds nothing, so the next size change tries
            // again.
            gradientWidth = (int) (getMeasuredWidth() * shimmerWidthBase);
            if (gradientWidth > 0) {
                gradientWidth = (int) (gradientWidth + 0.5f * gradientWidth);
                paint = getPaint();
                // The span runs from -2g to g, so the bright band (38%–53%) starts at
                // -0.86g..-0.41g, off the left edge. After translating by 2g it reaches
                // 1.14g..1.59g. For g = 150 that is -129..-61 px moving to 171..239 px. CLAMP
                // paints the base color outside the span.
                shimmerGradient = new LinearGradient(-2 * gradientWidth, 0, gradientWidth, 0,
                        new int[]{baseColor, baseColor, shimmerColor, shimmerColor,
                                baseColor, baseColor},
                        new float[]{0, 0.24f, 0.38f, 0.53f, 0.76f, 1f},
                        Shader.TileMode.CLAMP);
                // Both stops use the default text color, so this shader draws the text in its
                // normal solid color.
                textGradient = new LinearGradient(0, 0, gradientWidth, 0,
                        new int[]{getTextColors().getDefaultColor(), getTextColors().getDefaultColor()},
                        new float[]{0, 1},
                        Shader.TileMode.CLAMP);

                if (isAnim) {
                    paint.setShader(shimmerGradient);
                } else {
                    paint.setShader(textGradient);
                }

                gradientMatrix = new Matrix();
                invalidate();

                if (animator != null) {
                    animator.cancel();
                }
                // Values run from 0 to 2 * gradientWidth, which is how far the gradient moves
                // right in each pass.
                animator = ValueAnimator.ofInt(0, 2 * gradientWidth);
                animator.addUpdateListener(animation -> {
                    // Updates that arrive while isAnim is false are ignored, so the shimmer stays
                    // where it stopped.
                    if (gradientMatrix != null && isAnim) {
                        int value = (int) animation.getAnimatedValue();
                        gradientMatrix.setTranslate(value, 0);
                        shimmerGradient.setLocalMatrix(gradientMatrix);
                        invalidate();
                    }

                });

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                animator.setInterpolator(interpolator);
                animator.setDuration(eachDuration);
                // A repeatCount of -1 equals ValueAnimator.INFINITE.
                animator.setRepeatCount(repeatCount);
                animator.setRepeatMode(ValueAnimator.RESTART); // From 0, 1, ... to 0, 1, ...

                // Otherwise the animator stays idle until a visibility or attach callback finds
                // isAnim true.
                if (isAnim) {
                    animator.start();
                }


            }
        }

    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animator != null) {
            // When visible with isAnim set, the animator starts only if it has not started yet, so
            // a pass already running is not restarted; any other state cancels it.
            if (visibility == VISIBLE) {
                if (isAnim) {
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                } else {
                    animator.cancel();
                }
            } else {
                animator.cancel();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAnim && animator != null) {
            // Cancel followed by start restarts the shimmer from 0 each time the view is attached.
            animator.cancel();
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAnim && animator != null) {
            // Stops the shimmer while the view is off the window; onAttachedToWindow starts it
            // again.
            animator.cancel();
        }
    }

    public int getShimmerColor() {
        return shimmerColor;
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
        // baseColor is read from the text color at this moment. Both colors are used only when
        // onSizeChanged builds the gradient, so a gradient that already exists does not change.
        baseColor = getTextColors().getDefaultColor();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        if (animator != null) {
            // The start delay applies when start is called, not between repeats within one run.
            animator.setStartDelay(interval);
        }
    }

    public Interpolator getInterpolatorType() {
        return interpolator;
    }

    public void setInterpolatorView(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) { // -1表示一直重复
        this.repeatCount = repeatCount;
        if (animator != null) {
            animator.setRepeatCount(repeatCount);
        }
    }

    public void setNeedClearAnim(boolean needClearAnim) {
    }

    public int getEachDuration() {
        return eachDuration;
    }

    public void setEachDuration(int eachDuration) {
        this.eachDuration = eachDuration;
        if (animator != null) {
            animator.setDuration(eachDuration);
        }
    }

    public double getShimmerWidth() {
        return shimmerWidthBase * 3f;
    }

    public void setShimmerWidth(double shimmerWidth) {
        // Stored as a third of the value: setting 1.5 stores 0.5, which for a 200 px view yields a
        // gradientWidth of 150.
        this.shimmerWidthBase = shimmerWidth / 3f;
    }
}

/*
 * Text view that clips its drawing to the padded area and works out a directional clip or reveal
 * from animType, where 0 and 1 act on the height and 2 and 3 on the width. Each measure pass
 * stores the view size, resets clearSize to initClearSize, and then applies the clip region and
 * the starting offset. Setters that change these inputs reapply them only once viewWidth is known.
 * The translation setters record the last offset, and onDraw reads it.
 */
package com.talvetra.momo.android.view.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatTextView;

public class AnimTextView extends AppCompatTextView {

    /** 裁剪的方式 */
    public int animType;

    /** 裁剪的像素 */
    public int clearSize;

    /** 初始化的裁剪像素 */
    public int initClearSize;

    /** 需要隐藏文本，有移动动画并且初始化不显示的时候显示 */
    public boolean notShowTextAtFirst;

    /** view的大小 */
    public int viewWidth, viewHeight;

    /**
     * Last values passed to setTranslationX and setTranslationY, kept so onDraw can shift the
     * canvas back by the view's offset.
     */
    public float lastTranslationX;
    public float lastTranslationY;
    /** 裁剪基准点 */
    public float fixedPoint;

    protected AnimTextView() {
        super(null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size must be stored before applyClipRegion, which scales viewWidth and viewHeight.
        // Later, viewWidth > 0 tells the setters that the size is known.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Every measure pass restarts from initClearSize, so a clearSize set through setClearSize
        // is overwritten on re-layout.
        this.clearSize = this.initClearSize;
        applyClipRegion();
        applyInitialTranslation();
    }

    /**
     * 绘制的时候裁剪
     *
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        // Uses the stored measured size rather than the current bounds; before onMeasure both are
        // 0, so the clip rectangle is empty.
        int right = viewWidth - getPaddingRight();
        int top = getPaddingTop();
        int bottom = viewHeight - getPaddingBottom();
        canvas.clipRect(left, top, right, bottom);
        super.onDraw(canvas);
        // Shifts the canvas opposite to the translation that was last recorded.
        canvas.translate(-lastTranslationX, -lastTranslationY);
        canvas.drawRect((Rect) null, (Paint) null);

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 应用裁剪区域
     *
     */
    public final void applyClipRegion() {
        // 基准大小
        int clipHeight = (int) ((float) viewHeight * fixedPoint);
        int clipWidth = (int) ((float) viewWidth * fixedPoint);
        // 获取裁剪的区域
        if (animType == 0) {
            // Example: viewHeight 100, fixedPoint 0.5 and clearSize 10 give 50 - 10 = 40 for type
            // 0 and 60 for type 1; types 2 and 3 apply the same steps to the width.
            clipHeight = clipHeight - clearSize;
        } else if (animType == 1) {
            clipHeight = clipHeight + clearSize;
        } else if (animType == 2) {
            clipWidth = clipWidth - clearSize;
        } else if (animType == 3) {
            clipWidth = clipWidth + clearSize;
        } else {
            // Any other animType leaves the clip unchanged.
            return;
        }
        throw null;
    }

    /**
     * 处理不显示文本，不显示到时候的情况
     *
     */
    public final void applyInitialTranslation() {
        // Acts only when the text should start hidden; otherwise the current translation is kept.
        if (!notShowTextAtFirst) {
            return;
        }
        if (animType == 0) {
            // Offsets by a full view size so the text starts outside its own bounds: below for
            // type 0, above for type 1, right for type 2 and left for type 3.
            setTranslationY(viewHeight );
        } else if (animType == 1) {
            // 向上
            setTranslationY(-viewHeight);
        } else if (animType == 2) {
            setTranslationX(viewWidth);
        } else if (animType == 3) {
            setTranslationX(-viewWidth);
        }
    }

    /**
     * 设置裁剪动画的类型
     */
    public void setAnimType(int animType) {
        this.animType = animType;
        if (viewWidth > 0) {
            // 说明已经计算过大小了
            applyClipRegion();
        }
    }

    /**
     * 对外设定裁剪大小
     */
    public void setClearSize(int clearSize) {
        // Unlike the other setters, this applies the clip even before measurement, while the
        // stored size is still 0, and then requests a redraw.
        this.clearSize = clearSize;
        applyClipRegion();
        invalidate();
    }

    /**
     * 设置清除的基准点
     */
    public void setFixedPoint(float fixedPoint) {
        this.fixedPoint = fixedPoint;
        if (viewWidth > 0) {
            // 说明已经计算过大小了
            applyClipRegion();
        }
    }

    public void setInitClearSize(int initClearSize) {
        this.initClearSize = initClearSize;
        // Also resets the current clearSize so the next clip starts from the new initial value.
        this.clearSize = initClearSize;
        if (viewWidth > 0) {
            // 说明已经计算过大小了
            applyClipRegion();
        }
    }

    public void setAnimDuration(int animDuration) {
    }

    public void setNotShowTextAtFirst(boolean notShowTextAtFirst) {
        this.notShowTextAtFirst = notShowTextAtFirst;
        if (viewWidth > 0) {
            // 说明已经计算过大小了
            applyInitialTranslation();
        }
    }

    public void setColor(int color) {
    }

    public void setClearAnimDuration(int duration) {
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // Recorded after the superclass call so onDraw sees the offset that is now in effect.
        lastTranslationX = translationX;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        lastTranslationY = translationY;
    }
}

/*
 * Draws the selected-tab indicator for the tab layout as a rounded bar along the bottom of the
 * bounds it is given, shortened on both sides.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galravan.mdlog.MDLog;
import com.google.android.material.tabs.MomoTabLayout;

import activity.CommonUtils;

/**
 * Tab 滑动指示器：在 Tab 底部绘制圆角条
 */
public final class TabIndicator implements MomoTabLayout.ISlidingIndicator
{
    public final Paint  paint  ;
    public final int    inset  ;
    public final int    offset ;
    public final int    radius ;

    public TabIndicator()
    {
        paint       = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint       .setColor(0xFF323233);
        inset       = CommonUtils.dpToPx(9.0F);
        offset      = CommonUtils.dpToPx(2.0F);
        radius      = CommonUtils.dpToPx(2.0F);
    }

    @Override
    public void onDraw(Canvas canvas, int left, int top, int right, int bottom, float percent)
    {
        MDLog.d("Alex", "onDraw----width: " + inset + "\tleft:" + left + "\tright:" + right + "\tpercent:" + percent);
        // The bar is narrowed by inset on each side and its height equals offset; e.g. inset 27,
        // offset 6, left 100, right 300, bottom 150 gives the rect (127, 144, 273, 150). percent
        // only reaches the log, not the drawing.
        RectF rectF     = new RectF(left + inset, bottom - offset, right - inset, bottom);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}

package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The camera page's veil: dark everywhere but a rounded window (the card frame) at the set rect. */
public class RectMaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rectLeft;
    private float rectTop;
    private float rectWidth;
    private float rectHeight;
    private float roundCx;

    public RectMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff000000);
    }

    public float getRectLeft() {
        return rectLeft;
    }

    public float getRectTop() {
        return rectTop;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public float getRectHeigth() {
        return rectHeight;
    }

    public void setRectLeft(float left) {
        rectLeft = left;
    }

    public void setRectTop(float top) {
        rectTop = top;
    }

    public void setRectWidth(float width) {
        rectWidth = width;
    }

    public void setRectHeight(float height) {
        rectHeight = height;
    }

    public void setRectRoundCx(float cx) {
        roundCx = cx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(new RectF(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight), roundCx, roundCx, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}

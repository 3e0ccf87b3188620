/*
 * Bundles a byte buffer with width, height, a separate length and a float matrix, plus a display
 * flip flag that starts false. XECartoonFaceInfo and XETTHeartInfo extend it to reuse these
 * fields.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class CVSegmentInfo {

    private byte[] datas;

    private int height;

    /**
     * Kept apart from the array, and nothing here ties it to datas.length or to width times
     * height.
     */
    private int length;

    private float[] warpMat;

    private int width;

    private boolean flipShowX = false;

    /**
     * Returns the buffer reference itself, so writing through it changes this object's data.
     */
    public byte[] getDatas() {
        return datas;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public float[] getWarpMat() {
        return warpMat;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFlipShowX() {
        return flipShowX;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public void setFlipShowX(boolean flipShowX) {
        this.flipShowX = flipShowX;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setWarpMat(float[] warpMat) {
        this.warpMat = warpMat;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

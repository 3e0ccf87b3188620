/*
 * Groups an image buffer and a mask buffer with width, height and channel count. The setters
 * accept any sizes, so the caller must keep the arrays consistent with those dimensions.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class XEFaceSegmentInfo {

    private int channel;

    private int height;

    private byte[] imageData;

    private byte[] maskData;

    private int width;

    public int getChannel() {
        return channel;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the same array that was set, so a caller's edits alter the stored image.
     */
    public byte[] getImageData() {
        return imageData;
    }

    public byte[] getMaskData() {
        return maskData;
    }

    public int getWidth() {
        return width;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setMaskData(byte[] maskData) {
        this.maskData = maskData;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

/*
 * Describes one circle by size, center and intensity, each split into X and Y values, with an
 * integer type and a float matrix.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class XEFaceLiquefy {
    /**
     * The fields are public and also have accessors. Code can bypass the setters, but both paths
     * always see the same values.
     */
    public float circleSizeX;
    public float circleSizeY;
    public float circleCenterX;
    public float circleCenterY;
    public float circleIntensityX;
    public float circleIntensityY;
    /**
     * Stored as a raw int, and nothing here limits which values are allowed.
     */
    public int circleType;
    /**
     * Held by reference: setMat and getMat share the caller's array rather than copying it, and
     * its length is never checked.
     */
    public float[] mat;

    public float getCircleCenterX() {
        return circleCenterX;
    }

    public float getCircleCenterY() {
        return circleCenterY;
    }

    public float getCircleIntensityX() {
        return circleIntensityX;
    }

    public float getCircleIntensityY() {
        return circleIntensityY;
    }

    public float getCircleSizeX() {
        return circleSizeX;
    }

    public float getCircleSizeY() {
        return circleSizeY;
    }

    public int getCircleType() {
        return circleType;
    }

    public float[] getMat() {
        return mat;
    }

    public void setCircleCenterX(float circleCenterX) {
        this.circleCenterX = circleCenterX;
    }

    public void setCircleCenterY(float circleCenterY) {
        this.circleCenterY = circleCenterY;
    }

    public void setCircleIntensityX(float circleIntensityX) {
        this.circleIntensityX = circleIntensityX;
    }

    public void setCircleIntensityY(float circleIntensityY) {
        this.circleIntensityY = circleIntensityY;
    }

    public void setCircleSizeX(float circleSizeX) {
        this.circleSizeX = circleSizeX;
    }

    public void setCircleSizeY(float circleSizeY) {
        this.circleSizeY = circleSizeY;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public void setMat(float[] mat) {
        this.mat = mat;
    }
}

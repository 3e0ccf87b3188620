/*
 * Carries a scored, typed result with a float array of bounds. Because it is Serializable, the
 * array and the string are written out with it.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Deprecated
@Keep
public class CVObjectInfo implements Serializable {

    private float[] bounds;

    private float score;

    private String type;

    /**
     * Returns the stored array itself, not a copy, so a caller's changes show up here.
     */
    public float[] getBounds() {
        return bounds;
    }

    public float getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public void setBounds(float[] bounds) {
        this.bounds = bounds;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }
}

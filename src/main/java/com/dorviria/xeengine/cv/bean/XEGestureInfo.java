/*
 * Exposes bounds, score and type as public fields with getters but no setters, so values can only
 * be assigned to the fields directly.
 */
package com.dorviria.xeengine.cv.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class XEGestureInfo {

    public float[] bounds;

    public float score;

    public String type;

    public float[] getBounds() {
        return bounds;
    }

    public float getScore() {
        return score;
    }

    public String getType() {
        return type;
    }
}

package model;

import java.io.Serializable;

public final class EffectParams implements Serializable {
    public String name;

    public float translateX = 0.0f;
    public float translateY = 0.0f;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (EffectParams.class != obj.getClass()) {
            return false;
        }
        EffectParams other = (EffectParams) obj;
        // Names compare ignoring case, and this side's name must be non-null. Floats use ==, so
        // NaN never matches and 0.0 equals -0.0.
        if (this.name.equalsIgnoreCase(other.name) && this.translateX == other.translateX && this.translateY == other.translateY && this.scaleX == other.scaleX && this.scaleY == other.scaleY) {
            return true;
        }
        return false;
    }
}

/*
 * Serializable effect settings made of a name, a translation (default 0) and a scale (default 1).
 * Equality ignores the case of the name.
 */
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
        // Names compare ignoring case; two unset names match. Floats use ==, so NaN never
        // matches and 0.0 equals -0.0.
        if ((this.name == null ? other.name == null : this.name.equalsIgnoreCase(other.name)) && this.translateX == other.translateX && this.translateY == other.translateY && this.scaleX == other.scaleX && this.scaleY == other.scaleY) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        if (this.name != null) {
            for (int i = 0; i < this.name.length(); ) {
                int cp = this.name.codePointAt(i);
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(cp));
                i += Character.charCount(cp);
            }
        }
        result = 31 * result + floatHash(this.translateX);
        result = 31 * result + floatHash(this.translateY);
        result = 31 * result + floatHash(this.scaleX);
        result = 31 * result + floatHash(this.scaleY);
        return result;
    }

    /**
     * Maps -0.0f to 0, the same as 0.0f, because equals treats them as equal while floatToIntBits
     * gives them different bits.
     */
    private static int floatHash(float value) {
        return value == 0.0f ? 0 : Float.floatToIntBits(value);
    }
}

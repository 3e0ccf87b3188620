/*
 * Holds two fixed int arrays filled once in the static initializer: styleAttrs has 16 consecutive
 * ids and colorAttrs has 7. Both fields are public and final, so the references never change, but
 * their entries can still be written.
 */
package app.resources;

/**
 * The integer list of resource ids.
 */
public abstract class ResourceIds {

    public static final int[] colorAttrs;

    public static final int[] styleAttrs;

    static {
        styleAttrs = new int[]{
                2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845,
                2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852,
                2130968853, 2130968854
        };
        colorAttrs = new int[]{
                2130968952,
                2130968953,
                2130968954,
                2130968955,
                2130968956,
                2130968957,
                2130969635
        };
    }
}

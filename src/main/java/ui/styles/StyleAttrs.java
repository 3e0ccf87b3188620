package ui.styles;

/** Attribute ids of a styleable declaration. */
public abstract class StyleAttrs {

    /**
     * Entries stay in ascending order, as Android styled-attribute lookups expect.
     */
    public static final int[] attrIds = new int[]{
            16842927,
            2130968879,
            2130969254,
            2130969258,
            2130969261,
            2130969262,
            2130969643
    };
}

package theme;

/** The theme colour that the verification screens share; when set, it replaces each screen's own main colour. */
public final class ThemeConfig {
    /** A colour string such as "#FF6A00"; null or empty when no theme colour is set. */
    public static String themeColor;
}

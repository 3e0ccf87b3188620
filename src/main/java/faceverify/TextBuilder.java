package faceverify;

/** Starts a StringBuilder with the given text. */
public final class TextBuilder {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}

package app.config5;

/** The recording engine's flag set (kind 22 for the media pipeline). */
public class ConfigFlags {
    public final int kind;

    public ConfigFlags(int kind) {
        this.kind = kind;
    }
}

package app.config2;

/** The one default configuration ConfigHolder shares. */
public final class ConfigDefaults {
    public static final ConfigDefaults INSTANCE = new ConfigDefaults();

    private ConfigDefaults() {
    }
}

/*
 * Immutable name/value pair that also exposes a shared ConfigFetcher, built with 2, as
 * DEFAULT_SOURCE.
 */
package crashreporting;

public final class ConfigEntry {
    public static final ConfigFetcher DEFAULT_SOURCE = new ConfigFetcher(2);
    public final String name;
    public final String value;

    public ConfigEntry(String str, String str2) {
        this.name = str;
        this.value = str2;
    }
}

/*
 * Holds a key string and a value string, both fixed by the constructor.
 */
package app.push;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

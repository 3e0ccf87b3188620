/*
 * Mutable holder for a single String value, null until set.
 */
package buffer.key;

public final class ConfigHolder {
    public String value;
}

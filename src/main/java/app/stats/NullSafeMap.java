/*
 * HashMap whose put, in mode 1, stores null keys and values as empty strings; in any other mode
 * put passes straight through.
 */
package app.stats;

import java.util.HashMap;

public final class NullSafeMap extends HashMap {

    public final int mode;

    public NullSafeMap(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final Object put(Object key, Object value) {
        switch (this.mode) {
            case 1:
                // The casts come before the null checks, so a non-String key or value throws
                // ClassCastException.
                String stringKey = (String) key;
                String stringValue = (String) value;
                if (key == null) {
                    stringKey = "";
                }
                if (value == null) {
                    stringValue = "";
                }
                return (String) super.put(stringKey, stringValue);
            default:
                return super.put(key, value);
        }
    }
}

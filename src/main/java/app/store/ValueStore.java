package app.store;

import java.util.concurrent.ConcurrentHashMap;

/** Values of the current verification kept under numeric keys. */
public final class ValueStore {
    private static final ConcurrentHashMap<Integer, Object> VALUES = new ConcurrentHashMap<>();

    public static void put(int key, Object value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static Object get(int key) {
        return VALUES.get(key);
    }
}

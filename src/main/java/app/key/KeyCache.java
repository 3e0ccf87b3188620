/*
 * Exposes one static, thread-safe ConcurrentHashMap shared across the whole process.
 */
package app.key;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}

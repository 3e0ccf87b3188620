/*
 * Concurrent map type for cached scripts, with a fixed version constant of 0.
 */
package app.webview2;

import java.util.concurrent.ConcurrentHashMap;

public final class ScriptCache extends ConcurrentHashMap {
    public static final int version = 0;
}

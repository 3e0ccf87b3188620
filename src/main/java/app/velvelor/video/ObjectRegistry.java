/*
 * Holds one shared, insertion-ordered map with raw key and value types, reachable by any code
 * through a static field.
 */
package app.velvelor.video;

import java.util.LinkedHashMap;

public final class ObjectRegistry {

    public static final LinkedHashMap registry = new LinkedHashMap();
}

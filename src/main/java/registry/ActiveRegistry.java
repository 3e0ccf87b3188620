/*
 * Static, insertion-ordered map shared across the process, with no synchronization.
 */
package registry;

import java.util.LinkedHashMap;

public abstract class ActiveRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();
}

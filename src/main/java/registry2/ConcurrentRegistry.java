/*
 * Abstract base whose static initializer sets DEFAULT_VALUE to zero.
 */
package registry2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ConcurrentHashMap<>();
    }

}

/*
 * Holds a single shared instance and a static Lazy2 that LazyFactory.create makes from an
 * Initializer with argument 1. Both are set when the class initializes.
 */
package app.core2;

import lazy.Lazy2;
import lazy.LazyFactory;

public final class SharedExecutor {
    public static final SharedExecutor INSTANCE = new SharedExecutor();

    public static final Lazy2 executor = LazyFactory.create(new unnamed.Initializer(1));
}

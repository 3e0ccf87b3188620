package app.inject.scoped;

import app.callbacks2.ValueProvider;

/**
 * Decorator for {@link ProviderSource} which memoizes the result of the method call. The method is
 * called only once. Once the value is computed, it is cached and returned for subsequent calls.
 */
public final class ScopedProvider implements ValueProvider {
  /**
   * Sentinel that no provider can return, so a provider returning null is still cached and not
   * called again.
   */
  public static final Object UNINITIALIZED = new Object();

  public static ValueProvider of(ProviderSource provider) {
    // Scoping an already scoped module is a no-op.
    if ((Object) provider instanceof ScopedProvider) {
      return provider;
    }
    ScopedProvider scoped = new ScopedProvider();
    scoped.instance = UNINITIALIZED;
    scoped.provider = provider;
    return scoped;
  }

  public volatile ProviderSource provider;
  public volatile Object instance;

  @Override
  public final Object get() {
    // Double-checked locking: once instance is set, this volatile read skips the lock.
    if (instance == UNINITIALIZED) {
      synchronized (this) {
        if (instance == UNINITIALIZED) {
          Object objectReturnedFromProvider = provider.get();
          // Re-read after the call, because provider.get() may re-enter this method on the same
          // thread (the lock is reentrant) and set instance already.
          Object storedValue = instance;
          if (storedValue != UNINITIALIZED && storedValue != objectReturnedFromProvider) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + storedValue
                    + " & "
                    + objectReturnedFromProvider
                    + ". This is likely due to a circular dependency.");
          }
          instance = objectReturnedFromProvider;

          // Null out provider to free up the Provider instance and the stuff it's holding onto.
          provider = null;
        }
      }
    }
    return instance;
  }
}

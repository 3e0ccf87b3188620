package app.inject.scoped;

import providers.ValueProvider;

/**
 * Source type that ScopedProvider wraps; it adds no methods to ValueProvider.
 */
public interface ProviderSource extends ValueProvider {
}

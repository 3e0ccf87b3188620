/*
 * Marker subtype of ValueProvider, the type ScopedProvider.of accepts for memoizing.
 */
package app.inject.scoped;

import app.callbacks2.ValueProvider;

public interface ProviderSource extends ValueProvider {
}

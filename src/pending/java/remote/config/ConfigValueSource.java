/*
 * Contract for a configuration value: a suspending fetch, nullable Boolean and Double reads, and
 * an observeValues accessor.
 */
package remote.config;

import kotlin.coroutines.Continuation;

public interface ConfigValueSource {
    Object fetchValue(Continuation continuation);

    Boolean getBooleanValue();

    Double getDoubleValue();

    ss.b observeValues();
}

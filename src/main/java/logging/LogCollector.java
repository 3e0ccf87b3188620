/*
 * Memberless marker type for the provider that LogRegistry stores and later casts to a concrete
 * class.
 */
package logging;

public interface LogCollector {
}

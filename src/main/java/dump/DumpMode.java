/*
 * Seven dump modes, from no dump to fork-based analysis.
 */
package dump;

public enum DumpMode {
    NO_DUMP,
    AUTO_DUMP,
    MANUAL_DUMP,
    SILENCE_ANALYSE,
    FORK_DUMP,
    FORK_ANALYSE,
    LAZY_FORK_ANALYZE
}

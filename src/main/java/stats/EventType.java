package stats;

/** Kind of a device network trace record. */
public enum EventType {
    DEFAULT, BRIEF, GENERAL, ERROR, ACTION
}

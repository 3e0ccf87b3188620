package stats;

/** Output format of a traced request (DEFAULT when none was named). */
public enum Format {
    DEFAULT
}

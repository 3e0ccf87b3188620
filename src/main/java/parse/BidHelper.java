package parse;

/** The element a ParseState is positioned on. */
public interface BidHelper {
}

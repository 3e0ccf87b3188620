package encoding;

/** Base of the object encoder interfaces. */
public interface BidHelper {
}

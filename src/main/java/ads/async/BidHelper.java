package ads.async;

/** Reads the loss reason the mediation passes for a lost bid. */
public final class BidHelper {
    /** The reason as a number, or -1 when there is none or it is no number. */
    public static int parseLoseReason(Object reason) {
        if (reason instanceof Number) {
            return ((Number) reason).intValue();
        }
        if (reason != null) {
            try {
                return Integer.parseInt(reason.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }
}

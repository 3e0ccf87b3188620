package ads.async;

import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import java.util.function.Function;

/** Reads the loss reason the mediation passes for a lost bid, and the view binder it passes for a bind. */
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

    /** The binder the mediation's view-binder function answers, when it is one; else none. */
    public static MediationViewBinder toViewBinder(Function function) {
        Object binder = function == null ? null : function.apply(null);
        return binder instanceof MediationViewBinder ? (MediationViewBinder) binder : null;
    }
}

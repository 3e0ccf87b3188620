package app.task;

import com.bytedance.msdk.adapter.ks.base.config.MediationViewBinder;
import com.kwad.sdk.api.KsNativeAd;
import java.util.Map;
import java.util.function.Function;

/** Kuaishou interaction types in the mediation's terms, and the bid results and view binder the mediation passes. */
public final class InteractionTypeMapper {
    /** 1 (app download) is the mediation's download (4), 2 (web page) its landing page (3), else unknown (-1). */
    public static int map(int ksType) {
        if (ksType == 1) return 4;
        if (ksType == 2) return 3;
        return -1;
    }

    /** The binder the mediation's view-binder function answers, when it is one; else none. */
    public static MediationViewBinder toViewBinder(Function function) {
        Object binder = function == null ? null : function.apply(null);
        return binder instanceof MediationViewBinder ? (MediationViewBinder) binder : null;
    }

    /** A bid result can be told only to a loaded ad. */
    public static boolean canReportBidWin(KsNativeAd ad) {
        return ad != null;
    }

    public static boolean canReportBidLose(KsNativeAd ad) {
        return ad != null;
    }

    /** This ad's winning price. */
    public static long getBidEcpm(Map<String, Object> bid) {
        return number(bid.get("bid_ecpm"));
    }

    /** The best losing price. */
    public static long getLoseBidEcpm(Map<String, Object> bid) {
        return number(bid.get("lose_bid_ecpm"));
    }

    /** Why this ad lost, as for the other ad networks. */
    public static int getFailureCode(Map<String, Object> bid) {
        return (int) number(bid.get("bidding_lose_reason"));
    }

    /** The winner's price, network type and name. */
    public static int getWinEcpm(Map<String, Object> bid) {
        return (int) number(bid.get("win_ecpm"));
    }

    public static int getAdnType(Map<String, Object> bid) {
        return (int) number(bid.get("adn_type"));
    }

    public static String getAdnName(Map<String, Object> bid) {
        Object name = bid.get("adn_name");
        return name == null ? null : name.toString();
    }

    /** A number or numeric text; 0 when absent or no number. */
    private static long number(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

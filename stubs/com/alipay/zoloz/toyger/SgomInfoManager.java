// Stand-in for the liveness SDK's security-info bridge (com.alipay.zoloz.toyger.SgomInfoManager), whose
// body is native: here it keeps the flags it is given and reports nothing.
package com.alipay.zoloz.toyger;

public class SgomInfoManager {
    public interface IReport {
        void onReport(String event, String message, Throwable error, String... keyValues);

        void onReport(String event, String message, Throwable error);
    }

    public static IReport sReportCrash;
    public static boolean simpleFlagsDetect = true;

    public static void setSimpleFlagsDetect(boolean enable) {
        simpleFlagsDetect = enable;
    }

    /** The security SDK's value for key; without the SDK there is none. */
    /** A new capture attempt takes a new token; without the SDK there is none to renew. */
    public static void updateToken() {
    }

    public static String updateSgomInfo(int key, Object value) {
        return null;
    }
}

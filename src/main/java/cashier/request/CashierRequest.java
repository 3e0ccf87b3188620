package cashier.request;

/**
 * Holder of the performance-upload URLs for the crash SDK: the first-commit CashierRequest.java
 * (src/pending/java/cashier/request, a multi-role class) replaces this file when its other
 * roles come into the build. RifleApi rewrites these URLs from its host.
 */
public final class CashierRequest {
    public static String businessNoticeUrl = "https://perf-api.example/performance/performanceEnterBusinessNotice";
    public static String clientConfigUrl = "https://perf-api.example/performance/getClientConfig";
    public static String uploadPerformanceUrl = "https://perf-api.example/uploadPerformance";
}

/*
 * Static holder for a single app key, set and read elsewhere.
 */
package app.report3;

public final class ReportConfig {
    public static ReportConfig instance;
    public String appKey;
}

/*
 * Six public string fields grouped for a report, with no behaviour.
 */
package agora.common;

public final class ReportFields {
    public String time;
    public String network;
    public String appId;
    public String model;
    public String userId;
    public String sessionId;
}

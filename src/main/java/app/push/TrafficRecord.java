/*
 * Holds one traffic sample, which TrafficWriteTask inserts as a row of the traffic table.
 */
package app.push;

public final class TrafficRecord {
    public String imsi;
    public String packageName;
    public long bytes;
    public long messageTs;
    public int received;
    public int networkType;
}

package logging;

/** One web log record (LogRegistry groups); LogTask kind 0 uploads its segments with these fields. */
public class LogRecord {
    public long uploadTime;
    public long createTime;
    public String bizType;
    public String logId;
    public String url;
    public boolean offlined;
    public String offlineVersion;
    public String ua;
    public Boolean useDns;
    public String fep;
}

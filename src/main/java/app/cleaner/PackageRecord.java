package app.cleaner;

/**
 * One row of the offline disk monitor's table (mk_key_fep_offline_disk_monitor), as RecordDao
 * reads and binds it: the record id (key), the package bid, its big version and version, and the
 * last access time.
 */
public class PackageRecord {
    public String recordId;
    public String extra;
    public String oss;
    public String version;
    public Long ts;
}

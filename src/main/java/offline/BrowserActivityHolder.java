package offline;

/**
 * The use record of an offline package (its mk_usage row): checkResult is the encryption mode
 * (asymEncrypt; 1 asks OfflinePackage to load verify.json), lastCheckTime when an update was last
 * downloaded for it.
 */
public class BrowserActivityHolder {
    public int checkResult;
    public long lastCheckTime;
}

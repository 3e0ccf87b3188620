package offline;

/** The result of a forced offline-package check: checkResult 1 asks OfflinePackage to load verify.json. */
public class BrowserActivityHolder {
    public int checkResult;
}

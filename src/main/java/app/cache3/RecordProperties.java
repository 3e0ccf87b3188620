/*
 * Declares the five columns of RecordDao's table, each as ordinal, Java type, property name,
 * primary-key flag and column name. Only RECORD_ID is the key.
 */
package app.cache3;

import org.greenrobot.greendao.Property;

public abstract class RecordProperties {
    public static final Property recordId, bid, bigVersion, version;
    public static final Property accessTs;

    static {
        recordId = new Property(0, String.class, "RecordID", true, "RECORD_ID");
        bid = new Property(1, String.class, "Bid", false, "BID");
        bigVersion = new Property(2, String.class, "BigVersion", false, "BIG_VERSION");
        version = new Property(3, String.class, "Version", false, "VERSION");
        accessTs = new Property(4, Long.class, "AccessTS", false, "ACCESS_TS");
    }
}

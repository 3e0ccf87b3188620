package app.cache3;

import org.greenrobot.greendao.Property;

public abstract class RecordProperties {
    public static final Property accessTs;

    static {
        new Property(0, String.class, "RecordID", true, "RECORD_ID");
        new Property(1, String.class, "", false, "");
        new Property(2, String.class, "BigVersion", false, "BIG_VERSION");
        new Property(3, String.class, "Version", false, "VERSION");
        accessTs = new Property(4, Long.class, "AccessTS", false, "ACCESS_TS");
    }
}

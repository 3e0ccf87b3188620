/*
 * Holds the default page trace id, 0, which PageTimingLayout reads when reporting.
 */
package pagespeed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 页面耗时统计用到的常量
 *
 */
public abstract class PageSpeedConstants {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    }

}

/*
 * Declares the eight columns of RequestDao's table, each as ordinal, Java type, property name,
 * primary-key flag and column name. KEY is the primary key.
 */
package app.cache3;

import org.greenrobot.greendao.Property;

public abstract class RequestProperties {
    public static final Property key, bid, url, namespace, method, params, result;
    public static final Property hasUploaded;

    static {
        key = new Property(0, String.class, "key", true, "KEY");
        bid = new Property(1, String.class, "bid", false, "BID");
        url = new Property(2, String.class, "url", false, "URL");
        namespace = new Property(3, String.class, "namespace", false, "NAMESPACE");
        method = new Property(4, String.class, "method", false, "METHOD");
        params = new Property(5, String.class, "params", false, "PARAMS");
        result = new Property(6, String.class, "result", false, "RESULT");
        // This column is typed int.class rather than a boxed type, which matches RequestDao
        // binding it unconditionally.
        hasUploaded = new Property(7, int.class, "hasUploaded", false, "HAS_UPLOADED");
    }
}

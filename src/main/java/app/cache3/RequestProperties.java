package app.cache3;

import org.greenrobot.greendao.Property;

public abstract class RequestProperties {
    public static final Property hasUploaded;

    static {
        new Property(0, String.class, "key", true, "KEY");
        new Property(1, String.class, "", false, "");
        new Property(2, String.class, "url", false, "URL");
        new Property(3, String.class, "namespace", false, "NAMESPACE");
        new Property(4, String.class, "method", false, "METHOD");
        new Property(5, String.class, "params", false, "PARAMS");
        new Property(6, String.class, "result", false, "RESULT");
        hasUploaded = new Property(7, int.class, "hasUploaded", false, "HAS_UPLOADED");
    }
}

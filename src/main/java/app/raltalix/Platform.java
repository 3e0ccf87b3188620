/*
 * Fills three constants once at class load: a decoded key, a system property looked up under a
 * decoded name, and that value after a decoded prefix, where an unset property appears as the text
 * null.
 */
package app.raltalix;

import app.session.StringDecoder;

public abstract class Platform {
    public static final String propertyKey;
    public static final String propertyValue;
    public static final String prefixedValue;

    static {
        StringDecoder.decode(new byte[]{});
        propertyKey = StringDecoder.decode(new byte[]{});
        propertyValue = System.getProperty(StringDecoder.decode(new byte[]{}));
        prefixedValue = StringDecoder.decode(new byte[]{}) + propertyValue;
    }
}

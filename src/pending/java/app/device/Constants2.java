/*
 * Holds one shared string constant, decoded once when the class is initialized.
 */
package app.device;

import app.util2.StringDecoder;

public abstract class Constants2 {

    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{});
}

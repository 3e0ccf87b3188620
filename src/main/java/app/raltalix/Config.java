/*
 * Sets the static flag to zero once, at class load, after a decode call whose result is dropped.
 */
package app.raltalix;

import app.session.StringDecoder;

public abstract class Config {
    public static final int flag;

    static {
        flag = 0;
        StringDecoder.decode(new byte[]{});
    }
}

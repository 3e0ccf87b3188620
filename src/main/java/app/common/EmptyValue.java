/*
 * Provides two distinct shared instances of this CryptoUtils subclass, FIRST and SECOND.
 */
package app.common;

import app.crypto.CryptoUtils;

public final class EmptyValue extends CryptoUtils {
    public static final EmptyValue FIRST = new EmptyValue();
    public static final EmptyValue SECOND = new EmptyValue();
}

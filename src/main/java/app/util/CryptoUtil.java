/*
 * Keeps shared random-generation constants and a per-instance IV, built once in the constructor
 * from a fixed 16-character literal.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.spec.IvParameterSpec;

public final class CryptoUtil {
    public static final char[] ALPHANUMERIC;
    public static final Random RANDOM;
    public static CryptoUtil instance;
    public final IvParameterSpec iv;

    static {
        // 62 characters: 10 digits, 26 lowercase letters and 26 uppercase letters.
        ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        RANDOM = new SecureRandom();
    }

    public CryptoUtil() {
        super();
        this.iv = new IvParameterSpec("GUgemWNhGTrh6kSM".getBytes());
    }
}

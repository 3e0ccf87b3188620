package talvetra.com.mklibrary.core;

/**
 * Stand-in for the MK library's native key holder (its .so is not in the tree): a() is the AES key of
 * the legacy offline-package check, b() the RSA public key of the current one. Without the native
 * library neither key is known, so both answer null and every offline package fails verification.
 */
public final class NDKWrapper {
    public static String a() { return null; }
    public static String b() { return null; }
}

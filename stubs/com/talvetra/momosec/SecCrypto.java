// Stand-in for the native security library's crypto entry (key pair, key agreement, data encryption), whose
// native code can't load here: it refuses every call, makes no key and encrypts or decrypts nothing.
package com.talvetra.momosec;

public final class SecCrypto {
    private SecCrypto() {
    }

    public static boolean createKey() {
        return false;
    }

    public static boolean calcSecret(String peerPubKey) {
        return false;
    }

    public static String encrypt(String data) {
        return null;
    }

    public static String decrypt(String data) {
        return null;
    }

    public static String initEncrypt(String data) {
        return null;
    }

    public static String initDecrypt(String data) {
        return null;
    }

    public static String getPubKey() {
        return null;
    }

    public static String getSharedSecret() {
        return null;
    }
}

package app.crypto;

import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The report uploader's cipher state: the shared AES cipher and IV (set by MomoRequestBridger), the
 * passphrase alphabet and random source, and the RSA wrap of the passphrase sent as "rk".
 * The server's public key is not in the tree: with none set, encryptKey wraps nothing and gives an
 * empty array (the "rk" is then empty).
 */
public final class ReportCipher {
    public static final char[] KEY_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static final SecureRandom random = new SecureRandom();
    public static ReportCipher instance;
    /** The server's RSA public key; none is given in the tree. */
    public static PublicKey publicKey;

    public IvParameterSpec iv;
    public Cipher cipher;

    public static byte[] encryptKey(byte[] key) throws Exception {
        if (publicKey == null) {
            return new byte[0];
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        return rsa.doFinal(key);
    }
}

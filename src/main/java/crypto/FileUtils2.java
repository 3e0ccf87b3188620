package crypto;

import java.security.GeneralSecurityException;

/**
 * The fdt bridge's token decryption. The FDT debugger's token key is not in the tree (none is made),
 * so every token fails to decrypt and the bridge answers its parameter error.
 */
public final class FileUtils2 {
    private FileUtils2() {}

    public static String decryptToken(String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("no FDT token key");
    }
}

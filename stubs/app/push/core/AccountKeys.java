package app.push.core;

import java.security.interfaces.RSAPublicKey;

/** Stands in for the Xiaomi push SDK's register key holder (kept under the app's package): the SDK's public key is not in the tree, so there is none and the register request goes plain. */
public final class AccountKeys {
    public static RSAPublicKey publicKey;

    private AccountKeys() {}
}

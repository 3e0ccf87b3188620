/*
 * Process-wide singletons: an AuthHolder and a TelecomAuth, both created when this class
 * initializes.
 */
package auth3;

import telecom.TelecomAuth;

public final class AuthHolder implements AuthProvider {
    public static final AuthHolder INSTANCE = new AuthHolder();
    public static final TelecomAuth telecomAuth = new TelecomAuth();
}

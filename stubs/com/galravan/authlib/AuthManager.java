package com.galravan.authlib;

import app.auth.AuthApi;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.OfferNumberListener;

import java.util.Map;

/**
 * Stand-in for the one-tap operator login SDK (carrier pre-login and login token). No carrier SDK
 * runs here: init finds no operator (-1) and the number and token requests are refused, so the app
 * stays not signed in.
 */
public final class AuthManager implements AuthApi {
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    @Override
    public int getISPType() {
        return -1;
    }

    @Override
    public Map getRequestBodyMap() {
        return null;
    }

    @Override
    public int init(AuthConfig authManagerConfig) {
        return getISPType();
    }

    @Override
    public void loginAuth(Closeable2 loginTokenListener) {
        loginAuth(loginTokenListener, 0L);
    }

    @Override
    public void loginAuth(Closeable2 loginTokenListener, long timeOut) {
        throw new IllegalStateException("no carrier login SDK: not signed in");
    }

    @Override
    public void offerNumber(OfferNumberListener offNumberListener) {
        offerNumber(offNumberListener, 0L);
    }

    @Override
    public void offerNumber(OfferNumberListener offNumberListener, long timeOut) {
        throw new IllegalStateException("no carrier login SDK: no number offered");
    }
}

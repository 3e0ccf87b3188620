package com.galravan.authlib;

import app.auth.AbstractAuth;
import app.auth.AuthApi;
import app.auth.AuthConfig;
import app.auth.Closeable2;
import app.auth.OfferNumberListener;
import authinfo.SdkUtils;

import java.util.Map;

/**
 * The one-tap login facade: init picks the carrier of the device (SdkUtils.selectAuthByOperator)
 * and answers its ISP type (1 mobile, 2 telecom, 3 unicom), or -1 when no carrier is found; the
 * number, token and request-body calls go to that carrier's auth.
 */
public final class AuthManager implements AuthApi {
    private static volatile AuthManager instance;

    public AbstractAuth auth;

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    private AbstractAuth requireAuth() {
        if (auth == null) {
            throw new IllegalStateException("no carrier found: call init first");
        }
        return auth;
    }

    @Override
    public int getISPType() {
        return auth == null ? -1 : auth.getISPType();
    }

    @Override
    public Map getRequestBodyMap() {
        return auth == null ? null : auth.getRequestBodyMap();
    }

    @Override
    public int init(AuthConfig authManagerConfig) {
        auth = SdkUtils.selectAuthByOperator(authManagerConfig);
        return auth == null ? -1 : auth.init(authManagerConfig);
    }

    @Override
    public void loginAuth(Closeable2 loginTokenListener) {
        requireAuth().loginAuth(loginTokenListener);
    }

    @Override
    public void loginAuth(Closeable2 loginTokenListener, long timeOut) {
        requireAuth().loginAuth(loginTokenListener, timeOut);
    }

    @Override
    public void offerNumber(OfferNumberListener offNumberListener) {
        requireAuth().offerNumber(offNumberListener);
    }

    @Override
    public void offerNumber(OfferNumberListener offNumberListener, long timeOut) {
        requireAuth().offerNumber(offNumberListener, timeOut);
    }
}

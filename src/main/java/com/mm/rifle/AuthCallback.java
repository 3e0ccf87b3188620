package com.mm.rifle;

/** Result of AuthManager.auth: the token once set, or the failure. */
public interface AuthCallback {
    void onAuthFailed(int err, String msg);

    void onAuthSuccess(String token);
}

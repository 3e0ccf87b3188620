/*
 * Sets a single shared token once, under a lock, and reports it to callbacks. The asynchronous
 * auth answers at once if a token already exists and otherwise hands the work to a background
 * thread. authSync blocks the caller instead. The volatile token lets the unlocked checks see a
 * value written under the lock.
 */
package com.mm.rifle;

public class AuthManager {

    private static final String TEST_TOKEN = "0239840923940238402934823094";

    private volatile String mToken;
    private final String mLocker;

    public static AuthManager getInstance() {
        return Holder.instance;
    }

    private AuthManager() {
        mLocker = "RifleAuth";
    }

    public void auth(final AuthCallback callback) {
        if (mToken != null) {
            if (callback != null) {
                callback.onAuthSuccess(mToken);
            }

            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                authSync(callback);
            }
        });
    }

    public boolean authSync() {
        if (isAuth()) {
            return true;
        }

        // A one-element array lets the anonymous callback store the result; the private authSync
        // calls back on this thread before it returns, so auth[0] is set by the time it is read.
        final boolean[] auth = new boolean[]{false};
        authSync(new AuthCallback() {
            @Override
            public void onAuthFailed(int err, String msg) {
                auth[0] = false;
            }

            @Override
            public void onAuthSuccess(String token) {
                auth[0] = true;
            }
        });

        return auth[0];
    }

    public String getToken() {
        return mToken;
    }

    public boolean isAuth() {
        return mToken != null;
    }

    private void authSync(AuthCallback callback) {
        // Locking and then checking again means concurrent callers wait, and only the first one
        // assigns the token.
        synchronized (mLocker) {
            if (mToken == null) {

                try {
                    Thread.sleep(500); // 模拟鉴权耗时
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the token is still assigned.
                    CrashLog.printErrStackTrace(e);
                }
                mToken = TEST_TOKEN;

                CrashLog.i("auth success, token: ", mToken);
            }
        }

        if (callback != null) {
            callback.onAuthSuccess(mToken);
        }
    }

    public static class Holder {

        /**
         * Class initialisation of Holder creates the instance on the first getInstance call.
         */
        static AuthManager instance = new AuthManager();

        private Holder() {}
    }
}

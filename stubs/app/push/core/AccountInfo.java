package app.push.core;

/** Stands in for the Xiaomi push SDK's push account (kept under the app's package): account, token, security, app and package. */
public final class AccountInfo {
    public final String account;
    public final String token;
    public final String security;
    public final String appId;
    public final int envType;
    public final String appToken;
    public final String packageName;

    public AccountInfo(String account, String token, String security, String appId, int envType, String appToken, String packageName) {
        this.account = account;
        this.token = token;
        this.security = security;
        this.appId = appId;
        this.envType = envType;
        this.appToken = appToken;
        this.packageName = packageName;
    }
}

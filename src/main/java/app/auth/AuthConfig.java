package app.auth;

import android.content.Context;

/** What the one-click login needs: each carrier's app id and key, the timeout and the log switch. */
public class AuthConfig {
    public Context context;
    public String appId;
    public String appKey;
    public String appSecret;
    public String mobileAppId;
    public String mobileAppKey;
    public String unicomAppId;
    public String unicomAppKey;
    public String telecomAppId;
    public String telecomAppKey;
    public long timeout;
    public boolean enableLog;
    public boolean debug;
}

package auth;

import android.content.Context;

/**
 * The one-tap login settings the Flutter side gives: the app id, each carrier's app id and key, the
 * log switch, and the context they are used with. initSDK copies them into an AuthConfig.
 */
public final class LoginConfig {
    public Context context;
    public String appId;
    public boolean enableLog;
    public String mobileAppId;
    public String mobileAppKey;
    public String unicomAppId;
    public String unicomAppKey;
    public String telecomAppId;
    public String telecomAppKey;
}

package app.push;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import auth.LoginConfig;
import bridge.Holder;
import bridge.OperatorsType;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The recycle bin of RecyclingPagerAdapter: the views on screen with their types, and per view
 * type a scrap heap of views taken down, keyed by the position they last showed. Kind 1 is the
 * one-tap login API of SdkLoginPlugin: its config, the carrier found by init and the pending
 * pre-login and login replies.
 */
public final class PushWakeRouter implements Holder {
    public Object activeViews;
    public Object activeViewTypes;
    public int viewTypeCount;
    public Object currentScrapViews;
    public Object scrapViews;

    public Object config;
    public ActivityPluginBinding activityPluginBinding;
    public int initResult;
    public Object preLoginCallback;
    public Object loginCallback;

    public PushWakeRouter() {
    }

    public PushWakeRouter(Context context, int kind) {
        if (kind == 1) {
            LoginConfig loginConfig = new LoginConfig();
            loginConfig.context = context;
            this.config = loginConfig;
        }
    }

    /** Stores the app id and key of one carrier's SDK in the login config. */
    public void setAppCredentials(String appId, String appKey, OperatorsType sourceType) {
        LoginConfig loginConfig = (LoginConfig) this.config;
        switch (sourceType) {
            case MOBILE:
                loginConfig.mobileAppId = appId;
                loginConfig.mobileAppKey = appKey;
                break;
            case TELECOM:
                loginConfig.telecomAppId = appId;
                loginConfig.telecomAppKey = appKey;
                break;
            case UNICOM:
                loginConfig.unicomAppId = appId;
                loginConfig.unicomAppKey = appKey;
                break;
        }
    }

    /** The scrap view last used at this position, else the last one in the heap; null when empty. */
    public static View retrieveFromScrap(SparseArray scrap, int position) {
        int size = scrap.size();
        if (size == 0) {
            return null;
        }
        View view = (View) scrap.get(position);
        if (view != null) {
            scrap.remove(position);
            return view;
        }
        int last = size - 1;
        view = (View) scrap.valueAt(last);
        scrap.removeAt(last);
        return view;
    }
}

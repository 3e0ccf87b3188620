/*
 * Declares the host services that shared code reaches through one interface. These include the
 * current top activity, app and device identifiers, version numbers, user-agent strings, and mode
 * flags such as guest, teen and hide. It also covers dispatching bundles by action and registering
 * application event listeners under a string tag.
 */
package app.context;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import java.io.File;

/**
 * 提供当前顶层 Activity
 */
public interface TopActivityProvider {
    Activity getTopActivity();

    void gotoMainActivity(Context context, int i);
    String getAppName();
    String getOaid();
    String getVersionName();
    String getCookie();
    int getVersionCode();
    boolean isGuestMode();
    File getAppCacheDir();
    String getPackageName();
    String getWebUserAgent();
    boolean enableWebDns();
    long getTotalMemory();
    /**
     * Removal is keyed by the same tag string passed to addMomoApplicationEventListener.
     */
    void removeMomoApplicationEventListener(String tag);
    void dispatchMessage(Bundle bundle, String action);
    boolean isTeenModeEnable();
    boolean isTeenMode();
    String getUserAgent();
    String getChannel();
    String getFileProviderName();
    boolean checkApkIsInstalled(String str);
    void asyncWatchIMService();
    boolean isHideMode();
    void addMomoApplicationEventListener(String tag, ApplicationEventListener listener);
    boolean isPublicTest();
    String getMKUserAgent();
    String getDeviceId();
    boolean showDialogOnOldActivity(Activity activity, AlertDialog dialog);
    String getSafeDeviceIdForLive();
    void setLiveMute(boolean mute);
    boolean isDebugAlphaOrBetaVersion();
    int getBaseVersionCode();
}

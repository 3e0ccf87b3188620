/*
 * Process-wide static slots for ad state: a code id, a current and a cached full-screen video ad,
 * an activity, and a status that starts at 1.
 */
package app.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public abstract class AdHolder {
    public static String adCodeId = null;
    public static TTFullScreenVideoAd fullScreenAd = null;
    public static Activity currentActivity = null;
    public static int adStatus = 1;
    public static TTFullScreenVideoAd cachedFullScreenAd = null;

}

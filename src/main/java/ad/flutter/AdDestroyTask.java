/*
 * Releases one ad object when invoked, picking the release call by an integer kind fixed at
 * construction. Kinds 0 to 3 cast the stored TTClientBidding to an express, draw-feed or feed ad
 * and call destroy on it. Any other kind treats it as a splash ad and destroys its mediation
 * manager. Errors during release are logged and swallowed, and invoke always returns Unit so the
 * task fits Kotlin's no-argument function type.
 */
package ad.flutter;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import io.flutter.plugin.platform.PlatformView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdDestroyTask implements Function0 {
    /**
     * Selects the branch in invoke and must match the runtime type of adObject: each cast runs
     * outside the try, so a mismatch throws ClassCastException instead of being logged.
     */
    public final int kind;
    public final TTClientBidding adObject;
    public final PlatformView viewHolder;

    public AdDestroyTask(TTClientBidding adObject, PlatformView viewHolder, int kind) {
        this.kind = kind;
        this.adObject = adObject;
        this.viewHolder = viewHolder;
    }

    /** @noinspection rawtypes */
    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                TTNativeExpressAd ad = (TTNativeExpressAd) adObject;

                // A null ad skips release; casting null never throws, so a null object with any
                // kind simply yields Unit.
                if (ad != null) {
                    try {
                        ad.destroy();
                    } catch (Exception e) {
                        Log.e("BannerAdView", "\u5e7f\u544a\u9500\u6bc1\u5f02\u5e38", e);
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                TTNativeAd ad = (TTDrawFeedAd) adObject;
                
                if (ad != null) {
                    try {
                        ad.destroy();
                    } catch (Exception e) {
                        Log.e("DrawFeedAdView", "\u5e7f\u544a\u9500\u6bc1\u5f02\u5e38", e);
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                // Kinds 2 and 3 both destroy a TTFeedAd and differ only in the log tag and message
                // prefix.
                TTNativeAd ad = (TTFeedAd) adObject;
                if (ad != null) {
                    try {
                        ad.destroy();
                    } catch (Exception e) {
                        Log.e("NativeExpressAdView", "\u5e7f\u544a\u9500\u6bc1\u5f02\u5e38", e);
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                TTNativeAd ad = (TTFeedAd) adObject;
                if (ad != null) {
                    try {
                        ad.destroy();
                    } catch (Exception e) {
                        Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] \u5e7f\u544a\u9500\u6bc1\u5f02\u5e38", e);
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
            default: {
                CSJSplashAd ad = (CSJSplashAd) adObject;

                if (ad != null) {
                    try {
                        // Splash ads are released through their mediation manager, which may be
                        // null, in which case nothing is destroyed.
                        MediationSplashManager mediationManager = ad.getMediationManager();
                        if (mediationManager != null) {
                            mediationManager.destroy();
                        }
                    } catch (Exception e) {
                        Log.e("SplashAdView", "\u5e7f\u544a\u9500\u6bc1\u5f02\u5e38", e);
                    }
                }

                result = Unit.INSTANCE;
                break;
            }
        }

        return result;
    }
}

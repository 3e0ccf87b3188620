// Stand-in for the Kuaishou ad SDK's self-render (native) ad (vendor AAR, not served); never loaded by the stand-in SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import java.util.List;
import java.util.Map;

public interface KsNativeAd {
    interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayReady();
    }

    String getActionDescription();

    String getAdDescription();

    String getAppIconUrl();

    String getAppName();

    String getProductName();

    String getAdSource();

    int getInteractionType();

    float getAppScore();

    String getCorporationName();

    long getAppPackageSize();

    String getAppVersion();

    String getPermissionInfoUrl();

    String getAppPrivacyUrl();

    String getIntroductionInfoUrl();

    int getECPM();

    int getMaterialType();

    List<KsImage> getImageList();

    KsImage getVideoCoverImage();

    int getVideoWidth();

    int getVideoHeight();

    String getVideoUrl();

    int getVideoDuration();

    String getAdSourceLogoUrl(int type);

    Map<String, Object> getMediaExtraInfo();

    View getVideoView(Context context, KSAdVideoPlayConfigImpl config);

    View getRotateView(Context context);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    void setDownloadListener(KsApkDownloadListener listener);

    void setBidEcpm(long bidEcpm, long loseBidEcpm);

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();
}

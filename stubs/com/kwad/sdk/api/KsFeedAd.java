// Stand-in for the Kuaishou ad SDK's express (template) feed ad (vendor AAR, not served); never loaded by the
// stand-in SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

public interface KsFeedAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    int getECPM();

    int getInteractionType();

    View getFeedView(Context context);

    void render(AdRenderListener listener);

    void setAdInteractionListener(AdInteractionListener listener);

    void setVideoPlayConfig(KSAdVideoPlayConfigImpl config);
}

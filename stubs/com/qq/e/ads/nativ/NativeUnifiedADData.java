// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;
import java.util.List;

public interface NativeUnifiedADData extends LADI {
    void resume();

    void pauseVideo();

    void destroy();

    void pauseAppDownload();

    void resumeAppDownload();

    void negativeFeedback();

    String getCTAText();

    void bindCTAViews(List<View> views);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickViews, List<View> creativeViews);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    int getVideoDuration();

    int getAppStatus();
}

package ads.async;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public final class NativeVideoListener implements NativeExpressMediaListener {
    public final ContactApiHolder holder;

    public NativeVideoListener(ContactApiHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        String tag = holder.tag;
        StringBuilder sb = new StringBuilder(18);
        sb.append("onVideoInit: ");

        AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
        if (videoPlayer == null) {
            sb.append("null");
        } else {
            sb.append("{");
            sb.append("state:");
            sb.append(videoPlayer.getVideoState()).append(',');
            sb.append("duration:");
            sb.append(videoPlayer.getDuration()).append(',');
            sb.append("position:");
            sb.append(videoPlayer.getCurrentPosition());
            sb.append("}");
        }

        MediationApiLog.i(tag, sb.toString());
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        String tag = holder.tag;
        MediationApiLog.i(tag, "onVideoLoading");
    }

    public void onVideoReady(NativeExpressADView adView, long l) {}

    public void onVideoStart(NativeExpressADView adView) {}

    public void onVideoPause(NativeExpressADView adView) {}

    public void onVideoComplete(NativeExpressADView adView) {}

    public void onVideoError(NativeExpressADView adView, AdError adError) {}

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {}

    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        String tag = holder.tag;
        MediationApiLog.i(tag, "onVideoCached");
    }
}

/*
 * Applies one action, chosen by type, to a GdtNativeAd's adData: 0 resumes, 1 pauses the video, 2
 * destroys and drops the media view, 3 and 4 pause and resume the app download, 5 sends a win
 * notification, and any other value sends negative feedback. Every branch except 5 skips the call
 * when adData is null.
 */
package ads.async;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeOpTask implements Runnable {

    public final int type;
    public final GdtNativeAd owner;

    public NativeOpTask(GdtNativeAd owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // resume
                NativeUnifiedADData ad = owner.adData;
                if (ad != null) {
                    ad.resume();
                }
                return;
            case 1:
                // pause
                ad = owner.adData;
                if (ad != null) {
                    ad.pauseVideo();
                }
                return;
            case 2:
                // destroy
                GdtNativeAd a = owner;
                ad = a.adData;
                if (ad != null) {
                    ad.destroy();
                }
                // Only the owner's media view reference is dropped here; adData stays assigned
                // after destroy.
                if (a.mediaView != null) {
                    a.mediaView = null;
                }
                return;
            case 3:
                // 暂停下载
                ad = owner.adData;
                if (ad != null) {
                    ad.pauseAppDownload();
                }
                return;
            case 4:
                //继续下载
                ad = owner.adData;
                if (ad != null) {
                    ad.resumeAppDownload();
                }
                return;
            case 5:
                // 竞胜
                a = owner;
                // There is no null check here, so adData must be loaded before a type 5 task runs;
                // a CPM of 12.9 is sent as 12.
                a.adData.sendWinNotification(
                        (int) a.getCpm()
                );
                return;
            default:
                ad = owner.adData;
                if (ad != null) {
                    ad.negativeFeedback();
                }

        }
    }
}

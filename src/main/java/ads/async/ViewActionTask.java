/*
 * Runnable that GdtNativeAd2 queues to act on its express view: kind 0 renders it, kind 1 destroys
 * it, and any other kind sends a win notification with the ad's cpm truncated to int.
 */
package ads.async;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 异步方式调用广告方法
 */
public final class ViewActionTask implements Runnable {
    // 0 表示渲染广告，1表示释放广告，其余表示上报竞价胜出
    public final int kind;
    public final GdtNativeAd2 target;

    public ViewActionTask(final GdtNativeAd2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        NativeExpressADView av;
        switch (kind) {
            case 0:
                // The view is read when the task runs rather than when it is built, so whatever
                // expressView holds at that moment is rendered.
                av = this.target.expressView;
                if (av != null) {
                    av.render();
                }
                break;
            case 1:
                av = this.target.expressView;
                if (av != null) {
                    av.destroy();
                }
                break;
            default:
                GdtNativeAd2 ad = this.target;
                // Unlike kinds 0 and 1 there is no null check here; GdtNativeAd2 queues this kind
                // only after checking that expressView is non-null.
                ad.expressView.sendWinNotification((int) ad.getCpm());
        }
    }
}

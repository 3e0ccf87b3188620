// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import java.util.Collections;
import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    public NativeExpressADView(Context context) { super(context); }

    public void render() {}

    public void destroy() {}

    /** The bound ad's data; with no ad, no property is known. */
    public AdData getBoundData() {
        return new AdData() {
            @Override public <T> T getProperty(Class<T> type) { return null; }
        };
    }

    @Override public int getECPM() { return -1; }

    @Override public void setBidECPM(int price) {}

    @Override public void sendWinNotification(int price) {}

    @Override public void sendLossNotification(int price, int reason, String winner) {}

    @Override public Map<String, Object> getExtraInfo() { return Collections.emptyMap(); }
}

// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads;

import com.qq.e.comm.pi.LADI;
import java.util.Collections;
import java.util.Map;

public abstract class LiteAbstractAD implements LADI {
    @Override public boolean isValid() { return false; }

    @Override public int getECPM() { return -1; }

    @Override public void setBidECPM(int price) {}

    @Override public void sendWinNotification(int price) {}

    @Override public void sendLossNotification(int price, int reason, String winner) {}

    @Override public Map<String, Object> getExtraInfo() { return Collections.emptyMap(); }
}

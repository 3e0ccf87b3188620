// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    int getECPM();

    void setBidECPM(int price);

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);

    Map<String, Object> getExtraInfo();
}

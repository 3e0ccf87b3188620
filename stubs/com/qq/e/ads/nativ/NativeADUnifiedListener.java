// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;
import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List list);

    void onNoAD(AdError error);
}

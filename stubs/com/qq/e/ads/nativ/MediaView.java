// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

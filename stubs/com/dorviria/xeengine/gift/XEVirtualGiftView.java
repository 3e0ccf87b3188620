// Stand-in for the XEngine gift SDK's render target on a Flutter surface (native renderer, not served).
package com.dorviria.xeengine.gift;

import android.view.Surface;

public class XEVirtualGiftView {
    public final Surface surface;
    public int width, height;

    public XEVirtualGiftView(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    public void updateRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

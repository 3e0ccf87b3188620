// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}

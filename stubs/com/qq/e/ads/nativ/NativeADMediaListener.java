// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.ads.nativ;

/** The video events of a self-render ad; no video ever plays here. */
public interface NativeADMediaListener {
}

// Stand-in for Tencent's GDT ad SDK (vendor AAR, not served): no ad is ever loaded or shown, so nothing here holds an ad.
package com.qq.e.comm.pi;

public interface LADI extends IBidding {
    boolean isValid();
}

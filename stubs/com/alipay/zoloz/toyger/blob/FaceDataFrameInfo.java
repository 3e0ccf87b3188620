// Stand-in for the liveness SDK's frame info (com.alipay.zoloz.toyger.blob.FaceDataFrameInfo): only the
// shared info cache the project's code writes.
package com.alipay.zoloz.toyger.blob;

public class FaceDataFrameInfo {
    public static String info_cache;
}

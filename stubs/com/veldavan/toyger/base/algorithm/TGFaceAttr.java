// Stand-in for the face-verification SDK's face attributes (filled by the native libtoyger core, not here).
package com.veldavan.toyger.base.algorithm;

public class TGFaceAttr {
    public float confidence;
    public float quality;
}

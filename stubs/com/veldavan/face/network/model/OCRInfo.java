// Stand-in for the face-verification SDK's OCR result model (com.veldavan.face.network.model.OCRInfo).
package com.veldavan.face.network.model;

public class OCRInfo {
    public String name;
    public String num;
    public String certName;
    public String certNo;
    public boolean isFront;
    /** The card's bounds on the photo, in pixels. */
    public String cardLeft;
    public String cardTop;
    public String cardWidth;
    public String cardHeight;
}

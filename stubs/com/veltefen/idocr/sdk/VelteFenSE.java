// Stand-in for the ID-card OCR SDK's engine handle (com.veltefen.idocr.sdk.VelteFenSE, a native library).
package com.veltefen.idocr.sdk;

public class VelteFenSE {
}

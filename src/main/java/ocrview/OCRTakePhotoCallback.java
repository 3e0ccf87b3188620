package ocrview;

/** What the camera page's buttons act on (agora.common.CostTimer, over the take-photo presenter). */
public interface OCRTakePhotoCallback {
}

/*
 * Holds one fixed set of camera, preview and per-frame processing settings for live capture, plus
 * a text form for display. Size, frame rate, id and the two position flags are required. The other
 * options are nullable, so a caller may leave them unset. As a data class, equality, hashCode and
 * copy use every constructor property.
 */
package medialive

/**
 * All properties are val, so copy(zoomLevel = 2) is the way to change one setting and keep the
 * others.
 */
data class LiveCameraConfiguration(
    val cameraId : Long,
    val cameraWidth : Long,
    val cameraHeight : Long,
    val cameraFps : Long,
    val previewWidth : Long,
    val previewHeight : Long,
    val maxZoomLevel : Long?,
    val zoomLevel : Long?,
    val adjustBrightnessInterval : Long?,
    val maxExposureCompensation : Long?,
    val minExposureCompensation : Long?,
    val exposureCompensation : Long?,
    val enableCameraRawData : Boolean?,
    val warpType : Long?,
    val enableFaceDetect : Boolean?,
    val videoRotation : Long?,
    val enableFilterScale : Boolean?,
    val enableBlinkDetect : Boolean?,
    val enableFaceExpressionDetect : Boolean?,
    val faceDetectFrameSkip : Long?,
    val enableMouthSeg : Boolean?,
    val frameInterval : Long?,
    val isFrontCaptureDevicePosition : Boolean,
    val isOrientation : Boolean,
) {
    /**
     * This replaces the generated toString. The label and some keys differ from the property
     * names: cameraId prints as cameraID and cameraFps as cameraFPS.
     */
    override fun toString(): String {
        // Null options print as the text null. A new constructor property is not listed here until
        // it is added by hand.
        return "SDKMediaLiveCameraConfiguration(cameraID=${cameraId}, cameraWidth=${cameraWidth}, cameraHeight=${cameraHeight}, cameraFPS=${cameraFps}, previewWidth=${previewWidth}, previewHeight=${previewHeight}, maxZoomLevel=${maxZoomLevel}, zoomLevel=${zoomLevel}, adjustBrightnessInterval=${adjustBrightnessInterval}, maxExposureCompensation=${maxExposureCompensation}, minExposureCompensation=${minExposureCompensation}, exposureCompensation=${exposureCompensation}, enableCameraRawData=${enableCameraRawData}, warpType=${warpType}, enableFaceDetect=${enableFaceDetect}, videoRotation=${videoRotation}, enableFilterScale=${enableFilterScale}, enableBlinkDetect=${enableBlinkDetect}, enableFaceExpressionDetect=${enableFaceExpressionDetect}, faceDetectFrameSkip=${faceDetectFrameSkip}, enableMouthSeg=${enableMouthSeg}, frameInterval=${frameInterval}, isFrontCaptureDevicePosition=$isFrontCaptureDevicePosition, isOrientation=$isOrientation)"
    }
}

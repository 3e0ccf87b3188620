/*
 * When run, forwards one stored integer to the camera object of the host's input, cast to
 * CameraPreview. mType picks which of six methods receives it, and a null input or camera makes
 * the call do nothing.
 */
package camera

import app.media2.GameResource
import preview.CameraPreview

internal class CameraCallbackTask(
        private val mHost: GameResource,
        private val mValue: Int,
        private val mType: Int
) : Runnable {


    override fun run() {
        val preview = this.mHost.input as CameraPreview?
        val callback = preview?.camera
        when (this.mType) {
            0 -> callback?.onStatus(this.mValue)
            1 -> callback?.onZoomChanged(this.mValue)
            2 -> callback?.onProgress(this.mValue)
            3 -> callback?.setExposureCompensation(this.mValue)
            4 -> callback?.onStateChanged(this.mValue)
            else -> callback?.setLevel(this.mValue)
        }
    }

}

/*
 * When run, forwards one stored Boolean to the camera object of the host's input. mType 0, 1 and 2
 * select mute, pause and enable, and any other value sets visibility.
 */
package camera

import app.media2.GameResource
import preview.CameraPreview

internal class CameraFlagTask(
        private val mHost: GameResource,
        private val mValue: Boolean,
        private val mType: Int
) : Runnable {

    override fun run() {
        val preview = this.mHost.input as CameraPreview?
        val callback = preview?.camera
        when (this.mType) {
            0 -> callback?.setMute(this.mValue)
            1 -> callback?.setPaused(this.mValue)
            2 -> callback?.setEnabled(this.mValue)
            else -> try {
                callback?.setVisible(this.mValue)
            } catch (ignored: Exception) {
            } catch (ignored: Error) {
            }
        }
    }

}

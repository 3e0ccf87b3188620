package app.webview2

import android.view.View
import com.veldavan.face.api.IDTUICallBack
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment
import com.veldavan.face.utils.ClientConfigUtil

/**
 * Kind 1 of the first-commit multi-role engine (src/pending/java/app/webview2/MwcEngine.kt, its other roles
 * wait there): the document screen's "photo required" box, whose OK opens the album-or-camera sheet or the camera.
 */
class MwcEngine(@JvmField val target: Any?, @JvmField val kind: Int) : IDTUICallBack.MessageBoxCallBack {

    /**
     * The effect scene's renderer role: its callers (TrackEffect, TextureRenderer) reach these only
     * under `!TextUtils.isEmpty(null)`, which never holds; the first-commit release only casts its
     * target to the unbuilt BeautyPipeline.
     */
    fun play() {
    }

    fun release() {
    }

    override fun onCancel() {
    }

    override fun onOK() {
        if (ClientConfigUtil.h == -1) {
            ClientConfigUtil.h =
                if ("1" == ClientConfigUtil.c("OCR_SOURCE_ALBUM")) 1 else 0
        }
        val useMultipePhotoFragment = 1 == ClientConfigUtil.h
        val photoFragment = target as OCRContentFragment
        if (useMultipePhotoFragment) {
            val photoSourceChooseOverlay: View = photoFragment.photoSourceChooseOverlay
            photoSourceChooseOverlay.visibility = View.VISIBLE
        } else {
            photoFragment.showTakePhotoFragment()
        }
    }
}

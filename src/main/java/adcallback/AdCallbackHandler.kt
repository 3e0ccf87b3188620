package adcallback

import app.ui.UiUtils
import com.veldavan.face.api.IDTUICallBack
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment

/**
 * The document screen's exit box role of the first-commit multi-role handler (src/pending/java/adcallback/
 * AdCallbackHandler.kt, its ad and verify roles wait there): OK leaves the flow, Cancel hides the box.
 */
class AdCallbackHandler(@JvmField var delegate: Any?) : IDTUICallBack.MessageBoxCallBack {

    override fun onCancel() {
        UiUtils.setViewsVisibility(4, (delegate as OCRContentFragment).commonDialog)
    }

    override fun onOK() {
        val fragment = delegate as OCRContentFragment
        fragment.iOCRCallback?.onExit()
    }
}

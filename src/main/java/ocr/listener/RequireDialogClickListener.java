/*
 * Tracks the click and shows the content fragment's requirement dialog, reaching the fragment
 * through the photo view's listener; nothing happens when no listener is set.
 */
package ocr.listener;

import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.widget.OCRPhotoView;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;
import ocrfragment.ContentPhotoViewCallback;
import widgetapi.IPhotoClickListener;

/**
 * 点击显示要求弹窗
 */
public final class RequireDialogClickListener implements View.OnClickListener {

    public final OCRPhotoView view;

    public RequireDialogClickListener(OCRPhotoView view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        IPhotoClickListener callback = view.listener;
        // The cast chain assumes a ContentPhotoViewCallback holding an OCRContentFragment; any
        // other type throws ClassCastException.
        if (callback != null) {
            ((OCRContentFragment) ((ContentPhotoViewCallback) callback).fragment).showRequireDialog();
        }
    }
}

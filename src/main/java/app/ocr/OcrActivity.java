/*
 * Runs an OCR capture screen around one OcrHelper that holds the shared state: the preview
 * callback, the current preview bitmap and the UI callback. onCreate wires the helper to a fresh
 * preview callback, marks the session sequence and installs a content fragment, which then becomes
 * the helper's UI callback. Camera captures and images returned to onActivityResult both go
 * through handleCapturedPhoto, which stores a bitmap on the helper and passes the capture on to
 * the UI callback. onDestroy drops pending handler work, logs the time elapsed since the helper's
 * start time and resets the LeakReporter's shared fields.
 */
package app.ocr;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import ads.PreviewSurfaceCallback;

import app.codec.MediaEncoder;
import app.config4.VerifySession;
import app.leak2.LeakReporter;
import app.verify.BaseVerifyActivity;

import com.veldavan.face.R;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;

import java.util.ArrayList;

import elnedor.OcrHelper;

import ocrview.IOCRContentView;

/**
 * Every lifecycle and callback override here is final, so subclasses cannot change this OCR flow.
 */
public abstract class OcrActivity extends BaseVerifyActivity {

    /**
     * Until onCreate installs a fragment implementing IOCRContentView, the helper's uiCallback may
     * be null, so each path that uses it checks first.
     */
    public final OcrHelper ocrHelper = new OcrHelper();
    /**
     * While set, the next gain of window focus requests permissions and may open the camera, and
     * then clears the flag.
     */
    public boolean pendingResume = false;
    /**
     * Only the first fragment installed is kept here.
     */
    public Fragment contentFragment;

    @Override
    public final void onMissingPermissions(ArrayList permissions) {
        ocrHelper.handlePermissions(permissions);
    }

    /**
     * Does nothing without a UI callback. "camera" crops the preview's own bitmap to rect, and
     * "photo" keeps the given bitmap whole. Any other source, null included, is logged as
     * ocrSourceError and leaves previewBitmap as it was. In each case the callback still gets the
     * original arguments.
     */
    public final void handleCapturedPhoto(Bitmap bitmap, RectF rect, String source) {
        OcrHelper helper = ocrHelper;
        if (helper.uiCallback != null) {
            if ("camera".equals(source)) {
                // The crop reads the frame held by the preview callback set up in onCreate, not
                // the bitmap argument.
                helper.previewBitmap = MediaEncoder.cropBitmap(((PreviewSurfaceCallback) helper.previewCallback).previewBitmap, rect);
            } else if ("photo".equals(source)) {
                helper.previewBitmap = bitmap;
            } else {
                RecordService instance = RecordService.getInstance();
                String[] eventArgs = new String[2];
                eventArgs[0] = "source";
                // TextUtils.isEmpty treats null and "" alike, so both are logged as "NULL".
                eventArgs[1] = TextUtils.isEmpty(source) ? "NULL" : source;
                instance.recordEvent(4, "ocrSourceError", eventArgs);
            }
            helper.uiCallback.onPhotoTakenCompleted(bitmap, rect, source);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so cancelled results and every other request code are ignored.
        if (requestCode == 188 && resultCode == -1) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(data, "r");
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                    descriptor.close();
                    // A picked image has no crop rect and goes down the "photo" branch.
                    handleCapturedPhoto(bitmap, (RectF) null, "photo");
                } catch (Exception e) {
                    // A failure while opening or reading the image is recorded and the image is
                    // dropped.
                    RecordService.getInstance().recordException(e);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super is never called, so the activity does not close on its own when back is pressed;
        // the UI callback decides.
        IDTBaseOCRUICallBack callback = ocrHelper.uiCallback;
        if (callback != null) {
            callback.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Set before super.onCreate so that BaseVerifyActivity's setup already sees the flag.
        this.lightNavBar = true;
        super.onCreate(bundle);
        setContentView(R.layout.ocr_layout);
        OcrHelper helper = ocrHelper;
        helper.context = this;
        PreviewSurfaceCallback previewSurfaceCallback = new PreviewSurfaceCallback();
        previewSurfaceCallback.previewView = null;
        previewSurfaceCallback.takePhotoStartTime = -1;
        helper.previewCallback = previewSurfaceCallback;
        IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
        if (ocrListener != null) {
            ocrListener.init();
        }
        VerifySession session = VerifySession.getInstance();
        session.getClass();
        session.bizSequence = "ocrFront";
        // This fires only if the helper already has a UI callback, because the fragment's callback
        // is attached further down.
        IDTBaseOCRUICallBack callback = helper.uiCallback;
        if (callback != null) {
            callback.onVerifyBegin();
        }
        // Use the configured content fragment class, falling back to the default one
        Class fragmentClass = (Class) LeakReporter.getInstance().holder;
        // A configured class that does not extend Fragment is discarded, so the default fragment
        // is used instead.
        if (!(fragmentClass == null || Fragment.class.isAssignableFrom(fragmentClass))) {
            fragmentClass = null;
        }
        if (fragmentClass == null) {
            fragmentClass = OCRContentFragment.class;
        }
        Fragment fragment = null;
        try {
            // The tag joins the activity's simple name, the container id and the class's toString
            // (for example "ScanActivity:<id>:class ...OCRContentFragment"), so a recreated
            // activity finds the fragment it added before.
            String tag = getClass().getSimpleName() + ":" + R.id.ocr_container + ":" + fragmentClass;
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                // Reusing the tagged fragment avoids stacking a second copy in the container.
                transaction.attach(fragment);
            } else {
                fragment = (Fragment) fragmentClass.newInstance();
                // A fragment that is not an IOCRContentView is logged and reported but never
                // added, and it does not become the UI callback below.
                if (fragment instanceof IOCRContentView) {
                    transaction.replace(R.id.ocr_container, fragment, tag);
                } else {
                    RecordService recorder = RecordService.getInstance();
                    String[] eventArgs = new String[2];
                    eventArgs[0] = "errMsg";
                    eventArgs[1] = fragment.getClass().getName();
                    recorder.recordEvent(4, "invalidOCRContentFragment", eventArgs);
                    helper.reportErrorCode("Z7001");
                }
            }
            // This commits even after state has been saved; the change can be lost on restore
            // instead of throwing.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            RecordService recorder = RecordService.getInstance();
            String[] eventArgs = new String[2];
            eventArgs[0] = "msg";
            eventArgs[1] = RecordService.getStackTraceString(e);
            recorder.recordEvent(2, "OCRContentFragmentInit", eventArgs);
        }
        if (fragment != null && (fragment instanceof IOCRContentView)) {
            IOCRContentView contentView = (IOCRContentView) fragment;
            if (this.contentFragment == null) {
                this.contentFragment = fragment;
            }
            helper.uiCallback = contentView;
            // The fragment reports OCR results back through the helper's callback.
            contentView.setOCRCallback(helper.ocrCallback);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        OcrHelper helper = ocrHelper;
        helper.handler.removeCallbacks((Runnable) null);
        // Removes only the pending messages with what == 0.
        helper.handler.removeMessages(0);
        String cost = Long.toString(System.currentTimeMillis() - helper.startTime);
        String[] eventArgs = new String[2];
        eventArgs[0] = "cost";
        eventArgs[1] = String.valueOf(cost);
        RecordService.getInstance().recordEvent(2, "destroyOCRActivity", eventArgs);
        // Clearing holder and the static config means the next OCR screen reads a fresh fragment
        // class and config, not this one's.
        LeakReporter instance = LeakReporter.getInstance();
        instance.holder = null;
        instance.delegate = null;
        LeakReporter.docConfig = null;
        LeakReporter.configLoaded = false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.pendingResume && hasFocus) {
            // The camera opens only when the permission check returns true. The flag is cleared
            // either way, so a failed check is not retried on later focus changes.
            if (requestRequiredPermissions()) {
                ocrHelper.openCamera();
            }
            this.pendingResume = false;
        }
    }
}

package elnedor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import ads.PreviewSurfaceCallback;

import app.config4.VerifySession;
import app.face.MultiLangManager;
import app.leak2.OCRStage;
import app.ocr.OcrActivity;
import app.report4.ReportEntry;

import baseverify.FaceVerifyLauncher;

import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import ocrview.IOCRCallback;
import ocrview.IOCRContentView;

/**
 * The OCR controller of the document screens (OcrActivity's ocrHelper): it walks the stages front,
 * back, transition, sends each photo to the server (OcrRequester) and hands the result to the content
 * page; the transition stage goes on to face liveness.
 */
public final class OcrHelper implements IOCRCallback {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long startTime = System.currentTimeMillis();
    public final IOCRCallback ocrCallback = this;
    public OcrActivity context;
    public IOCRContentView uiCallback;
    public PreviewSurfaceCallback previewCallback;
    public Bitmap previewBitmap;
    /** The photo last sent to the server and its name there; a retry sends it again under the same name. */
    public Bitmap bitmap;
    public String ossFileName;
    public String source;
    public boolean backDone;
    public OCRStage stage = OCRStage.DTFOCRVerifyFront;

    /** The result of one recognition request; it carries the side and source it was asked for. */
    public static final class Callback implements APICallback {
        public final OcrHelper owner;
        public final boolean isFront;
        public final String source;
        public final long startTime = System.currentTimeMillis();

        public Callback(OcrHelper owner, boolean isFront, String source) {
            this.owner = owner;
            this.isFront = isFront;
            this.source = source;
        }

        @Override
        public void onSuccess(Object result) {
            owner.handler.post(new OcrResultTask(this, (OCRInfo) result));
        }

        @Override
        public void onError(String code, String message, String type) {
            owner.handler.post(() -> owner.onIdentifyError(code, message, type, source));
        }
    }

    public void reportErrorCode(String code) {
        RecordService.getInstance().recordEvent(2, "ocrExit", "errCode", code);
        if (context != null) {
            context.finish();
        }
        VerifySession.getInstance().reportErrorAndExit(code, null);
    }

    /** Camera permission refused: the page says so (one button); the photo slot can ask again. */
    public void handlePermissions(ArrayList permissions) {
        if (permissions == null || permissions.isEmpty()) {
            openCamera();
            return;
        }
        if (uiCallback != null) {
            uiCallback.onMessageBoxShow(
                    MultiLangManager.getDocText(context, R.string.dtf_global_alert, "dialogPermissionTitle"),
                    MultiLangManager.getDocText(context, R.string.dtf_ocr_permission_msg, "dialogPermissionMsg"),
                    MultiLangManager.getDocText(context, R.string.dtf_global_positive_btn, "dialogPermissionConfirm"),
                    null, "Z1019", null);
        }
    }

    public void openCamera() {
        if (uiCallback != null) {
            uiCallback.onPermissionGranted();
        }
    }

    public void setLoading(boolean loading) {
        if (uiCallback != null) {
            if (loading) {
                uiCallback.showLoading();
            } else {
                uiCallback.hideLoading();
            }
        }
    }

    public boolean isFinished() {
        return context == null || context.isFinishing();
    }

    @Override
    public OCRStage getCurrentStage() {
        return stage;
    }

    /** Front goes to back once recognised, back to the transition, which starts face liveness. */
    @Override
    public OCRStage nextStage(ReportEntry entry) {
        if (stage == OCRStage.DTFOCRVerifyFront) {
            stage = OCRStage.DTFOCRVerifyBack;
        } else if (stage == OCRStage.DTFOCRVerifyBack) {
            if (!backDone) {
                entry.message = "ocrBackNotDone";
                return stage;
            }
            stage = OCRStage.DTFOCRVerifyTransition;
            VerifySession.getInstance().bizSequence = "ocrFinish";
            if (context != null) {
                FaceVerifyLauncher.launchFaceVerify(context, new HashMap<String, Object>());
                context.finish();
            }
        }
        return stage;
    }

    /** The form check of the front (the form's certName/certNo): an empty name or number, or a number not of 15 or 18 signs (last may be X). */
    @Override
    public String updateOcrInfo(OCRInfo info) {
        if (TextUtils.isEmpty(info.certName)) {
            return "ocr_cert_name_empty";
        }
        if (TextUtils.isEmpty(info.certNo)) {
            return "ocr_cert_no_invalid_empty";
        }
        if (!info.certNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "ocr_cert_no_invalid";
        }
        if (com.veldavan.face.ocr.verify.DTFOcrFacade.ocrListener != null) {
            com.veldavan.face.ocr.verify.DTFOcrFacade.ocrListener.updateOcrInfo(info.certName, info.certNo);
        }
        return "";
    }

    @Override
    public void startOCRIdentify(Bitmap photo, String photoSource) {
        bitmap = photo;
        source = photoSource;
        ossFileName = "ocr_" + (stage == OCRStage.DTFOCRVerifyFront ? "front_" : "back_") + System.currentTimeMillis() + ".jpg";
        startOCRIdentify(ossFileName, VerifySession.getInstance().certifyId);
    }

    @Override
    public void startOCRIdentify(String fileName, String zimId) {
        if (bitmap == null) {
            return;
        }
        setLoading(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        boolean front = stage == OCRStage.DTFOCRVerifyFront;
        OcrRequester.startIdentify(zimId, fileName, front, base64, source, new Callback(this, front, source));
    }

    /**
     * A transport failure (no type: the request got no answer) asks to retry; a server answer that is no
     * recognition (type "SERVER") is a failed recognition: the page's box, whose button names the photo source.
     */
    public void onIdentifyError(String code, String message, String type, String photoSource) {
        setLoading(false);
        RecordService.getInstance().recordEvent(2, "zimOCRIdentify", "status", "fail", "resultCode", String.valueOf(code), "type", String.valueOf(type), "source", String.valueOf(photoSource));
        if (uiCallback == null || isFinished()) {
            return;
        }
        if (type == null) {
            uiCallback.onMessageBoxShow(
                    MultiLangManager.getDocText(context, R.string.dtf_global_alert, "dialogNetworkFailTitle"),
                    MultiLangManager.getDocText(context, R.string.dtf_global_alert, "dialogNetworkFailMsg"),
                    MultiLangManager.getDocText(context, R.string.dtf_global_positive_btn, "dialogNetworkFailConfirm"),
                    MultiLangManager.getDocText(context, R.string.dtf_global_negative_btn, "dialogNetworkFailCancel"),
                    "Z1042", new NetErrorDialogCallback(this, VerifySession.getInstance().certifyId, code));
            return;
        }
        ReportEntry entry = new ReportEntry(code == null ? "Z1042" : code);
        entry.stackTrace = photoSource;
        uiCallback.onIdentityResult(null, entry);
    }

    /** Album pick; the result comes back to OcrActivity.onActivityResult (188). */
    @Override
    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        context.startActivityForResult(intent, 188);
    }

    /** True when the camera may open now; otherwise the permission is asked and the answer comes to handlePermissions. */
    @Override
    public boolean checkPermission() {
        return context != null && context.requestRequiredPermissions();
    }

    @Override
    public PreviewSurfaceCallback getOCRTakePhotoPresenter() {
        return previewCallback;
    }

    @Override
    public void onTakePhotoCloseClick() {
        if (uiCallback != null) {
            uiCallback.finishTakePhotoPage();
        }
    }

    @Override
    public void onError(String errorCode) {
        reportErrorCode(errorCode);
    }

    @Override
    public void onExit() {
        reportErrorCode("Z1008");
    }
}

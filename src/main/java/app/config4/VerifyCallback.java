package app.config4;


import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.toyger.base.face.ToygerFaceService;



/**
 * Routes API results to either a capture task or an NFC verify flow, depending on kind. Built here: kind 0
 * (the capture task); the NFC kind waits in src/pending.
 */
public final class VerifyCallback implements APICallback {
    // kind 0: owner is a CaptureTask; otherwise owner is an NfcVerifyCallback
    public final int kind;
    public final Object owner;

    public VerifyCallback(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onError(String str, String str2, String str3) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                String str4 = "stopPreviewError";
                // A stopPreviewError is only logged, and only when a message is present. The face
                // service is not notified.
                if (str4.equals(str3)) {
                    if (!TextUtils.isEmpty(str2)) {
                        RecordService.getInstance().recordEvent(4, "photinusException", "errMsg", str2);
                        return;
                    }
                    return;
                }
                ToygerFaceService toygerFaceService = ((CaptureTask) obj).target.faceService;
                if (toygerFaceService != null) {
                    try {
                        // Any other capture error sends native state 111 with an empty payload,
                        // whereas success sends the photo JSON.
                        toygerFaceService.updateNativeState(111, "");
                        return;
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            default:
                // Other kinds (the NFC verify answer) wait in src/pending with NfcReadActivity.
                return;
        }
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                // For kind 0 the result must be the photo JSON string. Exceptions from the update
                // are swallowed here, while onError records them.
                String str = (String) obj;
                ToygerFaceService toygerFaceService = ((CaptureTask) obj2).target.faceService;
                if (toygerFaceService != null) {
                    try {
                        toygerFaceService.updateNativeState(111, str);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}

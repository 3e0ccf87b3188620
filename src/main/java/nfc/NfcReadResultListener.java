/*
 * Receives the ID-card NFC reader's start, failure and success callbacks and drives the read
 * screen from them. onStart cancels the activity's pending countdown and records the read start
 * time, which the other two callbacks use for cost logging. onFailed stops reader mode, maps the
 * error code to a localized hint, and schedules the dialog to hide. onSuccess stops reader mode
 * and shows the loading view. It then signs the request id with a hash keyed on the session token,
 * builds a nested JSON payload, and hands it with a callback to the liveness verifier.
 */
package nfc;

import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.R;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavTask;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.NfcInfo;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.idocr.sdk.listener.OnGetResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.MediaEncoder;
import app.face.ConfigCache;
import app.face.MultiLangManager;
import app.face.PendingRequest;
import app.config4.VerifyCallback;
import app.config4.VerifySession;
import app.tasks.TaskRunnable;
import face.params.ValidateParams;
import face.verify.ChainedVerifier;

public final class NfcReadResultListener extends OnGetResultListener {
    /**
     * Set only in onStart. If a failure or success arrives without a prior onStart, it is still 0
     * and nfc_read_cost logs the raw epoch milliseconds.
     */
    public long startTimeMillis;
    /**
     * Shared activity whose fields (lastTag, readerModeOn, nfcAdapter, readClickTime, docType)
     * every callback reads or writes directly.
     */
    public final NfcReadActivity activity;

    public NfcReadResultListener(NfcReadActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onFailed(int errorCode, String message, String bizId) {
        NfcReadActivity activity = this.activity;
        // Clearing the last tag keeps a stale tag from being reused after a failed read.
        activity.lastTag = null;
        if (activity.readerModeOn) {
            NfcAdapter nfcAdapter = activity.nfcAdapter;
            if (nfcAdapter != null) {
                // Disabling reader mode can throw; the error is logged at level 4 and the failure
                // handling continues.
                try {
                    nfcAdapter.disableReaderMode(activity);
                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
                }
            }
            // The delayed task runs only when reader mode was on, and only 3000 ms after the
            // failure.
            activity.mainHandler.postDelayed(new TaskRunnable(this, 7), 3000L);
        }
        // Two costs are logged. Listen cost runs from the user's read click, and read cost from
        // onStart. For example, a click at t=1000, onStart at t=4000 and a failure at t=5500 log
        // 4500 and 1500.
        long nfcListenTime = System.currentTimeMillis() - activity.readClickTime;
        String flowListenTime = String.valueOf(nfcListenTime);
        long currTimeS = System.currentTimeMillis() - startTimeMillis;
        String dialogMessage;
        // Several error codes share one hint key. Any code not listed falls to the default, which
        // uses the same "error and retry" text as the largest group below.
        switch (errorCode) {
            case -990011:
            case -99010:
            case -99008:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_nfc_service_err, "readDialogNFCServiceError");
                break;
            case -99098:
            case -99002:
            case -99001:
            case -93006:
            case -91006:
            case -91001:
            case -54003:
            case -35001:
            case -31006:
            case -13012:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_error_and_retry, "readDialogErrorAndRetry");
                break;
            case -99016:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_doc_not_support, "readDialogDocNotSupported");
                break;
            case -93009:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_nfc_disable, "readDialogNFCDisable");
                break;
            case -93008:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_not_support, "readDialogDeviceNotSupported");
                break;
            case -93005:
            case -91007:
            case -91005:
            case -31001:
            case -22003:
            case -20005:
            case -20004:
            case -20003:
            case -20002:
            case -20001:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_network_error, "readDialogCheckNetworkAndRetry");
                break;
            case -93003:
            case -93001:
            // Code -1 shares the card-moved hint with two reader codes.
            case -1:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_card_move, "readDialogCardMove");
                break;
            case -93002:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_wrong_doc, "readDialogWrongDoc");
                break;
            case -53002:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_nfc_err, "readDialogDeviceNFCError");
                break;
            case -53001:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_doc_config_error, "readDialogDocConfigError");
                break;
            default:
                dialogMessage = MultiLangManager.getNfcText(activity, R.string.dtf_ui_nfc_hint_read_error_and_retry, "readDialogErrorAndRetry");
                break;
        }
        NfcReadStatusDialog nfcReadStatusDialog = activity.getStatusDialog();
        if (nfcReadStatusDialog != null) {
            // Status 3 carries the chosen hint, whereas onStart and onSuccess pass status 1 and 2
            // with empty text.
            nfcReadStatusDialog.setDialogStatus(3, dialogMessage);
        }
        // The real error code goes to hideStatusLater with false here, while the success path
        // passes -1 and true.
        activity.hideStatusLater(errorCode, false);
        RecordService.getInstance().recordEvent(2, "NFCSDKFailedCalled", "code", Integer.toString(errorCode), "msg", message, "docType", activity.docType, "biz_id", bizId, "nfc_listen_cost", flowListenTime, "nfc_read_cost", String.valueOf(currTimeS));
    }

    @Override
    public final void onStart() {
        super.onStart();
        NfcReadActivity activity = this.activity;
        activity.lastTag = null;
        // Cancelling the activity's countdown once the reader reports a start keeps it from firing
        // while a card is being read.
        PendingRequest pendingRequest = activity.timeoutCountdown;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        NfcReadStatusDialog nfcReadStatusDialog = activity.getStatusDialog();
        if (nfcReadStatusDialog != null) {
            nfcReadStatusDialog.setDialogStatus(1, "");
        }
        RecordService.getInstance().recordEvent(2, "NFCSDKStartCalled", "docType", activity.docType);
        // Recorded after the log call; onFailed and onSuccess subtract it to get nfc_read_cost.
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onSuccess(VeltefenResult result) {
        NfcReadActivity activity = this.activity;
        // Unlike onFailed, success leaves lastTag untouched and schedules no delayed task after
        // turning reader mode off.
        if (activity.readerModeOn) {
            NfcAdapter adapter = activity.nfcAdapter;
            if (adapter != null) {
                try {
                    adapter.disableReaderMode(activity);
                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
                }
            }
        }
        LinearLayout loadingLayout = (LinearLayout) activity.findViewById(R.id.zim_loading_layout);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            TextView loadingView = (TextView) activity.findViewById(R.id.zim_text_loading);
            if (loadingView != null) {
                loadingView.setText(MultiLangManager.getNfcText(activity, R.string.zim_face_verify_loading, "verifyLoading"));
                loadingView.setTextColor(ValueProvider.getNfcConfig().getLoadingTxtColor(VerifySession.getInstance().getContext(), R.color.zim_default_loading_text_color));
            }
            ImageView loadingImageView = (ImageView) activity.findViewById(R.id.pb_form_submit_progress);
            if (loadingImageView != null) {
                // The configured loading image is shown only if a drawable decodes from the
                // configured base64 or path. Otherwise the default loading image stays visible and
                // this image view stays hidden.
                Drawable loadingDrawable = ConfigCache.loadDrawable(-1, ValueProvider.getNfcConfig().getVerifyLoadingBase64(), ValueProvider.getNfcConfig().getVerifyLoadingPath());
                if (loadingDrawable != null) {
                    View verifyLoadingImage = activity.findViewById(R.id.zim_loading_img);
                    if (verifyLoadingImage != null) {
                        verifyLoadingImage.setVisibility(View.GONE);
                    }
                    loadingImageView.setVisibility(View.VISIBLE);
                    loadingImageView.setImageDrawable(loadingDrawable);
                }
            }
        }
        long nfcListenTime = System.currentTimeMillis() - activity.readClickTime;
        String nfcListenCost = String.valueOf(nfcListenTime);
        long currTimeS = System.currentTimeMillis() - this.startTimeMillis;
        RecordService.getInstance().recordEvent(2, "NFCSDKSuccessfullyCalled", "docType", activity.docType, "reqId", result.reqId, "nfc_listen_cost", nfcListenCost, "nfc_read_cost", String.valueOf(currTimeS));
        // Verification time is measured from here and passed to the callback, separate from the
        // NFC read costs logged above.
        long certifyBeginTime = System.currentTimeMillis();
        String zimId = VerifySession.getInstance().certifyId;
        RecordService.getInstance().recordEvent(2, "startNFCNetVerify", "status", "start net verify");
        NfcInfo nfcInfo = new NfcInfo();
        nfcInfo.reqId = result.reqId;

        // MurmurHash3 (32-bit) of token + reqId, seeded with the string length
        String signRaw = VerifySession.getInstance().getProtocolContent().token + result.reqId;
        byte[] signBytes = signRaw.getBytes();
        int byteCount = signBytes.length;
        int h = signRaw.length();
        // Full 4-byte blocks are hashed first. For 10 bytes, blockEnd is 8, so two blocks are
        // processed and the remaining 2 bytes go through the tail switch.
        int blockEnd = byteCount & ~3;
        for (int i = 0; i < blockEnd; i += 4) {
            // Bytes are assembled little-endian. The top byte needs no 0xff mask because shifting
            // left by 24 discards its sign-extended bits.
            int block = (signBytes[i] & 0xff | (signBytes[i + 1] & 0xff) << 8 | (signBytes[i + 2] & 0xff) << 16
                    | signBytes[i + 3] << 24) * -862048943;
            h ^= (block >>> 17 | block << 15) * 461845907;
            h = (h >>> 19 | h << 13) * 5 - 430675100;
        }
        int tail = 0;
        // The cases fall through, so a 3-byte tail packs bytes 2, 1 and 0 before the single mix in
        // case 1. A length that is a multiple of 4 skips the tail mix.
        switch (byteCount & 3) {
            case 3:
                tail |= (signBytes[blockEnd + 2] & 0xff) << 16;
                // fall through
            case 2:
                tail |= (signBytes[blockEnd + 1] & 0xff) << 8;
                // fall through
            case 1:
                tail = (tail | signBytes[blockEnd] & 0xff) * -862048943;
                h ^= (tail >>> 17 | tail << 15) * 461845907;
                break;
            default:
                break;
        }
        // Final avalanche: mix in the byte length, then alternate xor-shifts and multiplies. The
        // signed int result is sent as a decimal string, so it may be negative.
        h ^= byteCount;
        h = (h ^ h >>> 16) * -2048144789;
        h = (h ^ h >>> 13) * -1028477387;
        nfcInfo.sign = Integer.toString(h ^ h >>> 16);

        ValidateParams validateParams = new ValidateParams();
        validateParams.certifyId = zimId;
        validateParams.nfcInfo = nfcInfo;
        validateParams.context = activity;
        MediaEncoder.readPublicKey(VerifySession.getInstance().getContext());
        validateParams.metaInfo = VerifySession.getInstance().buildExtInfo();
        validateParams.protocolContent = VerifySession.getInstance().getProtocolContent();
        // The retry count is one less than the encoder's shared counter.
        validateParams.retryCount = MediaEncoder.counter - 1;
        String protocolJson = VerifySession.getInstance().protocolJson;
        // The callback receives the certify id and start time so it can report on the verification
        // result.
        NfcVerifyCallback zimValidateCallback = new NfcVerifyCallback(activity, validateParams.certifyId, certifyBeginTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("validateParams", validateParams);
        params.put("zimValidateCallback", zimValidateCallback);
        params.put("callback", new VerifyCallback(zimValidateCallback, 1));
        // Reads back the same ValidateParams object stored above. The certifyData set on it later
        // is therefore visible through the map entry too.
        ValidateParams requestParams = (ValidateParams) params.get("validateParams");
        Blob blob = new Blob();
        BlobElem blobElem = new BlobElem();
        blobElem.subType = "Pano";
        blobElem.idx = 0;
        blobElem.version = "1.0";
        blobElem.type = "face";
        // The blob always holds exactly one face element, with an empty blob version.
        blob.blobElem = new BlobElem[]{blobElem};
        blob.blobVersion = "";
        Meta meta = new Meta();
        meta.serialize = 1;
        meta.type = "zface";
        meta.collectInfo = new HashMap<>();
        try {
            String hash = requestParams.hash;
            RuntimeInfo runtimeInfo = new RuntimeInfo();
            runtimeInfo.hash = hash;
            runtimeInfo.algVerison = "";
            // Only nfcInfo, which carries reqId and the computed sign, goes into collectInfo. An
            // exception inside this block is swallowed and leaves collectInfo without it.
            meta.collectInfo.put("nfcInfo", requestParams.nfcInfo);
        } catch (Exception ignored) {
        }
        ValidateData data = new ValidateData();
        data.blob = blob;
        data.meta = meta;
        ValidateContent content = new ValidateContent();
        // The payload is nested. ValidateData becomes a JSON string in content.content, and the
        // whole content then becomes another JSON string (zimData) inside jsonParams.
        content.content = JSON.toJSONString(data);
        BisBehavLog log = new BisBehavLog();
        BisClientInfo clientInfo = new BisClientInfo();
        clientInfo.setClientVer("2.3.39");
        clientInfo.setModel(Build.MODEL);
        clientInfo.setOs("android");
        clientInfo.setOsVer(Build.VERSION.RELEASE);
        ProtocolContent protocolContent = requestParams.protocolContent;
        BisBehavToken token = new BisBehavToken();
        // Without protocol content, the token fields stay unset and bisToken below stays the empty
        // string.
        if (protocolContent != null) {
            token.setToken(protocolContent.token);
            token.setSampleMode(protocolContent.sampleMode);
            token.setType(protocolContent.type);
        }
        BisBehavCommon common = new BisBehavCommon();
        common.setInvtp("normal");
        common.setTm("");
        common.setRetry(String.valueOf(requestParams.retryCount));
        ArrayList<BisBehavTask> tasks = new ArrayList<>();
        log.setBehavCommon(common);
        log.setBehavTask(tasks);
        log.setBehavToken(token);
        log.setClientInfo(clientInfo);
        // The behaviour log is JSON-serialized, turned into bytes with the default charset, and
        // base64-encoded. Its task list is always empty here.
        content.behavLog = MediaEncoder.encodeBase64(JSON.toJSONString(log).getBytes());
        content.contentSig = "";
        content.behavLogSig = "";
        content.bisToken = "";
        if (protocolContent != null) {
            content.bisToken = protocolContent.token;
        }
        String zimData = JSON.toJSONString(content);
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("zimId", requestParams.certifyId);
        jsonParams.put("zimData", zimData);
        JSONObject externParam = new JSONObject();
        externParam.put("meta_info", requestParams.metaInfo);
        jsonParams.put("externParam", externParam);
        // The final request JSON holds zimId, zimData and externParam.meta_info. It is stored on
        // the params object and also under the "data" key for the verifier.
        requestParams.certifyData = jsonParams.toJSONString();
        params.put("data", requestParams.certifyData);
        MemoryService.getInstance().trigger("nfcVerify");
        // Verification runs with the VerifyCallback stored under "callback", which wraps the
        // NFC-specific callback.
        ChainedVerifier.getInstance().verifyLiveness(params, (APICallback) params.get("callback"));
        NfcReadStatusDialog nfcReadStatusDialog = activity.getStatusDialog();
        if (nfcReadStatusDialog != null) {
            // The status dialog is updated right after the verify call is made, without waiting
            // for the network result.
            nfcReadStatusDialog.setDialogStatus(2, "");
        }
        activity.hideStatusLater(-1, true);
    }
}

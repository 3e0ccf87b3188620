/*
 * Turns the server reply to a device-verify request into one of four VerifyListener outcomes. A
 * transport failure becomes onError, code 2003 becomes onServerError, and an invalid reply or any
 * sub-code other than Z5120 becomes onValidateFail. Any other reply becomes onSuccess. Every path
 * writes the outcome to FaceDataFrameInfo.info_cache as a dot-separated string led by the business
 * type and then calls SgomInfoManager.updateSgomInfo, so these two steps always follow the
 * listener call as a pair.
 */
package face.verify;

import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import app.codec.MediaEncoder;
import app.config4.VerifySession;

import calvatra.VerifyCallback;

import verify.VerifyListener;

import face.params.ValidateParams;

public final class DeviceVerifyResultHandler implements VerifyCallback {

    /**
     * Time the request was sent; onSuccess subtracts it from the current time to log verifyCost in
     * milliseconds.
     */
    public final long startTime;
    public final String bizId;
    public final ValidateParams context;
    public final VerifyListener listener;

    public DeviceVerifyResultHandler(long startTime, ValidateParams context, String bizId, VerifyListener listener) {
        this.startTime = startTime;
        this.context = context;
        this.bizId = bizId;
        this.listener = listener;
    }

    @Override
    public final void onError(int responseCode, String responseMsg, Object extInfo, String zimId) {
        RecordService.getInstance().recordEvent(4, "NfcVerifyDeviceResError", "status",
                "false", "errMsg", responseMsg);
        // listener may be null, and the cache and info update still run without it.
        if (null != listener) {
            listener.onError("" + responseCode, responseMsg);
        }
        // The error path caches a fixed code, so for example bizType face gives "face.Z1012.".
        FaceDataFrameInfo.info_cache = context.bizType + ".Z1012" + ".";

        SgomInfoManager.updateSgomInfo(294245281, null);

    }

    @Override
    public final void onSuccess(int responseCode, String response, Object bizSeq, String zimId) {
        // parseJson may yield null, and each later check tests for that before reading fields.
        ZimValidateRes zimValidateRes = (ZimValidateRes) MediaEncoder.parseJson(ZimValidateRes.class, response);
        // 请求验证时间
        long verifyCost = System.currentTimeMillis() - startTime;
        // When parsing failed, the recorded event gets a fixed note instead of a null content.
        String content = (zimValidateRes != null) ? zimValidateRes.toString() : "zimValidateRes is null";
        RecordService.getInstance().recordEvent(2, "NfcVerifyDeviceResOK", "status",
                "true", "content", content, "verifyCost", String.valueOf(verifyCost));

        // 需要存储日志的bizId
        try {
            // Any exception from the optional log save is swallowed, so it cannot stop the
            // listener from being notified.
            if (LogUtils.needLog()) {
                LogUtils.save(context.bizType, bizId, content);
            }
        } catch (Throwable t) {
            // do nothing
        }
        // Code 2003 is checked before validity, so it is reported as a server error even when the
        // rest of the reply is unusable.
        if (zimValidateRes != null && "2003".equals(zimValidateRes.Code)) {
            if (null != listener) {
                listener.onServerError("2003", response);
            }

            FaceDataFrameInfo.info_cache = context.bizType + "." + "2003" + ".";
            SgomInfoManager.updateSgomInfo(294245281, null);
            return;
        }
        // Only a valid reply whose sub-code is exactly Z5120 counts as success. A valid reply with
        // another sub-code keeps that code, for example Z5121 with bizType face caches
        // "face.Z5121.". A null or invalid reply is reported as NET_RESPONSE_INVALID.
        if (zimValidateRes == null || !zimValidateRes.isValid() || !"Z5120".equals(zimValidateRes.getRetCodeSub())) {
            String retCodeSub = "NET_RESPONSE_INVALID";
            String retMessageSub = "NET_RESPONSE_INVALID";
            if (zimValidateRes != null && zimValidateRes.isValid()) {
                retCodeSub = zimValidateRes.getRetCodeSub();
                retMessageSub = zimValidateRes.getRetMessageSub();
            }
            // 记录本业务的后台返回的SubCode
            VerifySession.getInstance().putExtra(retCodeSub, retMessageSub);
            if (null != listener) {
                listener.onValidateFail(retCodeSub, retMessageSub, response);
            }

            FaceDataFrameInfo.info_cache = context.bizType + "." + retCodeSub + ".";
            SgomInfoManager.updateSgomInfo(294245281, null);
            return;
        }
        // 记录本业务的后台返回的SubCode
        VerifySession.getInstance().putExtra(zimValidateRes.getRetCodeSub(), zimValidateRes.getRetMessageSub());

        if (null != listener) {
            listener.onSuccess();
        }
        // On success the cache holds three segments and no trailing dot, for example "face.P1.V1"
        // for product code P1 and validation code V1.
        FaceDataFrameInfo.info_cache = context.bizType + "." + zimValidateRes.ResultObject.ProductRetCode
                + "." + zimValidateRes.ResultObject.ValidationRetCode;

        SgomInfoManager.updateSgomInfo(294245281, null);
    }

}

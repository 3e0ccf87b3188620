/*
 * Handles the server reply to an init request and forwards it to an APICallback. A transport error
 * becomes Z1012, code 2003 becomes a server error, and an unparsable or invalid reply becomes
 * NET_RESPONSE_INVALID. On success it builds an OSSConfig from the reply's storage fields and
 * stores it and the bucket name in VerifySession. It then attaches that config and any wish
 * configuration to the reply's result object as JSON strings. Finally it passes the whole result
 * object, serialised under the key data.
 */
package face.verify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimInitRes;
import com.veldavan.face.utils.LogUtils;

import app.codec.MediaEncoder;
import app.config4.VerifySession;
import app.store.ValueStore;

import calvatra.VerifyCallback;

import java.util.HashMap;

public final class InitResultHandler implements VerifyCallback {


    public final String bizId;
    public final long startTime;
    public final String bizName;
    public final APICallback callback;

    public InitResultHandler(String bizId, long startTime, String bizName, APICallback callback) {
        this.bizId = bizId;
        this.startTime = startTime;
        this.bizName = bizName;
        this.callback = callback;
    }

    @Override
    public final void onError(int responseCode, String responseMsg, Object extInfo, String zimId) {
        RecordService.getInstance().recordEvent(4, "InitDeviceResFail", "status",
                "error", "errMsg", responseMsg);
        if (null != callback) {
            // The transport's own code is replaced by Z1012, and only responseMsg is passed on.
            callback.onError("Z1012", responseMsg, null);
        }
    }

    @Override
    public final void onSuccess(int responseCode, String response, Object bizSeq, String zimId) {

        // bizId is stored before the reply is parsed, so it is kept even when the checks below
        // report an error.
        ValueStore.put(1981886512, bizId);

        // 请求初始化时间
        long initCost = System.currentTimeMillis() - startTime;
        RecordService.getInstance().recordEvent(2, "InitDeviceResOK", "status", "success",
                "initCost", String.valueOf(initCost));
        // 需要存储日志的bizId
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(bizId, bizName, response);
            }
        } catch (Throwable t) {
            // do nothing
        }

        ZimInitRes zimInitRes = (ZimInitRes) MediaEncoder.parseJson(ZimInitRes.class, response);
        // 2003 is tested before validity, and the raw response goes out as the message with SERVER
        // as the extra.
        if (zimInitRes != null && "2003".equals(zimInitRes.Code)) {
            if (null != callback) {
                callback.onError("2003", response, "SERVER");
            }
            return;
        }
        if (zimInitRes == null || !zimInitRes.isValid()) {
            if (null != callback) {
                callback.onError("NET_RESPONSE_INVALID", response, null);
            }
            return;
        }
        // The sub-code is recorded whenever a result object exists, including when no callback is
        // set.
        if (zimInitRes.resultObject != null) {
            // 记录本业务的后台返回的SubCode
            VerifySession.getInstance().putExtra(zimInitRes.resultObject.RetCodeSub,
                    zimInitRes.resultObject.RetMessageSub);
        }
        // The OSS config and the session fields are built only when a callback is present; with no
        // callback, VerifySession is not updated.
        if (null != callback) {
            OSSConfig ossConfig = new OSSConfig();
            ossConfig.AccessKeyId = zimInitRes.getAccessKeyId();
            ossConfig.AccessKeySecret = zimInitRes.getAccessKeySecret();
            ossConfig.SecurityToken = zimInitRes.getSecurityToken();
            // A null or empty bucket name is replaced by a fixed placeholder, so the stored config
            // always carries a non-empty name.
            if (TextUtils.isEmpty(zimInitRes.getBucketName())) {
                ossConfig.BucketName = "emptyBucketName";
            } else {
                ossConfig.BucketName = zimInitRes.getBucketName();
            }
            ossConfig.FileNamePrefix = zimInitRes.getFileName();
            ossConfig.OssEndPoint = zimInitRes.getOssEndPoint();
            ossConfig.useOSSAsPossible = true;
            ossConfig.backupOssEndPoint = zimInitRes.getBackupOssEndPoint();
            ossConfig.backupBucketName = zimInitRes.getBackupBucketName();
            VerifySession.getInstance().bucketName = ossConfig.BucketName;
            VerifySession.getInstance().ossConfig = ossConfig;
            // WishConfig.parse combines the wish content and the control config; a null result
            // leaves wishControlBiz null.
            WishConfig wishConfig = WishConfig.parse(zimInitRes.getWishContent(),zimInitRes.getControlConfig());
            zimInitRes.resultObject.wishControlBiz=wishConfig != null ? JSON.toJSONString(wishConfig) : null;
            // Both configs are written into the result object before it is serialised, so the
            // callback receives them nested as JSON strings inside the data JSON.
            zimInitRes.resultObject.ossConfigBiz = JSON.toJSONString(ossConfig);
            HashMap initData = new HashMap();
            initData.put("data", JSON.toJSONString(zimInitRes.resultObject));
            callback.onSuccess(initData);
        }
    }
}

/*
 * Receives the result of the protocol request and, on success, turns the returned JSON into
 * session state before the face UI starts. Both error callbacks record the code and pass it to
 * sendErrorMessage. onSuccess parses and validates the protocol, checks the wish config and stores
 * both in VerifySession. It then applies client options such as backup URL flags, upload flags,
 * file logging and the HTTP thread pool choice, and starts language downloads. When every check
 * passes it ends in initToygerUi; a wish flow first needs at least 100 MB free on the data
 * partition. Exceptions are logged and reported as Z1025.
 */
package app.verify;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.ToygerExtConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

import java.io.File;

import app.codec.PrefsStore;
import app.config4.VerifySession;
import app.face.ConfigCache;
import app.face.MultiLangManager;
import baseverify.ProtocolListener;

public final class ProtocolResultCallback implements ProtocolListener {
    public final FaceLoadingActivity activity;
    public final String bizCode;

    public ProtocolResultCallback(FaceLoadingActivity activity, String bizCode) {
        this.activity = activity;
        this.bizCode = bizCode;
    }

    @Override
    public void onError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netInitRes", "netSuccess", "false", "code", String.valueOf(code), "msg", message);
        activity.sendErrorMessage(code);
    }

    @Override
    public void onServerError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netInitRes", "status", code, "msg", message);
        activity.sendErrorMessage(code);
    }

    @Override
    public void onSuccess(String protocol, String extParams, String wisCfg) {
        VerifySession.getInstance().bizSequence = "guide";
        RecordService.getInstance().recordEvent(2, "netInitRes", "netSuccess", "true");
        try {
            RecordService.getInstance().recordEvent(1, "netInitRes", "protocol", protocol, "extParams", extParams);
            Protocol parsed = JSON.parseObject(protocol, Protocol.class);
            // The protocol is parsed with bizCode and the ext params before isValid is checked. An
            // invalid protocol is logged with its raw text and ends with Z1025.
            parsed.parse(bizCode);
            parsed.parseExtParams(extParams);
            if (!parsed.isValid()) {
                RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "false", "protocol", protocol);
                activity.sendErrorMessage("Z1025");
                return;
            }
            ProtocolContent pc = parsed.protocolContent;
            // && binds tighter than ||, so this fails when the content is null, or when it has
            // neither an Android client config nor a doc config; either one alone is enough.
            if (pc == null || pc.androidClientConfig == null && pc.docConfig == null) {
                RecordService.getInstance().recordEvent(2, "protocolContent", "protocolContent", "null", "protocol", protocol);
                activity.sendErrorMessage("Z1025");
                return;
            }
            WishConfig wc = JSON.parseObject(wisCfg, WishConfig.class);
            String check = ToygerExtConfig.checkWishProtocol(wc, parsed, protocol);
            // A non-empty result from checkWishProtocol is itself the error code that is sent; an
            // empty result means the check passed.
            if (!TextUtils.isEmpty(check)) {
                activity.sendErrorMessage(check);
                return;
            }
            VerifySession vs = VerifySession.getInstance();
            // The config cache is reset only when a wish config arrived, but wishConfig is
            // assigned either way, so a null clears any earlier one.
            if (wc != null) {
                ConfigCache.reset();
            }
            vs.wishConfig = wc;
            VerifySession.getInstance().setProtocol(parsed);
            ToygerExtConfig.checkProtocol();
            boolean cancel = FaceLoadingActivity.runProguardCheck(activity);
            // A true result from runProguardCheck stops onSuccess here without sending any error
            // from this method.
            if (cancel) {
                return;
            }
            MemoryService.getInstance().init();
            FaceLoadingActivity.prepareModels(activity);
            AndroidClientConfig acc = VerifySession.getInstance().getAndroidClientConfig();
            // Each backup flag is copied to PrefsStore when the ext params contain it, and written
            // as null otherwise. Without client config or ext params the stored value is not
            // touched.
            if (acc != null && acc.clientExtParams != null) {
                if (acc.clientExtParams.containsKey("NEED_BACKUP_URL")) {
                    PrefsStore.put("NEED_BACKUP_URL", acc.clientExtParams.getString("NEED_BACKUP_URL"));
                } else {
                    PrefsStore.put("NEED_BACKUP_URL", null);
                }
            }
            if (acc != null && acc.clientExtParams != null) {
                if (acc.clientExtParams.containsKey("USE_BACKUP_DOMAIN_WHEN_TIMEOUT")) {
                    PrefsStore.put("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", acc.clientExtParams.getString("USE_BACKUP_DOMAIN_WHEN_TIMEOUT"));
                } else {
                    PrefsStore.put("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", null);
                }
            }
            VerifySession videoPosSession = VerifySession.getInstance();

            AndroidClientConfig clientEx1 = videoPosSession.getAndroidClientConfig();
            if (clientEx1 != null && clientEx1.getUpload() != null) {
                // Upload is the inverse of encryptionDegrade: encryptionDegrade true turns
                // uploadEnabled off.
                videoPosSession.uploadEnabled = !clientEx1.getUpload().encryptionDegrade;
            }
            if (acc != null && acc.getUpload() != null) {
                VerifySession.getInstance().flagEnabled = acc.getUpload().chameleonFrameEnable;
            }
            try {
                boolean useFile = false;
                AndroidClientConfig accx = VerifySession.getInstance().getAndroidClientConfig();
                if (accx != null && accx.clientExtParams != null) {
                    // The LOG_UPLOAD ext param wins over coll.logUpload, and only the value 1
                    // turns on file logging. NEED_FILE_LOG is set before initLogEnv runs, and a
                    // failure here is recorded without stopping the flow.
                    Integer logUpload = accx.clientExtParams.getInteger("LOG_UPLOAD");
                    Coll collx = accx.getColl();
                    if (logUpload == null && collx != null) {
                        logUpload = collx.logUpload;
                    }
                    if (logUpload != null && logUpload == 1) {
                        useFile = true;
                    }
                }
                RecordService.NEED_FILE_LOG = useFile;
                RecordService.getInstance().initLogEnv();
            } catch (Throwable t) {
                RecordService.getInstance().recordException(t);
            }
            MultiLangManager.downloadLanguages(activity);
            String useThread = ClientConfigUtil.c("OKHTTP_USE_THREAD_POOL");
            // Only the text "1" selects the thread pool (g = 1); any other value, null included,
            // sets 0. The choice is persisted as a boolean.
            if ("1".equals(useThread)) {
                ClientConfigUtil.g = 1;
            } else {
                ClientConfigUtil.g = 0;
            }
            PrefsStore.putBoolean("OKHTTP_USE_THREAD_POOL", ClientConfigUtil.g == 1);
            SgomInfoManager.updateSgomInfo(2030369949, null);
            RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "true");
            // Without a wish config the UI starts at once and the free space check is skipped.
            if (wc == null) {
                activity.initToygerUi();
                return;
            }

            // free starts at 100, so an unreadable data directory passes the check. Otherwise
            // bytes become MB; for example, 52428800 bytes gives 50, which fails with Z1034.
            long free = 100;
            try {
                try {
                    File diskHome = Environment.getDataDirectory();
                    StatFs stat = new StatFs(diskHome.getPath());
                    free = stat.getAvailableBytes();
                    free = free / 1024 / 1024;
                } catch (Throwable t) {
                    // keep the default when the free space cannot be read
                }
                if (free < 100) {
                    activity.sendErrorMessage("Z1034");
                } else {
                    activity.initToygerUi();
                }
            } catch (Exception t) {
                // Exceptions from starting the UI or sending the error are recorded like a parse
                // failure and end with Z1025.
                String extx = RecordService.getStackTraceString(t);
                RecordService.getInstance().recordEvent(2, "netInitRes", "parseSuccess", "false", "protocol", protocol, "msg", extx);
                activity.sendErrorMessage("Z1025");
            }

        } catch (Exception e) {
            String extra;
            extra = RecordService.getStackTraceString(e);
            RecordService.getInstance().recordEvent(2, "netInitRes", "parseSuccess", "false", "protocol", protocol, "msg", extra);
            activity.sendErrorMessage("Z1025");
        }
    }

}

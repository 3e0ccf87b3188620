/*
 * Records tracing spans for connection and user events (target USER) and for message events
 * (target MESSAGE). Each span gets common fields (app id, trace id, node CLIENT, device type,
 * timestamp and span name), then per-call annotations. It is serialized with Gson and passed to
 * b.d under the tag PIM_TRACE. init stores the identity and the log path, then on the executor
 * runs CommUtils.getFiles on that path and asks the config URL whether to upload; a true answer
 * starts the upload loop. The loop keeps rescheduling itself only while the stored
 * trace-report-enable preference reads true.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMTraceSpan;
import com.galravan.photon.im.utils.AppContext;
import com.galravan.photon.im.utils.CommUtils;
import com.galravan.photon.im.utils.DeviceUtils;
import com.galravan.photon.im.utils.ThreadUtils;
import com.google.gson.Gson;
import com.mm.mmfile.b;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Trace {
    /**
     * Passed both to CommUtils.getFiles and to the upload so that only files with this prefix in
     * the log folder are handled.
     */
    public static final String TRACE_FILE_PERFIX = "photon_im_sdk_mmfile";
    public String TRACE_LOG_PATH;
    public String traceAppId;
    public String traceUserId;
    public String traceToken;
    /**
     * Static, so it is shared by every Trace instance. Only the reason overload of TraceSpanUser
     * sets it, and nothing here resets it.
     */
    public static boolean hasError = false;
    /**
     * Uploads the trace files, then calls upLoadTraceLog again while the preference is still
     * enabled. Calling unInit stops the loop at the next check.
     */
    private final Runnable uploadTraceLogRunable = new Runnable() {
        @Override
        public void run() {
            String host = getTraceHostUrl();
            PelleLixApi.upLoadTraceLog(host, TRACE_LOG_PATH, TRACE_FILE_PERFIX, traceToken);
            if (ImPreferenceUtils.getTraceReportEnable(false)) {
                upLoadTraceLog();
            }
        }
    };

    public abstract String getTraceHostUrl();

    public abstract String getTraceConfigUrl();

    /**
     * Chooses the instance the same way as Report: server type 1 selects OverSeasTrace and any
     * other value selects InlandTrace.
     */
    public static Trace getInstance() {
        if (PelleLixHelper.getIMServerType() != 1) {
            return InlandTrace.getInnerInstance();
        } else {
            return OverSeasTrace.getInnerInstance();
        }
    }

    /**
     * Differs from CommonUserTraceSpan only in the target value, MESSAGE instead of USER.
     */
    private IMTraceSpan CommonMsgTraceSpan(String traceId, String spanName) {
        IMTraceSpan traceSpan = new IMTraceSpan();
        traceSpan.setAppId(traceAppId);
        traceSpan.setTarget("MESSAGE");
        traceSpan.setTraceId(traceId);
        traceSpan.setNode("CLIENT");
        traceSpan.setClientType("android@" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModle());
        traceSpan.setTimestamp(System.currentTimeMillis());
        traceSpan.setSpan(spanName);
        return traceSpan;
    }

    private IMTraceSpan CommonUserTraceSpan(String traceId, String spanName) {
        IMTraceSpan traceSpan = new IMTraceSpan();
        traceSpan.setAppId(traceAppId);
        traceSpan.setTarget("USER");
        traceSpan.setTraceId(traceId);
        traceSpan.setNode("CLIENT");
        traceSpan.setClientType("android@" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModle());
        traceSpan.setTimestamp(System.currentTimeMillis());
        traceSpan.setSpan(spanName);
        return traceSpan;
    }

    /**
     * Every span goes through here, so all spans share the PIM_TRACE tag and Gson's JSON format.
     */
    private void writeMMFile(IMTraceSpan traceSpan) {
        b.d("PIM_TRACE", new Gson().toJson(traceSpan));
    }

    public void init(String token, String appId, String userId) {
        this.traceToken = token;
        this.traceAppId = appId;
        this.traceUserId = userId;
        File logPath = new File(AppContext.getContext().getFilesDir(), "cosmos");
        if (!logPath.exists()) {
            logPath.mkdirs();
        }
        TRACE_LOG_PATH = logPath.getAbsolutePath() + "/mmfile";
        // getFiles, the config request and any first upload run on the executor in that order, so
        // init returns without waiting for network I/O.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                CommUtils.getFiles(TRACE_LOG_PATH, TRACE_FILE_PERFIX, 1, 7, 10);
                // Uses traceToken as it stands when the runnable runs.
                boolean needReport = PelleLixApi.reqTraceConfig(getTraceConfigUrl(), traceToken);
                if (needReport) {
                    upLoadTraceLog();
                }
            }
        });
    }

    /**
     * Only turns the preference off; the identity fields are kept, so spans can still be recorded
     * after this call.
     */
    public void unInit() {
        ImPreferenceUtils.saveTraceReportEnable(false);
    }

    public void traceBeginToPing(String traceId) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, "begin_to_ping");
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        // The annotation value is the fixed text beginToPing under the key auth_success.
        annotations.put("auth_success", "beginToPing");
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    public void tracePing(String traceId) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, "ping");
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("send", "ping");
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    public void tracePong(String traceId) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, "pong");
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("receive", "pong");
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * The caller's type is stored under the key stop_ping_pong.
     */
    public void traceStopPing(String traceId, String type) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, "stop_ping_pong");
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("stop_ping_pong", type);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * The ap annotation joins originId and port with a colon, so originId x and port 8080 give
     * x:8080.
     */
    public void TraceSpanUser(String traceId, String spanName, String originId, int port) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ap", originId + ":" + port);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * Same annotation as the matching TraceSpanUser overload, but the span targets MESSAGE.
     */
    public void TraceSpanMsg(String traceId, String spanName, String originId, int port) {
        IMTraceSpan imTraceInfo = CommonMsgTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ap", originId + ":" + port);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    public void TraceSpanMsg(String traceId, String spanName, String msgType) {
        IMTraceSpan imTraceInfo = CommonMsgTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("msg_type", msgType);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * AuthSuccess goes under auth_state and needAuth under resend.
     */
    public void TraceSpanMsg(String traceId, String spanName, String msgType, boolean AuthSuccess, boolean needAuth) {
        IMTraceSpan imTraceInfo = CommonMsgTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("msg_type", msgType);
        annotations.put("auth_state", AuthSuccess);
        annotations.put("resend", needAuth);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * Adds the error code and message under ec and em alongside the ap value.
     */
    public void TraceSpanUser(String traceId, String spanName, String originId, int port, int ec, String em) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ap", originId + ":" + port);
        annotations.put("ec", ec);
        annotations.put("em", em);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * This overload alone also sets the static hasError flag before recording.
     */
    public void TraceSpanUser(String traceId, String spanName, String originId, int port, String reason) {
        hasError = true;
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ap", originId + ":" + port);
        annotations.put("reason", reason);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    public void TraceSpanHttpFailed(String traceId, String spanName, String method) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("cause", method);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * authResult is stored under the key msg_type.
     */
    public void TraceSpanUser(String traceId, String spanName, int ec, String em, String authResult) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ec", ec);
        annotations.put("em", em);
        annotations.put("msg_type", authResult);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * Message-target counterpart of the ec and em overload, without the ap value.
     */
    public void TraceSpanMsg(String traceId, String spanName, int ec, String em) {
        IMTraceSpan imTraceInfo = CommonMsgTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("ec", ec);
        annotations.put("em", em);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * The send flag is stored under auth_state and the size under msg_size.
     */
    public void TraceSpanUser(String traceId, String spanName, int msgSize, boolean send) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.put("auth_state", send);
        annotations.put("msg_size", msgSize);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * The trace id is traceUserId instead of a caller value. putAll copies every entry of data,
     * and any key already present is replaced.
     */
    public void TraceSpanCplusplus(Map<String, String> data, String spanName) {
        IMTraceSpan imTraceInfo = CommonUserTraceSpan(traceUserId, spanName);
        Map<String, Object> annotations = imTraceInfo.getAnnotations();
        annotations.putAll(data);
        imTraceInfo.setAnnotations(annotations);
        writeMMFile(imTraceInfo);
    }

    /**
     * Any pending run is removed first, so repeated calls leave at most one run waiting. The delay
     * comes from the stored interval, 120 seconds when none is stored.
     */
    public synchronized void upLoadTraceLog() {
        ThreadUtils.remove(uploadTraceLogRunable);
        if (ImPreferenceUtils.getTraceReportEnable(false)) {
            ThreadUtils.execute(uploadTraceLogRunable, ImPreferenceUtils.getTraceReportInterval(120), TimeUnit.SECONDS);
        }
    }
}

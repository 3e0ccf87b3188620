/*
 * Makes the IM module's HTTP calls over the shared OkHttp client: file uploads for periodic
 * reports and trace logs, JSON real-time reports, a trace-settings fetch saved to
 * ImPreferenceUtils, and history fetches. Every entry point is static; the private getInstance
 * picks the overseas or inland subclass, which supplies only the two history URLs. A reply counts
 * as successful when its JSON "ec" is 0; then an uploaded file is deleted or buffered logs are
 * cleared, and otherwise the data is kept. reqTraceConfig and the string-returning history sync
 * block the calling thread.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.utils.AppContext;
import com.galravan.photon.im.utils.CommUtils;
import com.galravan.photon.im.utils.HttpsUtil;
import com.galravan.photon.im.utils.LogUtil;
import com.galravan.photon.im.utils.MD5Utils;
import com.galravan.photon.im.utils.NetUtil;
import com.google.gson.Gson;
import com.mm.mmfile.MMFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PelleLixApi {

    /**
     * Relative paths added to a host: the subclasses put their own host in front, and the
     * custom-host branch below reads them through getInstance.
     */
    protected String SYNC_HISTORY_MSG_URL_PATH = "/api/v1/user/getHisMsgList";
    protected String SYNC_HISTORY_GMSG_URL_PATH = "/api/v1/group/getHisMsgList";

    /**
     * Server type 1 selects the overseas API and any other value the inland one; this runs on
     * every history request, so a change of server type applies to the next request.
     */
    private static PelleLixApi getInstance() {
        if (PelleLixHelper.getIMServerType() == 1) {
            return OverSeasIMApi.getInnerInstance();
        } else {
            return InlandIMApi.getInnerInstance();
        }
    }

    /**
     * Uploads each matching log file as a multipart form part named file, and returns before any
     * reply arrives.
     */
    public static void periodicReport(final String reportUrl, final String reportLog, final String logName, final String token) {
        LogUtil.e("PIM", "PelleLixApi.periodicReport url:" + reportUrl);
        // A missing url, log directory, log name or token ends the call without uploading
        // anything.
        if (TextUtils.isEmpty(reportUrl) || TextUtils.isEmpty(reportLog) || TextUtils.isEmpty(logName)) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        MMFileHelper.flush("PIM_REPORT");
        final int netType = NetUtil.getNetType();
        // Only network types 3, 4 and 5 go on; any other value ends the call.
        if (netType != 4 && netType != 3 && netType != 5) {
            LogUtil.i("PIM_REPORT", "not wifi or 4G or 5G env ,don't report ");
            return;
        }
        List<File> files = CommUtils.getFiles(reportLog, logName, 1, 7, -1);
        // A null or empty file list ends the call with nothing sent.
        if (files == null || files.isEmpty()) {
            LogUtil.e("PIM_INFO", "PeriodicReport No File");
            return;
        }
        // One request per file, each enqueued on its own; with three files, three uploads run, and
        // each file is deleted only when its own reply has ec 0.
        for (final File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse(""), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), body).build();
            Request request = new Request.Builder()
                    .url(reportUrl)
                    .header("Token", token)
                    .post(requestBody).build();
            try {
                HttpsUtil.getOkClientInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("PIM_INFO", "PeriodicReport Failed");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String receiveJson = response.body().string();
                            JSONObject jsonObject = new JSONObject(receiveJson);
                            // optInt yields 0 when ec is absent, so a JSON object without ec is
                            // also treated as success and the file is deleted.
                            if (jsonObject.optInt("ec") == 0) {
                                file.delete();
                                LogUtil.i("PIM_REPORT", "[ PeriodicReport Succ ]");
                            } else {
                                LogUtil.i("PIM_REPORT", "[ PeriodicReport Failed ec]");
                            }
                        } catch (Exception e) {
                            // an unreadable response keeps the file for the next report
                        } finally {
                            // The body is closed on every path, including a parse failure, so the
                            // connection is released.
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.printErrStackTrace("PIM_INFO", e);
            }
        }
    }

    /**
     * Posts the report object as JSON and returns at once. On a reply with ec 0, the report's log
     * list is cleared; after a failure or any other ec, the logs stay in the object.
     */
    public static void realTimeReport(String url, final IMRealTimeReport reportInfo, String token) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token) || reportInfo == null) {
            return;
        }
        // The type is passed explicitly, so the JSON is built from IMRealTimeReport's declared
        // fields.
        String jsonString = new Gson().toJson(reportInfo, IMRealTimeReport.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        Request request = new Request.Builder()
                .url(url)
                .header("Token", token)
                .post(requestBody).build();
        try {
            HttpsUtil.getOkClientInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PIM_INFO", "RealTimeReport Failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String receiveJson = response.body().string();
                        JSONObject jsonObject = new JSONObject(receiveJson);
                        if (jsonObject.optInt("ec") == 0) {
                            reportInfo.getLogs().clear();
                            LogUtil.i("PIM_INFO", "[ RealTimeReport Succ ]");
                        }
                    } catch (Exception e) {
                        LogUtil.i("PIM_INFO", "[ RealTimeReport Failed ec]");
                    } finally {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.printErrStackTrace("PIM_INFO", e);
        }
    }

    /**
     * Blocking GET of the trace settings. On ec 0 it stores the enable flag, the error flag and
     * the report interval, then returns true; on any other ec or any error it returns false.
     */
    public static boolean reqTraceConfig(String url, String token) {
        Response response = null;
        boolean result = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            return false;
        }
        Request request = new Request.Builder().url(url).header("Token", token).get().build();
        try {
            response = HttpsUtil.getOkClientInstance().newCall(request).execute();
            String responseDataJsonStr = response.body().string();
            JSONObject receiveJson = new JSONObject(responseDataJsonStr);
            // getInt, getString and getBoolean throw when a field is missing, so an incomplete
            // reply goes to the catch before anything is saved, and it is traced as
            // get_trace_config_fail.
            int errResultCode = receiveJson.getInt("ec");
            if (errResultCode == 0) {
                String dataJson = receiveJson.getString("data");
                JSONObject jsonObject = new JSONObject(dataJson);
                boolean isEnable = jsonObject.getBoolean("enable");
                boolean isErrorEnable = jsonObject.getBoolean("errorEnable");
                int reportInterval = jsonObject.getInt("reportInterval");
                LogUtil.i("PIM_INFO", "reqTraceConfig enable: " + isEnable + " reqTraceConfig: " + reportInterval);
                ImPreferenceUtils.saveTraceReportEnable(isEnable);
                ImPreferenceUtils.saveTraceReportErrorEnable(isErrorEnable);
                ImPreferenceUtils.saveTraceReportInterval(reportInterval);
                result = true;
            }
        } catch (Exception e) {
            LogUtil.printErrStackTrace("PIM_INFO", e);
            Trace.getInstance().TraceSpanHttpFailed(PelleLixHelper.getUserId(), "get_trace_config_fail", e.getMessage());
        } catch (Throwable assessTh) {
            if ((response != null)) {
                response.close();
            }
            throw assessTh;
        }
        if ((response != null)) {
            response.close();
        }
        return result;
    }

    /**
     * Builds the signed POST shared by both history-sync methods, or returns null when targetId is
     * empty.
     */
    private static Request syncHistoryMessageFromServerCommon(int chatType, String targetId, int pageSize, long startTime, long endTime){
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }

        String appId = AppContext.getAppId();
        String userId = PelleLixHelper.getUserId();
        String userToken = PelleLixHelper.getUserToken();
        LogUtil.e("PIM", "PelleLixApi.syncHistoryMessagesFromServer:" + appId + " userId:" + userId);

        // A page size of zero or less falls back to 50.
        if (pageSize <= 0) {
            pageSize = 50;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", appId);
        paramsMap.put("fr", userId);
        paramsMap.put("to", targetId);
        paramsMap.put("nextKey", "");
        paramsMap.put("startTimeStamp", startTime);
        paramsMap.put("endTimeStamp", endTime);
        paramsMap.put("size", pageSize);
        String paramsJsonStr = new Gson().toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsJsonStr);
        // One timestamp feeds both the sign and timestamp headers; the sign is the MD5 of appId,
        // user token and time joined with no separator, so appId a, token t and time 1000 sign the
        // string "at1000".
        long currentTime = System.currentTimeMillis();
        // Chat type 2 switches to the group URL; every other type keeps the one-to-one URL.
        String url = getInstance().getSyncHistoryMsgUrl();
        // chat type 2 is a group chat
        if (chatType == 2) {
            url = getInstance().getSyncHistoryGMsgUrl();
        }
        String customHost = PelleLixHelper.getHttpReqHost();
        if (!TextUtils.isEmpty(customHost)) {
            StringBuilder sbUrl = new StringBuilder();
            sbUrl.append("https://").append(customHost).append(getInstance().SYNC_HISTORY_MSG_URL_PATH);
            url = sbUrl.toString();
            if (chatType == 2) {
                sbUrl = new StringBuilder();
                sbUrl.append("https://").append(customHost).append(getInstance().SYNC_HISTORY_GMSG_URL_PATH);
                url = sbUrl.toString();
            }
            LogUtil.e("PIM_INFO", "custom req host -->" + url);
        }
        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/json")
                .header("appId", appId)
                .header("sign", MD5Utils.getMD5(appId + userToken + currentTime))
                .header("timestamp", "" + currentTime)
                .header("userId", userId)
                .post(requestBody).build();
        return request;
    }

    /**
     * Blocking history fetch: it returns the raw reply JSON when the HTTP status is successful and
     * ec is 0, and null otherwise.
     */
    public static String syncHistoryMessagesFromServer(int chatType, String targetId, String userToken, int pageSize, long startTime, long endTime) {
        Response response = null;
        String jsonStr = null;
        try {
            Request request = syncHistoryMessageFromServerCommon(chatType, targetId, pageSize, startTime, endTime);
            // Any exception while building, sending or parsing is printed, and the method returns
            // null.
            response = HttpsUtil.getOkClientInstance().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                String receiveJson = response.body().string();
                JSONObject jsonObject = new JSONObject(receiveJson);
                int ec = jsonObject.optInt("ec");
                if (ec == 0) {
                    jsonStr = receiveJson;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the body whenever a response was received, including when
            // parsing fails.
            if (response != null) {
                response.body().close();
            }
        }
        return jsonStr;
    }

    /**
     * Uploads trace log files only when the network type, the stored enable flag and the elapsed
     * time all allow it. It returns true as soon as the uploads are enqueued, before any reply,
     * and false when it skips.
     */
    public static boolean upLoadTraceLog(String url, String logPath, String logName, String token) {
        LogUtil.e("PIM", "PelleLixApi.upLoadTraceLog url:" + url);
        MMFileHelper.flush("PIM_TRACE");
        final int netType = NetUtil.getNetType();
        if (netType != 4 && netType != 3 && netType != 5) {
            LogUtil.i("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }
        boolean reportEnable = ImPreferenceUtils.getTraceReportEnable(false);
        // With nothing stored, the flag defaults to false, the interval to 259200 seconds (three
        // days) and the last report time to 0.
        int reportInterval = ImPreferenceUtils.getTraceReportInterval(259200);
        long lastReport = ImPreferenceUtils.getTraceLastReportTime(0);
        // Seconds since the last success, plus one: a success 100000 ms ago gives 100 + 1 = 101,
        // so the upload is skipped with a stored interval of 120 and goes ahead with 60.
        int interval = (int) ((System.currentTimeMillis() - lastReport) / 1000) + 1;
        if (!reportEnable || interval < reportInterval) {
            LogUtil.i("PIM_INFO", "Trace reportEnable || reportInterval is not fit ");
            return false;
        }
        // Unlike the periodic report, this listing is capped by its last argument, 10 here instead
        // of -1.
        List<File> files = CommUtils.getFiles(logPath, logName, 1, 7, 10);
        LogUtil.i("PIM_INFO", "Trace LogPath : " + logPath);
        if (files == null || files.isEmpty()) {
            LogUtil.i("PIM_INFO", "Trace No Post File Exist");
            return false;
        }
        // Each file gets its own asynchronous upload, and a failure on one does not stop the
        // others from being enqueued.
        for (final File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), body).build();
            Request request = new Request.Builder()
                    .header("Token", token)
                    .url(url)
                    .post(requestBody).build();
            try {
                HttpsUtil.getOkClientInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("PIM_INFO", "PostTraceLog Failed");
                        // A network failure is reported through Trace as upload_trace_log_fail
                        // with the exception message, and the file is kept.
                        Trace.getInstance().TraceSpanHttpFailed(PelleLixHelper.getUserId(),
                                "upload_trace_log_fail", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            try {
                                String receiveJson = response.body().string();
                                JSONObject jsonObject = new JSONObject(receiveJson);
                                // Unlike the periodic report, getInt throws when ec is missing;
                                // the JSONException catch below logs it and the file is kept.
                                int ec = jsonObject.getInt("ec");
                                if (ec == 0) {
                                    LogUtil.i("PIM_INFO", "[Trace File Report Success Filename " + file.getName() + "]");
                                    // Each successful file resets the last report time, so the
                                    // next call's interval check counts from the latest success.
                                    ImPreferenceUtils.saveTraceLastReportTime(System.currentTimeMillis());
                                    file.delete();
                                } else {
                                    LogUtil.i("PIM_INFO", "[Trace File Report Failed ec]");
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }
                        } finally {
                            // The outer finally closes the body even when parsing throws something
                            // other than JSONException.
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        }

                    }
                });
            } catch (Exception e) {
                LogUtil.printErrStackTrace("PIM_INFO", e);
                Trace.getInstance().TraceSpanHttpFailed(PelleLixHelper.getUserId(),
                        "upload_trace_log_fail", e.getMessage());
            }
        }
        return true;
    }

    /**
     * Receives the result of the asynchronous history sync: the reply JSON on success, or null.
     */
    public interface SyncHistoryMessageListener{
        public void onSyncHistoryMsg(String message);
    }

    /**
     * Asynchronous history fetch: after the call is enqueued, the listener is called on an OkHttp
     * callback thread with the reply JSON when the HTTP status is successful and ec is 0, and with
     * null otherwise.
     */
    public static void syncHistoryMessagesFromServer(int chatType, String targetId, int pageSize, long startTime, long endTime, SyncHistoryMessageListener listener) {
        try {
            Request request = syncHistoryMessageFromServerCommon(chatType, targetId, pageSize, startTime, endTime);
            HttpsUtil.getOkClientInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onSyncHistoryMsg(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsonStr = null;
                    try {
                        if (response != null && response.isSuccessful()) {
                            String receiveJson = response.body().string();
                            JSONObject jsonObject = new JSONObject(receiveJson);
                            int ec = jsonObject.optInt("ec");
                            if (ec == 0) {
                                jsonStr = receiveJson;
                            }
                        }
                    } catch (Exception e){
                        if (response != null) {
                            response.body().close();
                        }
                        listener.onSyncHistoryMsg(null);
                        return;
                    } catch (Throwable th) {
                        if (response != null) {
                            response.body().close();
                        }
                        listener.onSyncHistoryMsg(null);
                        throw th;
                    }
                    // Also reached for an unsuccessful HTTP status or a nonzero ec, where jsonStr
                    // is still null.
                    response.body().close();
                    listener.onSyncHistoryMsg(jsonStr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each region's subclass returns the full URL for group history requests; the custom-host
     * branch above bypasses it.
     */
    public abstract String getSyncHistoryGMsgUrl();

    public abstract String getSyncHistoryMsgUrl();
}

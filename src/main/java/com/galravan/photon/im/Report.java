/*
 * Records client metrics for three indicators (connection setup, message send and one HTTP history
 * request) and sends them out by two routes. Each public report call first checks the enable and
 * attachUserId flags and the optional indicator filter, and caps the cost. When realtimeReport is
 * set, the record is appended to the shared in-memory imRealTimeReport buffer and an upload is
 * queued on the ThreadUtils executor. When periodicReport is set, the record is serialized with
 * Gson and passed to b.d under the tag PIM_REPORT, and a self-rescheduling runnable uploads the
 * log directory every period seconds. init must run first, because it creates the buffer and the
 * log path; subclasses supply both upload URLs.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.statistic.IMPeriodicReport;
import com.galravan.photon.im.statistic.IMRealTimeReport;
import com.galravan.photon.im.utils.AppContext;
import com.galravan.photon.im.utils.LogUtil;
import com.galravan.photon.im.utils.NetUtil;
import com.galravan.photon.im.utils.ThreadUtils;
import com.google.gson.Gson;
import com.mm.mmfile.b;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.StringUtils;

public abstract class Report {
    /**
     * Passed with REPORT_LOG_PATH to the periodic upload so it can select this SDK's report files
     * in the shared log folder.
     */
    public static final String REPORT_FIlE_PREFIX = "photon_im_sdk_report";
    private static final String REPORT_INDICATOR_CONNECT = "im-connect-ap";
    private static final String REPORT_INDICATOR_HTTP_REQ = "im-http-request";
    private static final String REPORT_INDICATOR_SEND_MSG = "im-send-msg";
    /**
     * Null until init sets it to the app files dir plus cosmos/mmfile.
     */
    public String REPORT_LOG_PATH;
    public IMRealTimeReport imRealTimeReport;
    /**
     * enable and attachUserId together gate every report call; realtimeReport and periodicReport
     * each switch one output route. They are volatile because caller threads and executor
     * runnables both read them.
     */
    public volatile boolean enable;
    public volatile boolean realtimeReport;
    public volatile boolean periodicReport;
    public volatile boolean attachUserId;
    /**
     * Delay in seconds between periodic upload runs.
     */
    public volatile int period = 60;
    public String reportAppId;
    public String reportUserId;
    public String reportToken;
    public String reportPublicIp;
    /**
     * When this is null or empty all three indicators pass; otherwise only the indicator names it
     * lists are recorded.
     */
    public volatile List<String> indicatorFilter;
    /**
     * Reads imRealTimeReport and reportToken when it runs, not when it is queued, so it uploads
     * whatever the buffer holds at that moment.
     */
    private final Runnable realTimeReportRunable = new Runnable() {
        @Override
        public void run() {
            String url = getRealTimeUrl();
            PelleLixApi.realTimeReport(url, imRealTimeReport, reportToken);
        }
    };
    /**
     * After each upload it calls periodicReport again while enable and attachUserId are both true,
     * which forms a loop. The loop ends once either flag is false, or periodicReport is false,
     * because periodicReport() then schedules nothing.
     */
    private final Runnable periodicReportRunable = new Runnable() {
        @Override
        public void run() {
            String url = getPeriodicUrl();
            PelleLixApi.periodicReport(url, REPORT_LOG_PATH, REPORT_FIlE_PREFIX, reportToken);
            if (enable && attachUserId) {
                periodicReport();
            }
        }
    };

    /**
     * Goes through getInstance, so it sets the flag only on the subclass instance chosen by the
     * current server type.
     */
    public static void attachUserId() {
        Report report = Report.getInstance();
        report.attachUserId = true;
    }

    public static void detachUserId() {
        Report report = Report.getInstance();
        report.attachUserId = false;
    }
    public abstract String getRealTimeUrl();

    public abstract String getPeriodicUrl();

    /**
     * Server type 1 selects OverSeasReport; any other value selects InlandReport. Each subclass
     * keeps its own flags and buffer.
     */
    public static Report getInstance() {
        if (PelleLixHelper.getIMServerType() != 1) {
            return InlandReport.getInnerInstance();
        } else {
            return OverSeasReport.getInnerInstance();
        }
    }

    /**
     * NetUtil codes 0 to 5 map to labels; any other code becomes "other".
     */
    private static String getNetType() {
        int type = NetUtil.getNetType();
        switch (type) {
            case 0:
                return "unknow";
            case 1:
                return "2g";
            case 2:
                return "3g";
            case 3:
                return "4g";
            case 4:
                return "wifi";
            case 5:
                return "5g";
            default:
                return "other";
        }
    }

    /**
     * Returns a fresh map on each call, so each record can add its own keys without affecting
     * another record.
     */
    private Map<String, Object> commonReportAttributes(long cost) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("public_ip", reportPublicIp);
        attributes.put("net_type", getNetType());
        attributes.put("cost", cost);
        return attributes;
    }

    // 周期上报
    private void periodicReportConnect(String result, long cost) {
        // Periodic records are never kept in memory: each one is built, serialized and handed to
        // b.d at once.
        IMPeriodicReport imPeriodicReportInfo = new IMPeriodicReport();
        imPeriodicReportInfo.setIndicator(REPORT_INDICATOR_CONNECT);
        imPeriodicReportInfo.setTime(System.currentTimeMillis());
        Map<String, Object> attributes = commonReportAttributes(cost);
        attributes.put("result", result);
        imPeriodicReportInfo.setAttributes(attributes);
        b.d("PIM_REPORT", new Gson().toJson(imPeriodicReportInfo));
    }

    private void periodicReportSendMsg(int retEc, long cost) {
        IMPeriodicReport imPeriodicReportInfo = new IMPeriodicReport();
        imPeriodicReportInfo.setIndicator(REPORT_INDICATOR_SEND_MSG);
        imPeriodicReportInfo.setTime(System.currentTimeMillis());
        Map<String, Object> attributes = commonReportAttributes(cost);
        // The message-send record carries the result code under ret_ec instead of result.
        attributes.put("ret_ec", retEc);
        imPeriodicReportInfo.setAttributes(attributes);
        b.d("PIM_REPORT", new Gson().toJson(imPeriodicReportInfo));
    }

    private void periodicReportHttpReq(String domain, String urlPath, int statusCode, long cost) {
        IMPeriodicReport imPeriodicReportInfo = new IMPeriodicReport();
        imPeriodicReportInfo.setIndicator(REPORT_INDICATOR_HTTP_REQ);
        imPeriodicReportInfo.setTime(System.currentTimeMillis());
        Map<String, Object> attributes = commonReportAttributes(cost);
        attributes.put("domain", domain);
        attributes.put("path", urlPath);
        attributes.put("status_code", statusCode);
        imPeriodicReportInfo.setAttributes(attributes);
        b.d("PIM_REPORT", new Gson().toJson(imPeriodicReportInfo));
    }

    // 实时上报
    private void realTimeReportConnect(String result, long cost) {
        // Real-time records go into the list shared with realTimeReportRunable, which uploads it.
        Map<String, Object> attributes = commonReportAttributes(cost);
        attributes.put("result", result);
        IMRealTimeReport.LogsBean imReportInfo = new IMRealTimeReport.LogsBean();
        imReportInfo.setAttributes(attributes);
        imReportInfo.setIndicator(REPORT_INDICATOR_CONNECT);
        imReportInfo.setTime(System.currentTimeMillis());
        // The buffer is capped at 1000 entries by dropping the oldest first: at 1000 entries,
        // entry 0 is removed and the new one is added, so the size stays at 1000.
        if (imRealTimeReport.getLogs().size() >= 1000) {
            imRealTimeReport.getLogs().remove(0);
        }
        imRealTimeReport.getLogs().add(imReportInfo);
        // Every append queues an upload attempt.
        realTimeReport();
    }

    private void realTimeReportSendMsg(int retEc, long cost) {
        Map<String, Object> attributes = commonReportAttributes(cost);
        attributes.put("ret_ec", retEc);
        IMRealTimeReport.LogsBean imReportInfo = new IMRealTimeReport.LogsBean();
        imReportInfo.setAttributes(attributes);
        imReportInfo.setIndicator(REPORT_INDICATOR_SEND_MSG);
        imReportInfo.setTime(System.currentTimeMillis());
        if (imRealTimeReport.getLogs().size() >= 1000) {
            imRealTimeReport.getLogs().remove(0);
        }
        imRealTimeReport.getLogs().add(imReportInfo);
        realTimeReport();
    }

    private void realTimeReportHttpReq(String domain, String urlPath, int statusCode, long cost) {
        Map<String, Object> attributes = commonReportAttributes(cost);
        attributes.put("domain", domain);
        attributes.put("path", urlPath);
        attributes.put("status_code", statusCode);
        IMRealTimeReport.LogsBean imReportInfo = new IMRealTimeReport.LogsBean();
        imReportInfo.setAttributes(attributes);
        imReportInfo.setIndicator(REPORT_INDICATOR_HTTP_REQ);
        imReportInfo.setTime(System.currentTimeMillis());
        if (imRealTimeReport.getLogs().size() >= 1000) {
            imRealTimeReport.getLogs().remove(0);
        }
        imRealTimeReport.getLogs().add(imReportInfo);
        realTimeReport();
    }

    /**
     * Calling init again replaces imRealTimeReport, so real-time records not yet uploaded are
     * dropped. The result of mkdirs is not checked.
     */
    public void init(String token, String appId, String userId, String publicIp) {
        this.reportToken = token;
        this.reportAppId = appId;
        this.reportUserId = userId;
        this.reportPublicIp = publicIp;
        File logPath = new File(AppContext.getContext().getFilesDir(), "cosmos");
        if (!logPath.exists()) {
            logPath.mkdirs();
        }
        REPORT_LOG_PATH = logPath.getAbsolutePath() + "/mmfile";

        imRealTimeReport = new IMRealTimeReport();
        imRealTimeReport.setApp_id(reportAppId);
        imRealTimeReport.setUser_id(reportUserId);
        imRealTimeReport.setUser_agent(AppContext.getUserAgent());
        // CopyOnWriteArrayList lets the upload thread iterate over the list while report calls
        // append and trim it.
        imRealTimeReport.setLogs(new CopyOnWriteArrayList<>());
    }

    /**
     * The flags, reportPublicIp and REPORT_LOG_PATH are left as they were. The real-time route in
     * each report call is then skipped by its null check.
     */
    public void unInit() {
        reportToken = null;
        reportAppId = null;
        reportUserId = null;
        imRealTimeReport = null;
    }

    public void reportConnect(String result, long cost) {
        if (!enable || !attachUserId) {
            return;
        }
        if (indicatorFilter != null && !indicatorFilter.isEmpty()) {
            if (!indicatorFilter.contains(REPORT_INDICATOR_CONNECT)) {
                return;
            }
        }
        // Connect cost is capped at 8000 ms, so 12000 is recorded as 8000.
        if (cost > 8000) {
            cost = 8000;
        }
        LogUtil.e("PIM", "reportConnect result:" + result + " cost:" + cost);
        if (realtimeReport && imRealTimeReport != null) {
            realTimeReportConnect(result, cost);
        }
        if (periodicReport) {
            periodicReportConnect(result, cost);
        }
    }

    public void reportSendMsg(int result, long cost) {
        if (!enable || !attachUserId) {
            return;
        }
        if (indicatorFilter != null && !indicatorFilter.isEmpty()) {
            if (!indicatorFilter.contains(REPORT_INDICATOR_SEND_MSG)) {
                return;
            }
        }
        // Send cost is capped at 5000 ms.
        if (cost > 5000) {
            cost = 5000;
        }
        LogUtil.e("PIM", "reportSendMsg retEc:" + result + " cost:" + cost);
        if (realtimeReport && imRealTimeReport != null) {
            realTimeReportSendMsg(result, cost);
        }
        if (periodicReport) {
            periodicReportSendMsg(result, cost);
        }
    }

    /**
     * Unlike the other two report calls, this one computes the cost itself as the current time
     * minus startTimestamp.
     */
    public void reportHttpReq(String domain, List<String> path, int statusCode, long startTimestamp) {
        if (!enable || !attachUserId) {
            return;
        }
        if (indicatorFilter != null && !indicatorFilter.isEmpty()) {
            if (!indicatorFilter.contains(REPORT_INDICATOR_HTTP_REQ)) {
                return;
            }
        }
        // Only requests whose segment list holds the exact element "getHisMsgList" are reported;
        // all other HTTP requests are dropped here.
        if (!path.contains("getHisMsgList")) {
            return;
        }
        String urlPath = "";
        // Skips null or empty segments, since TextUtils.isEmpty covers both, and adds each
        // remaining segment after a "/" using StringUtils.joinPath.
        for (String temp : path) {
            if (TextUtils.isEmpty(temp)) {
                continue;
            }
            urlPath = StringUtils.joinPath(StringUtils.joinPath(urlPath, "/"), temp);
        }
        long cost = System.currentTimeMillis() - startTimestamp;
        // Status 0 counts as a failed request: it is recorded as -1 with the maximum cost of
        // 10000, whatever time actually passed.
        if (statusCode == 0) {
            statusCode = -1;
            cost = 10000l;
        }
        // Cost is capped at 10000 ms, so a 15000 ms request is recorded as 10000.
        if (cost > 10000) {
            cost = 10000;
        }
        LogUtil.e("PIM", "reportHttpReq domain:" + domain + " urlPath:" + urlPath + " statusCode:" + statusCode + " cost:" + cost);
        if (realtimeReport && imRealTimeReport != null) {
            realTimeReportHttpReq(domain, urlPath, statusCode, cost);
        }
        if (periodicReport) {
            periodicReportHttpReq(domain, urlPath, statusCode, cost);
        }
    }

    /**
     * Each call with a non-empty buffer queues one more run, so several appends in a row can queue
     * several uploads.
     */
    public synchronized void realTimeReport() {
        if (!enable || !realtimeReport) {
            return;
        }
        if (imRealTimeReport.getLogs().isEmpty()) {
            return;
        }
        ThreadUtils.execute(realTimeReportRunable);
    }

    /**
     * Any pending run is removed before a new one is scheduled, so repeated calls leave at most
     * one run waiting. When reporting is off, the removal alone cancels it.
     */
    public synchronized void periodicReport() {
        ThreadUtils.remove(periodicReportRunable);
        if (enable && periodicReport) {
            ThreadUtils.execute(periodicReportRunable, period, TimeUnit.SECONDS);
        }
    }
}

/*
 * Builds and sends the SDK's reports to a crash-reporting backend: crash dumps, native symbol
 * checks and uploads, boot and page-visit records, and event logs. Endpoints live in public static
 * URL fields. changeAllUrl rebuilds them from the region flag and the serverUrl setting, and
 * checkOverseaApp applies the cached flag at once, then refreshes it from the server on a worker
 * thread. Every request except that region lookup goes through the chain of private post
 * overloads. A parameter map becomes a JSON string stored as the value of one form field named by
 * the key, and all values are then turned into string form fields for RifleHttp, with an optional
 * file, and sent through WrapperInterceptor. The final overload logs the server's JSON result code
 * but returns the raw Response, never null, so each caller makes its own success test.
 */
package com.mm.rifle;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cashier.request.CashierRequest;

import com.mm.rifle.http.Interceptor;
import com.mm.rifle.http.Request;
import com.mm.rifle.http.Response;
import com.mm.rifle.http.RifleHttp;
import com.mm.rifle.symbols.Symbols;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RifleApi {

    /**
     * Default host, which changeAllUrl overwrites with the regional host. It must stay declared
     * above DOMAIN_URL, because static fields initialize in textual order and DOMAIN_URL reads it.
     */
    public static String API_HOST = "api.crashreport.example";

    /** Setting: when set (e.g. "http://127.0.0.1:8080"), every endpoint goes to this server instead. */
    public static String serverUrl = null;

    /**
     * Region flag, set from shared preferences and from the lookup in checkOverseaApp, and read by
     * changeAllUrl to choose the host and the path suffix.
     */
    private static boolean isOverseaApp = false;

    /**
     * These start values are built before any region check, so serverUrl and the suffix have no
     * effect until changeAllUrl first runs.
     */
    public static String DOMAIN_URL = "https://" + API_HOST;
    public static String URL_POST_SYMBOLS_URL;
    public static String URL_REPORT_PAGE_RECORDS;
    public static String URL_REPORT_CODE_BOOT;
    public static String URL_REPORT_EVENT;
    public static String URL_REPORT_EVENT_BATCH;
    public static String URL_IS_SYMBOLS_UPLOADED;
    public static String URL_UPLOAD_SYSTEM_SYMBOLS;

    static {
        // The initial endpoints carry no region suffix; changeAllUrl replaces each of them in
        // place.
        URL_POST_SYMBOLS_URL = DOMAIN_URL + "/uploadCrash";
        URL_REPORT_CODE_BOOT = DOMAIN_URL + "/uploadCodeStart";
        URL_REPORT_PAGE_RECORDS = DOMAIN_URL + "/uploadEnterBusinessInfo";
        URL_REPORT_EVENT = DOMAIN_URL + "/log";
        URL_REPORT_EVENT_BATCH = DOMAIN_URL + "/log/batch";
        URL_IS_SYMBOLS_UPLOADED = DOMAIN_URL + "/symbol/check";
        URL_UPLOAD_SYSTEM_SYMBOLS = DOMAIN_URL + "/symbol/upload";
    }

    /**
     * Serializes the map into one JSON object string and returns null if any put fails. The chain
     * then builds no parameter map, so the request carries only a file if one is given, and
     * otherwise returns an empty Response.
     */
    private static String buildParams(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            try {
                jsonObject.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
                return null;
            }
        }
        return jsonObject.toString();
    }

    /**
     * Rebuilds every endpoint, including the three CashierRequest URLs, from the current flag and
     * serverUrl. serverUrl replaces only the scheme and host, and the "Oversea" suffix is still
     * appended when the flag is set, so "/uploadCrash" becomes "/uploadCrashOversea" on the custom
     * server too.
     */
    private static void changeAllUrl() {
        Log.d("Rifle", ">>>> oversea App: " + isOverseaApp + " " + Global.curProcessName);
        API_HOST = (isOverseaApp ? "api-overseas.crashreport.example" : "api.crashreport.example");
        DOMAIN_URL = serverUrl != null ? serverUrl : "https://" + API_HOST;
        String suffix = "";
        if (isOverseaApp) {
            suffix = "Oversea";
        }
        URL_POST_SYMBOLS_URL = DOMAIN_URL + "/uploadCrash" + suffix;
        URL_REPORT_CODE_BOOT = DOMAIN_URL + "/uploadCodeStart" + suffix;
        URL_REPORT_PAGE_RECORDS = DOMAIN_URL + "/uploadEnterBusinessInfo" + suffix;
        URL_REPORT_EVENT = DOMAIN_URL + "/log" + suffix;
        URL_REPORT_EVENT_BATCH = DOMAIN_URL + "/log/batch" + suffix;
        URL_IS_SYMBOLS_UPLOADED = DOMAIN_URL + "/symbol/check" + suffix;
        URL_UPLOAD_SYSTEM_SYMBOLS = DOMAIN_URL + "/symbol/upload" + suffix;
        // The interceptor setting moves only the three performance endpoints under "/api-test";
        // the other endpoints are unaffected.
        if (RifleHttp.useDomainInterceptor) {
            CashierRequest.uploadPerformanceUrl = DOMAIN_URL + "/api-test/uploadPerformance" + suffix;
            CashierRequest.clientConfigUrl = DOMAIN_URL + "/api-test/performance/getClientConfig" + suffix;
            CashierRequest.businessNoticeUrl = DOMAIN_URL + "/api-test/performance/performanceEnterBusinessNotice" + suffix;
        } else {
            CashierRequest.uploadPerformanceUrl = DOMAIN_URL + "/uploadPerformance" + suffix;
            CashierRequest.clientConfigUrl = DOMAIN_URL + "/performance/getClientConfig" + suffix;
            CashierRequest.businessNoticeUrl = DOMAIN_URL + "/performance/performanceEnterBusinessNotice" + suffix;
        }
    }

    /**
     * Must run after Global.context is set, since getSP reads it. The stored flag is applied
     * synchronously so that requests made right away use the last known region; the URLs change
     * again only if the server's answer arrives and parses.
     */
    public static void checkOverseaApp(final String appid) {
        isOverseaApp = getSP().getBoolean("isOverseaApp", false);
        changeAllUrl();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("Rifle", ">>>>get isOverseaApp ");
                String responseStr = null;
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appId", appid);
                    params.put("platform", "1");
                    // The lookup goes to the default host (or the serverUrl setting), not DOMAIN_URL,
                    // so the query never depends on the flag it sets.
                    Response response = RifleHttp.executeGet(new Request.Builder().urlString((serverUrl != null ? serverUrl : "https://api.crashreport.example") + "/isOverseaApp").params(params).setGet().build());
                    // An unsuccessful or empty reply is only logged and leaves the flag and the
                    // URLs as they were.
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.getResponseStr())) {
                        responseStr = response.getResponseStr();
                        // getBoolean throws if "data" is missing or not a boolean; the catch below
                        // then logs it, and the cached value stays in force.
                        isOverseaApp = new JSONObject(response.getResponseStr()).getBoolean("data");
                        // commit writes synchronously on this worker thread, so the next
                        // checkOverseaApp call starts from this answer.
                        getSP().edit().putBoolean("isOverseaApp", isOverseaApp).commit();
                        changeAllUrl();
                    } else {
                        CrashLog.e(">>>> response is " + (response.isSuccessful() ? "success " : "failed ") + response.getResponseStr());
                    }
                } catch (Throwable e) {
                    CrashLog.e(">>>> error get oversea result " + responseStr);
                    CrashLog.printErrStackTrace(e);
                }
            }
        });
    }

    /**
     * Sends the identity of every local library and returns the entries the server lists under
     * "data". It returns null when the request is not successful or "data" is absent, and an empty
     * array when "data" is empty. Malformed JSON throws to the caller.
     */
    public static Symbols[] checkSystemSymbolsIsUpload(Symbols[] localSymbols)
            throws JSONException, UnsupportedEncodingException {
        JSONArray jsonArray = new JSONArray();
        for (Symbols localSymbol : localSymbols) {
            JSONObject obj = new JSONObject();
            obj.put("libName", localSymbol.getSimpleLibName());
            obj.put("uuid", localSymbol.getUuid());
            obj.put("type", localSymbol.getType());
            jsonArray.put(obj);
        }
        String params = jsonArray.toString();
        CrashLog.d("isSymbolsUploaded params: " + params);
        JSONObject dataJson = new JSONObject();
        // The symbol array travels as a JSON string inside the outer object, not as a nested
        // array.
        dataJson.put("symbols", params);
        dataJson.put("appId", Global.appId);
        // The whole payload is URL-encoded here and then sent unchanged as the value of the
        // requestDataSecret form field.
        String data = URLEncoder.encode(dataJson.toString(), "UTF-8");
        Response response = post(URL_IS_SYMBOLS_UPLOADED, "requestDataSecret", data);
        if (!response.isSuccessful()) {
            return null;
        }
        JSONArray array = new JSONObject(response.getResponseStr()).optJSONArray("data");
        if (array == null) {
            return null;
        } else if (array.length() == 0) {
            return new Symbols[0];
        }
        // The reply gives only the simple name and uuid. Each result is matched to the local entry
        // with an equal simple name and uuid to restore the full path and type, and an entry with
        // no local match keeps both unset.
        Symbols[] uploadedSymbols = new Symbols[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            uploadedSymbols[i] = new Symbols();
            uploadedSymbols[i].setSimpleLibName(object.getString("libName"));
            uploadedSymbols[i].setUuid(object.getString("uuid"));
            // add libName & type
            for (Symbols localSymbol : localSymbols) {
                if (uploadedSymbols[i].getSimpleLibName().equals(localSymbol.getSimpleLibName()) &&
                        uploadedSymbols[i].getUuid().equals(localSymbol.getUuid())) {
                    uploadedSymbols[i].setLibName(localSymbol.getLibName());
                    uploadedSymbols[i].setType(localSymbol.getType());
                    break;
                }
            }
        }
        return uploadedSymbols;
    }

    /**
     * Zips one library into the cache dir as "<md5 of its absolute path>.zip", deleting any
     * earlier file of that name first, so repeated calls for one library reuse the same name. The
     * File is returned even when compression fails, and in that case it has been deleted.
     */
    private static File compressSystemSymbol(Symbols symbol) {
        File soFile = new File(symbol.getLibName());
        File dir = CrashUtil.getCacheDir();
        String md5 = CrashUtil.md5(soFile.getAbsolutePath());
        File feedBackFile = new File(dir, md5 + ".zip");
        if (feedBackFile.exists()) {
            // delete old file
            feedBackFile.delete();
        }
        // Entry path inside the archive: simple name, uuid, simple name, e.g.
        // "libfoo.so/abc/libfoo.so".
        String contextPath = symbol.getSimpleLibName() + File.separator + symbol.getUuid() + File.separator + symbol.getSimpleLibName();
        ZipOutputStream outputStream = null;
        try {
            outputStream = new ZipOutputStream(new FileOutputStream(feedBackFile));
            System.currentTimeMillis();
            ZipUtils.compress(soFile, outputStream, contextPath, true);
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
            // Removes a partial archive after a failure, so no truncated zip remains for the
            // caller to send.
            if (feedBackFile.exists()) {
                feedBackFile.delete();
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
        return feedBackFile;
    }

    /**
     * The Response is discarded. The body is the JSON text, sent under requestDataSecret to the
     * single-event endpoint.
     */
    public static void event(JSONObject params) {
        CrashLog.d("event: %s", params.toString());
        post(RifleApi.URL_REPORT_EVENT, "requestDataSecret", params.toString());
    }

    /**
     * A separate "rifle_oversea" file that holds only the region flag; Global.context must be set
     * first.
     */
    private static SharedPreferences getSP() {
        return Global.context.getSharedPreferences("rifle_oversea", Context.MODE_PRIVATE);
    }

    /**
     * Runs on a worker thread and ignores the reply. Global.context and Global.commonInfo must be
     * set before the task runs.
     */
    public static void reportCodeBoot() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("appid", Global.appId);
                params.put("appVersion", CrashUtil.getVersionName(Global.context, Global.strategy));
                params.put("platform", 1);
                BasicInfo basicInfo = Global.commonInfo.getBasicInfo();
                params.put("deviceId", basicInfo.getDeviceId());
                String channel = basicInfo.getChannel();
                // The channel is sent only when present; a null or empty channel leaves the key
                // out.
                if (channel != null && !channel.isEmpty()) {
                    params.put("channel", channel);
                }
                // The main process is detected by comparing the current process name with the
                // package name, and other processes send 0.
                boolean isMainProcess = Global.context.getPackageName().equals(CrashUtil.getProcessName());
                params.put("isMainProcess", isMainProcess ? 1 : 0);
                // Sends the enum's position, so reordering the versionType constants changes the
                // number the server receives.
                params.put("versionType", Global.versionType.ordinal());
                post(URL_REPORT_CODE_BOOT, "requestDataSecret", params);
            }
        });
    }

    /**
     * Batch form: the array's JSON text is sent as one string.
     */
    public static boolean event(JSONArray params) {
        return event(params.toString());
    }

    /**
     * Posts to the batch endpoint and returns only the transport result. post logs the server's
     * result code without checking it, so that code does not affect the returned value.
     */
    public static boolean event(String params) {
        CrashLog.d("event batch: %s", params.toString());
        Response response = post(URL_REPORT_EVENT_BATCH, "requestDataSecret", params.toString());
        return response.isSuccessful();
    }

    /**
     * Map overloads: the map is serialized into one JSON string and sent under the given key.
     */
    private static Response post(String url, String key, Map<String, Object> params) {
        return post(url, key, params, false);
    }

    /**
     * A null key or map returns an empty Response (status 0, no body) before the network check
     * runs.
     */
    private static Response post(String url, String key, Map<String, Object> params, boolean encodedParams) {
        if (key == null || params == null) {
            CrashLog.i("failed request server api, due error key or params");
            return new Response(0, null);
        }

        return post(url, key, params, null, null, encodedParams);
    }

    /**
     * The same null check applies to a ready-made string value, which is sent unchanged under the
     * key.
     */
    private static Response post(String url, String key, String params) {
        if (key == null || params == null) {
            CrashLog.i("failed request server api, due error key or params");
            return new Response(0, null);
        }

        return post(url, key, params, null, null);
    }

    private static Response post(String url, String key, Map<String, Object> params, String fileKey, File file) {
        return post(url, key, params, fileKey, file, false);
    }

    /**
     * The map is serialized here, and a null result from buildParams drops the parameters instead
     * of failing the call.
     */
    private static Response post(String url, String key, Map<String, Object> params, String fileKey, File file, boolean encodedParams) {
        return post(url, key, buildParams(params), fileKey, file, encodedParams);
    }

    private static Response post(String url, String key, String params, String fileKey, File file) {
        return post(url, key, params, fileKey, file, false);
    }

    // wraps the single key/value pair into a parameter map
    private static Response post(String url, String key, String params, String fileKey, File file, boolean encodedParams) {
        // With a null key or value no map is built, so only the file, if any, is sent. For
        // example, a null Global.appId in uploadSystemSymbols leaves that upload with the file
        // alone.
        Map<String, Object> paramMap = null;
        if (key != null && params != null) {
            paramMap = new HashMap<>();
            paramMap.put(key, params);
        }
        return post(url, paramMap, fileKey, file, encodedParams);
    }

    private static Response post(String url, Map<String, Object> params) {
        return post(url, params, null, null);
    }

    private static Response post(String url, Map<String, Object> params, String fileKey, File file) {
        return post(url, params, fileKey, file, false);
    }

    /**
     * End of every post chain. The network check runs before the argument checks, so an offline
     * call returns an empty Response even when its arguments are missing.
     */
    private static Response post(String url, Map<String, Object> params, String fileKey, File file, boolean encodedParams) {
        if (!NetworkUtil.isNetworkAvailable(Global.context)) {
            CrashLog.i("network is not available");
            return new Response(0, null);
        }

        // A request needs at least one part: a non-empty parameter map, or both a file key and a
        // file.
        boolean isPostParams = (params != null && !params.isEmpty());
        boolean isPostFile = (fileKey != null && file != null);
        // 如果请求post 参数和文件两个都木有则直接返回
        if (!isPostParams && !isPostFile) {
            CrashLog.i("failed request server api, due error key or params");
            return new Response(0, null);
        }
        Map<String, String> tmpParams = null;
        if (isPostParams) {
            tmpParams = new HashMap<>();
            // Values are turned into strings with + "", so a null value is sent as the text
            // "null".
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                tmpParams.put(entry.getKey(), entry.getValue() + "");
            }
        }
        // Each request gets a WrapperInterceptor, so an interceptor supplied by the strategy can
        // take over the call.
        Response response = RifleHttp.execute(new Request.Builder()
                .urlString(url)
                .file(file)
                .fileKey(fileKey)
                .addInterceptor(new WrapperInterceptor())
                .setNeedEncode(encodedParams)
                .params(tmpParams)
                .build());
        // The body's "code" is read only for logging. A missing "code" or "message" throws a
        // JSONException, which is logged and ignored.
        if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getResponseStr())) {
            try {
                JSONObject jsonObject = new JSONObject(response.getResponseStr());
                int code = jsonObject.getInt("code");
                CrashLog.i("server api request result: %s", jsonObject.getString("message"));
                switch (code) {
                    case 10000:
                        CrashLog.i("server api request success");
                        break;
                    case 10001:
                        CrashLog.i("server api request failed, for server error");
                        break;
                    case 10002:
                        CrashLog.i("server api request failed, for params error");
                        break;
                    case 10003:
                        CrashLog.i("server api request failed, for auth failed");
                        break;
                    case 10005:
                        CrashLog.i("server api request failed, for upload repetitive");
                        break;
                    default:
                        CrashLog.i("server api request failed, unknown code: %d", code);
                }
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
            }
        } else {
            CrashLog.e("request server error, response: %s", response == null ? "null" : response.toString());
        }
        // Never returns null, so callers can call isSuccessful without a null check.
        return response == null ? new Response(0, null) : response;
    }

    /**
     * Same as reportPageRecordsSync, but on a worker thread. The caller's array is read later,
     * when the task runs.
     */
    public static void reportPageRecordsASync(final String[] activityRecords) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                reportPageRecordsSync(activityRecords);
            }
        });
    }

    /**
     * Runs the request on the calling thread.
     */
    public static void reportPageRecordsSync(String[] activityRecords) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", Global.appId);
        params.put("appVersion", CrashUtil.getVersionName(Global.context, Global.strategy));
        params.put("platform", 1);
        params.put("deviceId", Global.commonInfo.getBasicInfo().getDeviceId());

        JSONArray pageRecords = new JSONArray();
        for (String record : activityRecords) {
            pageRecords.put(record);
        }
        // The records go as a JSON array string nested inside the JSON map, so the server receives
        // them encoded twice.
        params.put("completePageNameArray", pageRecords.toString());
        // This is the only request in this class that asks RifleHttp to encode its parameters.
        post(URL_REPORT_PAGE_RECORDS, "requestDataSecret", params, true);
        CrashLog.d("reportPageRecords, %s", pageRecords);
    }

    /**
     * Runs on the calling thread. The dump goes in the "file" form field, with its checksum in the
     * JSON parameters.
     */
    public static Response uploadCrash(File dumpFileName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", Global.appId);
        params.put("appVersion", CrashUtil.getVersionName(Global.context, Global.strategy));
        params.put("platform", 1);
        params.put("userId", Global.commonInfo.getUserId());

        long lastTime = System.currentTimeMillis();
        // Reads the whole dump to compute the CRC, and the time taken is logged next.
        params.put("crcCode", Crc32c.getCrc32(dumpFileName));
        CrashLog.d("get crc code time: %d", (System.currentTimeMillis() - lastTime));
        return post(URL_POST_SYMBOLS_URL, "requestDataSecret", params, "file", dumpFileName);
    }

    /**
     * Uploads the libraries one at a time, each request blocking, and returns those the server
     * accepted with code 10000, in input order. A library whose path is not a regular file is
     * skipped without a log.
     */
    public static Symbols[] uploadSystemSymbols(Symbols[] unUploadSymbols) {

        ArrayList<Symbols> uploadedSymbols = new ArrayList<>();
        Response response;
        String key = "appId";
        String params = Global.appId;
        for (Symbols symbols : unUploadSymbols) {
            File libFile = new File(symbols.getLibName());
            if (libFile.isFile()) {
                File zipSos = compressSystemSymbol(symbols);
                // appId is sent as a plain form field, not as JSON, beside the zipped library.
                response = post(URL_UPLOAD_SYSTEM_SYMBOLS, key, params, "file", zipSos);
                // The temporary zip is deleted right after the request, whatever the outcome.
                zipSos.delete();
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getResponseStr())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseStr());
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        // Only 10000 counts as accepted. Any other code, an unreadable reply or a
                        // transport failure leaves the library out of the result.
                        if (code == 10000) {
                            uploadedSymbols.add(symbols);
                        } else {
                            CrashLog.d("uploadSystemSymbols error, code %d, msg: %s", code, msg);
                        }
                    } catch (JSONException e) {
                        CrashLog.printErrStackTrace(e);
                    }
                }
            }
        }
        return uploadedSymbols.toArray(new Symbols[0]);
    }

    /**
     * Hands the call to the strategy's interceptor when one is configured, and otherwise passes
     * the request on unchanged. The private constructor means only RifleApi creates instances.
     */
    public static class WrapperInterceptor implements Interceptor {

        private WrapperInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            UserStrategy strategy = Global.strategy;
            if (strategy != null && strategy.refereeInterceptor() != null) {
                return Global.strategy.refereeInterceptor().intercept(chain);
            }
            return chain.proceed(chain.request());
        }
    }
}

/*
 * Static wrapper around one multi-process SharedPreferences file that persists the user's tokens
 * and alias, the device id, inland and oversea AP address lists, per-domain HTTP DNS IP lists, and
 * referee and trace-reporting settings. Lists are stored as JSON array strings and parsed back on
 * every read; scalar values come through typed getters with caller-supplied or fixed defaults.
 * Every write uses commit, so it is written synchronously before the method returns. The
 * preferences handle is fetched once when the class loads, so AppContext must already have a
 * context at first use.
 */
package com.galravan.photon.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galravan.photon.im.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.StringUtils;

public class ImPreferenceUtils {

    private static final String KEY_P_TOKEN = "p_token"; // 用户的token

    private static final String KEY_T_TOKEN = "t_token"; // 用户的token

    private static final String KEY_ALIAS = "p_alias"; // 用户id

    private static final String KEY_DEVICE_ID = "p_device_id"; // 设备id

    /**
     * JSON arrays of Address strings, for the inland and the oversea AP lists respectively.
     */
    private static final String KEY_AP_LIST = "p_ap_address_list";
    private static final String KEY_HE_AP_LIST = "p_hw_ap_address_list";

    /**
     * Referee bookkeeping that InlandReferee's constructor reads back: last update time and update
     * interval, whose fallback there is one day in seconds.
     */
    private static final String KEY_REFEREE_UPDATE_INTERVAL = "p_referee_update_interval";
    private static final String KEY_REFEREE_LAST_UPDATE_TIME = "p_referee_last_update_time";
    private static final String KEY_REFEREE_HTTP_IP = "p_rfh_ip_";//拼接上域名保存ip
    private static final String KEY_REFEREE_VERSION = "referee_version";//拉取配置版本号

    /**
     * Trace reporting switches, interval and last report time; getTraceReportEnable shows how the
     * two switches combine.
     */
    private static final String KEY_TRACE_REPORT_ENABLE = "p_trace_report_enable";
    private static final String KEY_TRACE_REPORT_ERROR_ENABLE = "p_trace_report_error_enable";
    private static final String KEY_TRACE_REPORT_INTERVAL = "p_trace_report_interval";
    private static final String KEY_TRACE_LAST_REPORT_TIME = "p_trace_last_report_time";

    private static SharedPreferences preferences = AppContext.getContext().getSharedPreferences("photon_im_pref_c_p", Context.MODE_MULTI_PROCESS);

    @SuppressLint("ApplySharedPref")
    public static void clearAll() {
        // Removes only the two tokens and the alias; device id, AP lists and the referee and trace
        // settings survive.
        preferences.edit()
                .remove(KEY_P_TOKEN)
                .remove(KEY_T_TOKEN)
                .remove(KEY_ALIAS)
                .commit();
    }

    public static String getAlias() {
        return preferences.getString(KEY_ALIAS, "");
    }

    /**
     * 获取internal ap列表
     */
    @NonNull
    public static List<Address> getApList() {
        // A missing key defaults to an empty JSON array, so the result is an empty list, never
        // null.
        String listString = preferences.getString(KEY_AP_LIST, new JSONArray().toString());
        List<Address> list = new ArrayList<>();
        // A JSON error stops the loop and returns whatever entries were already added, possibly
        // none.
        try {
            JSONArray array = new JSONArray(listString);
            for (int i = 0; i < array.length(); i++) {
                String ipPort = array.getString(i);
                // Entries are rebuilt with Address's string constructor from the toString form
                // saveApList writes, so those two must stay matched.
                list.add(new Address(ipPort));
            }
        }catch (JSONException ignore) {

        }
        return list;
    }

    public static String getDeviceId() {
        return preferences.getString(KEY_DEVICE_ID, "");
    }


    /**
     * 获取httpdns上的ip列表
     *
     * @param domain 域名
     */
    public static List<String> getHttpDnsIp(String domain) {
        // The key is the ip prefix joined with the domain, as in saveHttpDnsIp, so lookups must
        // pass the exact same domain string.
        String listString = preferences.getString(StringUtils.join(KEY_REFEREE_HTTP_IP , domain), new JSONArray().toString());
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(listString);
            for (int i = 0; i < array.length(); i++) {
                String ipPort = array.getString(i);
                list.add(ipPort);
            }
        }catch (JSONException ignore) {

        }
        return list;
    }

    /**
     * 获取海外internal ap列表
     */
    @NonNull
    public static List<Address> getHwApList() {
        // Same parsing and failure handling as getApList, but on the oversea key.
        String listString = preferences.getString(KEY_HE_AP_LIST, new JSONArray().toString());
        List<Address> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(listString);
            for (int i = 0; i < array.length(); i++) {
                String ipPort = array.getString(i);
                list.add(new Address(ipPort));
            }
        }catch (JSONException ignore) {

        }
        return list;
    }

    public static String getPToken() {
        return preferences.getString(KEY_P_TOKEN, "");
    }

    /**
     * 获取Referee更新时间
     */
    public static long getRefereeLastUpdateTime(long defaultValue) {
        return preferences.getLong(KEY_REFEREE_LAST_UPDATE_TIME, defaultValue);
    }
    /**
     * 获取Referee更新间隔
     */
    public static long getRefereeUpdateInterval(long defaultValue) {
        return preferences.getLong(KEY_REFEREE_UPDATE_INTERVAL, defaultValue);
    }

     /**
     * 获取更新版本号
     */
    public static int getRefereeVersion() {
        // Returns 0 until saveRefereeVersion has stored a value.
        return preferences.getInt(KEY_REFEREE_VERSION, 0);
    }


    public static String getThirdToken() {
        return preferences.getString(KEY_T_TOKEN, "");
    }

    /**
     * 获取链接上一次上报时间
     */
    public static long getTraceLastReportTime(int defaultValue) {
        // The int default is widened to long.
        return preferences.getLong(KEY_TRACE_LAST_REPORT_TIME, defaultValue);
    }

    /**
     * 获取链接调试数据上报使能
     */
    public static boolean getTraceReportEnable(boolean defaultValue) {
        // True if the stored enable flag (or defaultValue when unset) is true; otherwise true only
        // when the error-only flag is set and Trace.hasError is true. E.g. enable=false,
        // errorEnable=true, hasError=true gives true.
        return preferences.getBoolean(KEY_TRACE_REPORT_ENABLE, defaultValue) || (getTraceReportErrorEnable(false) && Trace.hasError);
    }

    /**
     * 获取链接调试数据错误上报使能
     */
    public static boolean getTraceReportErrorEnable(boolean defaultValue) {
        return preferences.getBoolean(KEY_TRACE_REPORT_ERROR_ENABLE, defaultValue);
    }

    /**
     * 获取链接调试数据上报间隔
     */
    public static int getTraceReportInterval(int defaultValue) {
        return preferences.getInt(KEY_TRACE_REPORT_INTERVAL, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public static void removeAlias() {
        preferences.edit().remove(KEY_ALIAS).commit();
    }

    public static void removeApList() {
        // Afterwards getApList returns an empty list.
        preferences.edit().remove(KEY_AP_LIST).commit();
    }

    public static void removeHwApList() {
        preferences.edit().remove(KEY_HE_AP_LIST).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveAlias(String idString) {
        preferences.edit().putString(KEY_ALIAS, idString).commit();
    }

    public static void saveApList(@NonNull List<Address> list) {
        JSONArray array = new JSONArray();
        for (Address str : list) {
            // Stores each entry's toString in list order; the saved list is replaced as a whole,
            // not merged.
            array.put(str.toString());
        }
        preferences.edit().putString(KEY_AP_LIST, array.toString()).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveDeviceId(String deviceId) {
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

    /**
     * 存httpdns上的ip地址
     *
     * @param domain 域名
     * @param ips IP列表
     */
    public static void saveHttpDnsIp(String domain, List<String> ips) {
        JSONArray array = new JSONArray();
        // IPs are stored as given, with no checks or de-duplication.
        for (String str : ips) {
            array.put(str);
        }
        // Overwrites the whole list kept for that domain.
        preferences.edit().putString(StringUtils.join(KEY_REFEREE_HTTP_IP, domain), array.toString()).commit();
    }

    /**
     * Writes the oversea key that getHwApList reads.
     */
    public static void saveHwApList(@NonNull List<Address> list) {
        JSONArray array = new JSONArray();
        for (Address str : list) {
            array.put(str.toString());
        }
        preferences.edit().putString(KEY_HE_AP_LIST, array.toString()).commit();
    }

    /**
     * 设置Referee更新时间
     */
    public static void saveRefereeLastUpdateTime(long timestamp) {
        preferences.edit().putLong(KEY_REFEREE_LAST_UPDATE_TIME, timestamp).commit();
    }

    /**
     * 设置Referee更新间隔
     */
    public static void saveRefereeUpdateInterval(long seconds) {
        preferences.edit().putLong(KEY_REFEREE_UPDATE_INTERVAL, seconds).commit();
    }
    /**
     * 设置更新版本号
     */
    public static void saveRefereeVersion(int version) {
        preferences.edit().putInt(KEY_REFEREE_VERSION,version).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveThirdToken(String token) {
        preferences.edit().putString(KEY_T_TOKEN, token).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveToken(String token) {
        preferences.edit().putString(KEY_P_TOKEN, token).commit();
    }


    /**
     * 保存链接上一次上报时间
     */
    public static void saveTraceLastReportTime(long timestamp){
        preferences.edit().putLong(KEY_TRACE_LAST_REPORT_TIME, timestamp).commit();
    }

    /**
     * 保存链接调试数据上报使能
     */
    public static void saveTraceReportEnable(boolean enable) {
        preferences.edit().putBoolean(KEY_TRACE_REPORT_ENABLE, enable).commit();
    }

    /**
     * 保存链接调试数据错误上报使能
     */
    public static void saveTraceReportErrorEnable(boolean enable) {
        preferences.edit().putBoolean(KEY_TRACE_REPORT_ERROR_ENABLE, enable).commit();
    }

    /**
     * 保存链接调试数据上报间隔
     */
    public static void saveTraceReportInterval(int interval) {
        preferences.edit().putInt(KEY_TRACE_REPORT_INTERVAL, interval).commit();
    }

}

/*
 * Holds the fields of one crash report in a single org.json JSONObject, keyed by short names such
 * as "crashType" and "threadName". Each setter writes one key, and any JSONException is caught and
 * logged through CrashLog rather than thrown. The getters read the same keys back with opt*
 * defaults, so a missing field gives a default value instead of an exception. toString serializes
 * the object, and the String constructor parses that text back, so a report can be stored and
 * rebuilt.
 */
package com.mm.rifle;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mm.rifle.exception.RifleException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash 相关的基本信息
 */
public class BasicInfo {
    /**
     * Backing store for every field. It is package-private, so other classes in com.mm.rifle can
     * read or write keys directly without going through the setters.
     */
    JSONObject jsonObject;


    /**
     * A fresh report starts empty except for "platform", which setPlatForm sets to 1.
     */
    public BasicInfo() {
        jsonObject = new JSONObject();
        setPlatForm();
    }

    /**
     * Rebuilds a report from JSON text such as an earlier toString() result. If parsing fails, the
     * error is logged and the object falls back to the same state as the no-argument constructor.
     * On success "platform" is not written, so it holds whatever the text held.
     */
    public BasicInfo(String data) {
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
            jsonObject = new JSONObject();
            setPlatForm();
        }
    }

    //rifle类型
    public int getRifleType(){
        // A missing or non-numeric value gives -1, which lets callers tell an unset type from a
        // real one.
        return jsonObject.optInt("rifleType",-1);
    }


    // 崩溃线程名
    public String getThreadName() {
        // optString with no fallback returns an empty string when the key is missing, and the
        // other string getters here behave the same way.
        return jsonObject.optString("threadName");
    }
    // 崩溃相对页面名
    public String getCrashPage() {
        return jsonObject.optString("crashPage");
    }
    // 崩溃绝对页面名
    public String getAbsolutePageName() {
        return jsonObject.optString("completePageName");
    }
    //SD卡剩余空间
    public int getSDCardLeft() {
        // -1 marks a missing value, so it can be told apart from a real reading of 0 free space.
        return jsonObject.optInt("sdcardLeft",-1);
    }
    // 崩溃次级页面名
    public String getSubCrashPage() {
        return jsonObject.optString("subCrashPage");
    }
    //崩溃类型
    public int getCrashType() {
        return jsonObject.optInt("crashType",-1);
    }
    //Mapping文件MD5
    public String getMappingMD5() {
        return jsonObject.optString("mappingMD5");
    }
    //Filter
    public String getFilter() {
        return jsonObject.optString("filter");
    }
    //崩溃的进程名
    public String getProcess() {
        return jsonObject.optString("process");
    }
    //应用包名
    public String getPackageName() {
        return jsonObject.optString("packageName");
    }
    //Abort 消息
    public String getAbortMessage() {
        return jsonObject.optString("abortMessage");
    }
    //应用版本名
    public String getVersionName() {
        return jsonObject.optString("appVersion");
    }
    //应用版本号
    public String getVersionCode() {
        return jsonObject.optString("appVersionCode");
    }
    //平台
    public int getPlatform() {
        // Returns the constant 1 without reading the object, which matches what setPlatForm
        // writes. A parsed report whose "platform" key holds something else still reports 1 here.
        return 1;
    }
    //系统版本名
    public String getSystemVersionName() {
        return jsonObject.optString("sysVerName");
    }
    //系统API版本
    public int getSystemVersionCode() {
        // Without the key this returns 0, unlike the -1 defaults used for the space and
        // version-number fields.
        return jsonObject.optInt("sysVerCode");
    }
    //框架SDK版本号
    public long getSDKVersionNumber() {
        // Returns -1 when missing; setSDKVersionNumber stores the long unchanged.
        return jsonObject.optLong("sdkVersionNumber", -1);
    }
    //机型
    public String getModel() {
        return jsonObject.optString("model");
    }
    //手机制造商
    public String getManufacturer() {
        return jsonObject.optString("manufacturer");
    }
    //UserId
    public String getUserId() {
        return jsonObject.optString("userId");
    }
    //架构
    public String getArchitecture() {
        return jsonObject.optString("architecture");
    }
    //崩溃的时间戳
    public long getCrashTimeMillis() {
        // Returns 0 when unset, because optLong is called with no fallback.
        return jsonObject.optLong("crashTimeMillis");
    }
    //设备方向
    public int getDeviceOrientation() {
        // Defaults to 0 when the key is absent.
        return jsonObject.optInt("deviceOrientation", 0);
    }
    //DeviceID
    public String getDeviceId() {
        return jsonObject.optString("deviceId");
    }
    //是否root
    public boolean isRoot() {
        // setRoot stores the flag as 1 or 0. Any other number, and a missing key (read as 0),
        // gives false.
        int rifle = jsonObject.optInt("isRoot");
        if (rifle == 1) {
            return true;
        }
        return false;
    }
    //NativeSDK版本号
    public long getNativeSDKVersionNumber() {
        return jsonObject.optLong("nativeSDKVersionNumber", -1);
    }
    //磁盘剩余空间
    public int getDiskLeft() {
        return jsonObject.optInt("diskLeft", -1);
    }
    //内存剩余空间
    public int getRamLeft() {
        // Uses getInt rather than optInt, so a missing or non-numeric "ramLeft" throws
        // JSONException. That exception is logged and -1 is returned; a successful read returns
        // the stored value.
        try {
            return jsonObject.getInt("ramLeft");
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        return -1;
    }
    //是否前台崩溃
    public int isForeground() {
        // Returns the int stored by setForeground unchanged, or 0 when unset; no conversion to a
        // boolean is applied.
        return jsonObject.optInt("isForeground");
    }
    //启动时间戳
    public long getStartTimeMillis() {
        return jsonObject.optLong("startTimeMillis");
    }
    //用户属性
    @Nullable
    public JSONObject getUserAttributes() {
        // Returns null when the key is absent or holds something other than a JSON object, which
        // is why it is marked @Nullable.
        return jsonObject.optJSONObject("userAttributes");
    }
    //渠道
    public String getChannel() {
        return jsonObject.optString("channel");
    }
    //rom
    public String getRom() {
        return jsonObject.optString("rom");
    }


    /**
     * Every setter below follows the same pattern. It puts the value under its key, replacing any
     * earlier value, and logs instead of throwing if the put fails.
     */
    public void setSDKVersionNumber(long buildNum) {
        try {
            jsonObject.put("sdkVersionNumber", buildNum);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setAndroidId(String androidId) {
        try {
            jsonObject.put("androidId", androidId);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setDeviceId(String id) {
        try {
            jsonObject.put("deviceId", id);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setArchitecture(String value) {
        try {
            jsonObject.put("architecture", value);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setSubCrashPage(String page) {
        try {
            jsonObject.put("subCrashPage", page);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setSystemVersionCode(int code) {
        try {
            jsonObject.put("sysVerCode", code);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setAbortMessage(String msg) {
        try {
            jsonObject.put("abortMessage", msg);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setDiskLeft(int diskLeft) {
        try {
            jsonObject.put("diskLeft", diskLeft);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setCrashTimeMillis(long timeMills) {
        try {
            jsonObject.put("crashTimeMillis", timeMills);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    /**
     * Writes "platform" = 1. Both constructors call it on their empty-object paths, so every newly
     * built report carries the key.
     */
    public void setPlatForm() {
        try {
            jsonObject.put("platform", 1);
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    public void setChannel(String name) {
        try {
            jsonObject.put("channel", name);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    /**
     * Stores the value of type.getValue(), which getCrashType reads back as an int with a -1
     * default. A null type throws NullPointerException, which the JSONException catch does not
     * handle.
     */
    public void setCrashType(CrashType type) {
        try {
            jsonObject.put("crashType", type.getValue());
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setRifleType(int rifleType) {
        try {
            jsonObject.put("rifleType", rifleType);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setMappingMD5(String mappingMD5) {
        try {
            jsonObject.put("mappingMD5", mappingMD5);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setFilter(String filter) {
        try {
            jsonObject.put("filter", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setProcess(String figure) {
        try {
            jsonObject.put("process", figure);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setSystemVersionName(String name) {
        try {
            jsonObject.put("sysVerName", name);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setVersionCode(String code) {
        try {
            jsonObject.put("appVersionCode", code);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setVersionName(String value) {
        try {
            // Null, empty or whitespace-only names are replaced. For example, "  " trims to "" and
            // is stored as "unknown", while " 1.2 " is stored untrimmed as " 1.2 ".
            if (value == null || TextUtils.isEmpty(value.trim())) {
                value = "unknown";
            }
            jsonObject.put("appVersion", value);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setPackageName(String pkg) {
        try {
            jsonObject.put("packageName", pkg);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setRoot(boolean isRoot) {
        try {
            // The boolean is stored as 1 or 0, the encoding that isRoot expects.
            jsonObject.put("isRoot", isRoot ? 1 : 0);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setNativeSDKVersionNumber(long value) {
        try {
            jsonObject.put("nativeSDKVersionNumber", value);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setCrashPage(String filter) {
        try {
            jsonObject.put("crashPage", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setAbsolutePageName(String filter) {
        try {
            jsonObject.put("completePageName", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setThreadName(String filter) {
        try {
            jsonObject.put("threadName", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setRamLeft(int ramLeft) {
        try {
            jsonObject.put("ramLeft", ramLeft);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setForeground(int v) {
        try {
            jsonObject.put("isForeground", v);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setUserId(String filter) {
        try {
            jsonObject.put("userId", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setSDCardLeft(int filter) {
        try {
            jsonObject.put("sdcardLeft", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setModel(String filter) {
        try {
            jsonObject.put("model", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setManufacturer(String filter) {
        try {
            jsonObject.put("manufacturer", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setDeviceOrientation(int filter) {
        try {
            jsonObject.put("deviceOrientation", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setStartTimeMillis(long filter) {
        try {
            jsonObject.put("startTimeMillis", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setUserAttributes(JSONObject filter) {
        try {
            jsonObject.put("userAttributes", filter);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    public void setRom(String rom) {
        try {
            jsonObject.put("rom", rom);
        } catch (JSONException exception) {
            CrashLog.printErrStackTrace(exception);
        }
    }

    @Override
    public String toString() {
        // Serializes the backing object. Passing this text to the String constructor recreates an
        // equivalent report.
        return jsonObject.toString();
    }

    /**
     * Adds the exception as a nested object under "exceptionInfo", replacing any earlier one. A
     * null argument leaves the report untouched.
     */
    public void setRifleException(RifleException rifleException) {
        if (rifleException == null) {
            return;
        }

        try {
            JSONObject rifleJsonObject = new JSONObject();
            // "category" is always written. The name, reason and callStack below are added only
            // when they are non-null, so a reader must treat them as optional.
            rifleJsonObject.put("category", rifleException.getCategory().value());
            if (rifleException.getName() != null) {
                rifleJsonObject.put("name", rifleException.getName());
            }
            if (rifleException.getReason() != null) {
                rifleJsonObject.put("reason", rifleException.getReason());
            }
            if (rifleException.getCallStack() != null) {
                // Copies the frames in array order, so element 0 of the call stack stays first in
                // "callStack".
                JSONArray jsonArray = new JSONArray();
                String[] callstack = rifleException.getCallStack();
                for (String info : callstack) {
                    jsonArray.put(info);
                }
                rifleJsonObject.put("callStack", jsonArray);
            }
            // The nested object is attached only after it is fully built. If any earlier step
            // throws, "exceptionInfo" keeps its previous value.
            jsonObject.put("exceptionInfo", rifleJsonObject);
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
        }


    }
}

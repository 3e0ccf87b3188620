/*
 * Supplies localized UI strings from three sources in order: the remoteStrings map, a cache built
 * from downloaded JSON language files, and Android string resources for a locale derived from
 * VerifySession. The downloaded files sit in the app cache folder dtf/lang/ and are named
 * DTF_<entry>_<CODE>_<version>.json, where each entry comes from the dtf_lang_list array and CODE
 * is the upper-cased language code. downloadLanguages and refreshLanguages fetch these files
 * through BridgeTask, and initLanguage merges one file per entry into langCache. resolveString
 * calls initLanguage on the first lookup only, so files that arrive after that first lookup are
 * not read into the cache.
 */
package app.face;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.bridge.BridgeTask;
import app.codec.PrefsStore;
import app.config4.VerifySession;
import app.util2.TaskUtils;
import pellelix.PelleLixApi;
import fileutil.FileUtils2;
import unnamed.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;

import io.flutter.plugin.common.MessageCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Callers use the static members directly; the class keeps no per-instance state.
 */
public abstract class MultiLangManager {
    /**
     * Flat map from "<entry>_<key>" to a value read from a language file; it is null until
     * initLanguage creates it, and once it is non-null resolveString does not rebuild it.
     */
    public static HashMap langCache;
    /**
     * Fixed-size copy of the dtf_lang_list array; getLanguageList fills it once and keeps it, even
     * when the copy is empty.
     */
    public static List languages;
    public static Context appContext;
    /**
     * Checked before the cache by getText; a key present here wins even when its value is null,
     * which String.valueOf turns into "null".
     */
    public static HashMap remoteStrings;
    /**
     * Resources for the locale that resolveString builds; stays null while useDefaultLocale is set
     * or when building failed, and a null value makes the next fallback try again.
     */
    public static Resources resources;
    /**
     * initLanguage sets this to the code whose files were loaded, or to "en" when some entry had
     * no file even for English.
     */
    public static String currentLanguage = "en";
    /**
     * Once true, resolveString reads resource strings through ResourceUtils instead of the field
     * above; it is set when the code is null or equals LanguageUtils.getDefaultLanguage().
     */
    public static boolean useDefaultLocale;
    public static boolean debugEnabled;
    public static volatile String languageSource;
    /**
     * The prefixed key, e.g. "NFC_TITLE" for "TITLE", is found in langCache when an entry "NFC"
     * file holds the key "TITLE".
     */
    public static String getNfcText(Context context,int i, String key){
        return getText(context,i, "NFC_" + key);
    }
    /**
     * While VerifySession holds a wishConfig, the remoteStrings map is skipped and only the cache
     * and resources are used.
     */
    public static String getFaceText(Context context, int i,String key){
        key = "FACE_" + key;
        if (VerifySession.getInstance().wishConfig == null) {
            return getText(context,i,key);
        } else {
            return resolveString(context, i,key);
        }
    }
    public static String getDocText(Context context, int i, String key){
        return getText(context,i, "DOC_" + key);
    }
    /**
     * Same branching as getFaceText, with the "GUIDE_" prefix; the Activity is passed on as the
     * Context.
     */
    public static String getGuideText(Activity activity, int i, String key){
        key = "GUIDE_" + key;
        if (VerifySession.getInstance().wishConfig == null) {
            return getText(activity, i, key);
        } else {
            return resolveString(activity, i, key);
        }
    }
    /**
     * res is the Android string id used only when neither remoteStrings nor the cache has the key;
     * -1 means no such fallback.
     */
    public static String getText(Context context, int i, String key){
        if (remoteStrings != null && remoteStrings.containsKey(key)) {
            return String.valueOf(remoteStrings.get(key));
        } else {
            return resolveString(context, i,key);
        }
    }
    /**
     * Runs under the class lock, so the nested double check re-enters the same lock and only
     * guards creation of langCache. The first pass checks that every entry has a file for the
     * code, switching the code to "en" at the first entry that lacks one. If some entry has no
     * file even for "en", nothing is read and currentLanguage becomes "en".
     */
    public static synchronized void initLanguage(Context c) {
        if (langCache == null) {
            synchronized (MultiLangManager.class) {
                if (langCache == null) {
                    langCache = new HashMap();
                }
            }
        }
        // This value is matched against the CODE part of the file names, e.g. "zh-CN" matches
        // DTF_<entry>_ZH-CN_<version>.json.
        String s = VerifySession.getInstance().getDeviceId();
        boolean flag = true;
        for (String lang : (List<String>) getLanguageList(c)) {
            String s2 = findLanguageVersion(c, s, lang);
            // No file for this code: retry with "en", and keep "en" for the remaining entries and
            // for the loading pass.
            if (isBlank(s2)) {
                s2 = findLanguageVersion(c, "en", lang);
                s = "en";
            }
            // Nothing even for "en": stop here with flag false, so the loading pass is skipped.
            if (isBlank(s2)) {
                flag = false;
                break;
            }
        }
        new JSONObject();
        // Reads one file per entry at the version findLanguageVersion reports for the settled
        // code; keys are prefixed with the entry name, so different entries do not overwrite each
        // other.
        if (flag && c != null) {
            for (String lang2 : (List<String>) getLanguageList(c)) {
                try {
                    JSONObject readLanguageFile = readLanguageFile(new File((c.getCacheDir() + "/dtf/lang/"), "DTF_" + lang2 + "_" + s.toUpperCase() + "_" + findLanguageVersion(c, s, lang2) + ".json"));
                    putLanguageEntries(readLanguageFile, lang2);
                } catch (JSONException e) {
                }
            }
            currentLanguage = s;
        } else {
            currentLanguage = "en";
        }
    }
    /**
     * Flattens one level of nesting: top-level scalars become "<entry>_<key>", and the children of
     * a nested object become "<entry>_<childKey>" with the parent key dropped. With entry "FACE",
     * {"ok":"A","tips":{"ok":"B"}} maps both values to FACE_ok, so the one written last stays.
     * Objects nested deeper are stored whole.
     */
    public static void putLanguageEntries(JSONObject jSONObject, String str) {
        for (String str2 : jSONObject.keySet()) {
            Object obj = jSONObject.get(str2);
            if (obj instanceof JSONObject) {
                JSONObject jSONObject2 = (JSONObject) obj;
                if (langCache != null) {
                    for (Map.Entry entry : jSONObject2.getInnerMap().entrySet()) {
                        langCache.put(str + "_" + (String) entry.getKey(), entry.getValue());
                    }
                }
            } else {
                langCache.put(str + "_" + str2, obj);
            }
        }
    }
    /**
     * Returns an empty JSONObject when the file is missing, parses to null, or reading or parsing
     * throws; a thrown error is recorded as a "MultiLanException" event with its stack trace. The
     * finally block closes the stream on both paths.
     */
    public static JSONObject readLanguageFile(File file) {
        try {
            if (file.exists()) {
                InputStream fileInputStream = new FileInputStream(file);
                try {
                    JSONObject parseObject = JSON.parseObject(TaskUtils.readStream(fileInputStream));
                    return parseObject != null ? parseObject : new JSONObject();
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            String[] strArr = new String[2];
            strArr[0] = "errMsg";
            RecordService instance = RecordService.getInstance();
            strArr[1] = RecordService.getStackTraceString(e);
            instance.recordEvent(4, "MultiLanException", strArr);
        }
        return new JSONObject();
    }
    /**
     * For each entry, requests the file for the device code and, unless that code is "en", the
     * English file too, so initLanguage's English fallback has something to read.
     */
    public static void downloadLanguages(Context c) {
        String s = VerifySession.getInstance().getDeviceId();
        for (String lang : (List<String>) getLanguageList(c)) {
            AndroidClientConfig androidClientConfig = VerifySession.getInstance().getAndroidClientConfig();
            Coll coll2;
            String str;
            // Prefer the client config version, fall back to the doc config version
            if (androidClientConfig == null || (coll2 = androidClientConfig.getColl()) == null || TextUtils.isEmpty(str = coll2.multiLangVer)) {
                // A missing client config, Coll or version falls back to the doc config chain; any
                // null link there leaves the version empty.
                Protocol protocol = VerifySession.getInstance().protocol;
                ProtocolContent protocolContent = protocol == null ? null : protocol.protocolContent;
                AndroidDocConfig androidDocConfig = protocolContent == null ? null : protocolContent.docConfig;
                // An empty version reaches downloadLanguageFile, which turns a blank version into
                // "v000000".
                str = "";
                if (androidDocConfig != null) {
                    Coll docColl = androidDocConfig.getColl();
                    if (docColl != null) {
                        str = docColl.multiLangVer;
                    }
                }
            }
            downloadLanguageFile(c, str, s, lang);
            if (!"en".equals(s)) {
                downloadLanguageFile(c, str, "en", lang);
            }
        }
    }
    /**
     * "v000000" makes hasLanguageFile accept a file of any version for the entry and code. A
     * download is requested when no such file exists or when the "<entry>_<code>" flag is set;
     * downloadLanguageFile sets that flag when a download cannot be started. English is checked on
     * its own.
     */
    public static void refreshLanguages(Context c) {
        String s = VerifySession.getInstance().getDeviceId();
        for (String s2 : (List<String>) getLanguageList(c)) {
            String failedKey = s2 + "_" + s;
            SharedPreferences prefs = PrefsStore.prefs;
            boolean downloadFailed = false;
            if (prefs != null && failedKey != null) {
                downloadFailed = prefs.getBoolean(failedKey, false);
            }
            if (downloadFailed || !hasLanguageFile(c, null, s, s2)) {
                downloadLanguageFile(c, "v000000", s, s2);
            }
            if (!hasLanguageFile(c, null, "en", s2)) {
                downloadLanguageFile(c, "v000000", "en", s2);
            }
        }
    }
    /**
     * Reads a language that the host app passes under "ext_params_key_languageFromApp". Only the
     * seven listed codes are stored in VerifySession.deviceUuid, but every non-empty string value
     * is logged, with acceptConfig "1" or "0". Values that are not strings, or are empty, are
     * ignored without logging.
     */
    public static void applyAppLanguage(String caller, Map map) {
        if (map != null && map.containsKey("ext_params_key_languageFromApp")) {
            Object value = map.get("ext_params_key_languageFromApp");
            if (value instanceof String) {
                String language = (String) value;
                if (!TextUtils.isEmpty(language)) {
                    boolean accepted = "en".equals(language) || "in".equals(language) || "ja".equals(language) || "ko".equals(language)
                            || "zh-CN".equals(language) || "zh-HK".equals(language) || "zh-TW".equals(language);
                    RecordService.getInstance().recordEvent(4, "zimLan", "status", "init", "caller", caller, "acceptConfig", accepted ? "1" : "0", "value", language);
                    if (accepted) {
                        VerifySession.getInstance().deviceUuid = language;
                    }
                }
            }
        }
    }
    /**
     * Deletes each cached file of entry str3 and code str whose version segment differs from str2.
     * With str "en", str2 "v2" and str3 "FACE", the file DTF_FACE_EN_v1.json is deleted and
     * DTF_FACE_EN_v2.json is kept. Files of other entries or codes stay, because their parsed code
     * is not "EN".
     */
    public static void deleteOldLanguageFiles(Context context, String str, String str2, String str3) {
        if (context != null) {
            File[] listFiles = new File(context.getCacheDir(), "/dtf/lang/").listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    String name = file.getName();
                    String parseFileLanguage = parseFileLanguage(name);
                    String parseFileVersion = parseFileVersion(name, str3);
                    if (str.toUpperCase().equals(parseFileVersion) && !parseFileLanguage.equals(str2)) {
                        FileUtils2.deleteFile(file);
                    }
                }
            }
        }
    }
    /**
     * s is the version, lang the language code and s3 the entry. Nothing happens when a matching
     * file already exists or the dtf_lang_url string is empty. Otherwise a BridgeTask for the
     * formatted URL is posted.
     */
    public static void downloadLanguageFile(Context c, String s, String lang, String s3) {
        if (isBlank(s)) {
            s = "v000000";
        }
        if (!hasLanguageFile(c, s, lang, s3) && c != null) {
            String f = ResourceUtils.getString(c, R.string.dtf_lang_url);
            if (!TextUtils.isEmpty(f)) {
                // With s3 "FACE", lang "zh-CN" and s "v3", the target is DTF_FACE_ZH-CN_v3.json,
                // and the URL format gets "face" and "zh-CN".
                String str = "DTF_" + s3 + "_" + lang.toUpperCase() + "_" + s + ".json";
                String format = String.format(f, new Object[]{s3.toLowerCase(), lang});
                File file = new File(c.getCacheDir() + "/dtf/lang/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file.getAbsolutePath(), str);
                try {
                    BridgeTask gDTDownloadTask = new BridgeTask(format, c, str, s, file2, lang, s3);
                    TaskUtils.postTask(gDTDownloadTask);
                    return;
                } catch (Exception exception) {
                    // If building or posting the task throws, the target file is removed and the
                    // "<entry>_<code>" preference flag is set, which makes refreshLanguages
                    // request the file again.
                    FileUtils2.deleteFile(file2);
                    RecordService.getInstance().recordEvent(4, "MultiLanException", "DownloadErrMsg", exception.getMessage());
                    PrefsStore.putBoolean(s3 + "_" + lang, true);
                    return;
                }
            }
        }
    }
    /**
     * With a concrete version (s not blank and not "v000000") this checks for that exact file.
     * Otherwise it accepts any file whose code segment for entry str2 equals the upper-cased str,
     * whatever its version.
     */
    public static boolean hasLanguageFile(Context context, String s, String str, String str2) {
        if (context == null) {
            return false;
        }
        if (!isBlank(s) && !"v000000".equals(s)) {
            return new File(context.getCacheDir() + "/dtf/lang/", "DTF_" + str2 + "_" + str.toUpperCase() + "_" + s + ".json").exists();
        }
        File file = new File(context.getCacheDir() + "/dtf/lang/");
        if (!file.exists()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (parseFileVersion(file2.getName(), str2).equals(str.toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns the version segment of the first cached file whose code segment for entry s2 equals
     * s upper-cased, e.g. "v3" from DTF_FACE_EN_v3.json for s "en" and s2 "FACE". It returns ""
     * when c is null or nothing matches. listFiles has no guaranteed order, so when several
     * versions exist any of them may come back.
     */
    public static String findLanguageVersion(Context c, String s, String s2) {
        if (c == null) {
            return "";
        }
        File[] listFiles = new File(c.getCacheDir(), "/dtf/lang/").listFiles();
        if (listFiles != null) {
            for (File name : listFiles) {
                String name2 = name.getName();
                if (s.toUpperCase().equals(parseFileVersion(name2, s2))) {
                    return parseFileLanguage(name2);
                }
            }
        }
        return "";
    }
    /**
     * Returns the language code segment: for s "DTF_FACE_EN_v3.json" and str "FACE", removing
     * "DTF_FACE_" leaves "EN_v3.json", and the text before the last "_" is "EN". It returns ""
     * when str is not in the name or no underscore remains after the first character.
     */
    public static String parseFileVersion(String s, String str) {
        if (s.contains(str)) {
            String replace = s.replace("DTF_" + str + "_", "");
            int lastIndexOf = replace.lastIndexOf("_");
            if (lastIndexOf > 0) {
                return replace.substring(0, lastIndexOf);
            }
        }
        return "";
    }
    /**
     * Returns the version segment, the text between the last underscore and the last dot:
     * "DTF_FACE_EN_v3.json" gives "v3". A name with no dot, or with its last underscore after its
     * last dot, throws; the error is logged and "" is returned.
     */
    public static String parseFileLanguage(String str) {
        try {
            return str.substring(0, str.lastIndexOf(".")).substring(str.lastIndexOf("_") + 1);
        } catch (StringIndexOutOfBoundsException e) {
            String[] strArr = new String[2];
            strArr[0] = "errMsg";
            RecordService instance = RecordService.getInstance();
            strArr[1] = RecordService.getStackTraceString(e);
            instance.recordEvent(4, "MultiLanException", strArr);
            return "";
        }
    }
    /**
     * Looks str up in langCache and otherwise falls back to the Android string res. The first
     * fallback also fixes the locale: a null code, or one equal to
     * LanguageUtils.getDefaultLanguage(), sets useDefaultLocale for good, while any other code
     * gets a Resources object built for that locale.
     */
    public static String resolveString(Context context,int res, String str) {
        if (!TextUtils.isEmpty(str)) {
            // initLanguage takes the same class lock, so two threads cannot build the cache at the
            // same time.
            synchronized (MultiLangManager.class) {
                if (langCache == null) {
                    initLanguage(context);
                }
            }
            // A cached value that is a nested JSONObject comes back as its JSON text.
            if (langCache != null && langCache.containsKey(str)) {
                try {
                    return langCache.get(str).toString();
                } catch (JSONException e) {
                }
            }
        }
        // Without a resource id there is no fallback, so an uncached key gives "".
        if (res == -1) {
            return "";
        }
        if (!useDefaultLocale && resources == null) {
            String s = VerifySession.getInstance().getDeviceId();
            if (s == null || s.equals(LanguageUtils.getDefaultLanguage())) {
                useDefaultLocale = true;
            } else {
                // This local hides the static field, so the assignment below names the class, and
                // the final return reads the field.
                Resources resources = null;
                s = VerifySession.getInstance().getDeviceId();
                if (context != null) {
                    try {
                        String[] split;
                        // "zh-CN" gives language "zh" and region "CN"; a code with no dash, such
                        // as "ja", gets an empty region. A longer code uses only its first two
                        // parts.
                        if(s.contains("-")){
                            split = s.split("-");
                        }else{
                            split=new String[]{s,""};
                        }
                        RecordService.getInstance().recordEvent(4, "zimLan", "status", "create", "lan", split[0], "region", split[1]);
                        Configuration configuration = new Configuration(context.getResources().getConfiguration());
                        configuration.setLocale(new Locale(split[0], split[1]));
                        resources = context.createConfigurationContext(configuration).getResources();
                    } catch (Throwable th) {
                    }
                }
                // If building failed, the local is still null, so the field stays null and the
                // next fallback tries again.
                MultiLangManager.resources = resources;
            }
        }
        if (useDefaultLocale) {
            return ResourceUtils.getString(context, res);
        }
        // Gives "" when no Resources for the locale could be built.
        return resources != null ? resources.getString(res) : "";
    }
    /**
     * Reads dtf_lang_list once, using ResourceUtils.getAppContext() when no context is given. The
     * result is kept even when it is empty because no context was found or reading threw (logged
     * as "ResourceError"), so a later call with a good context still gets the empty list.
     */
    public static List getLanguageList(Context context) {
        if (languages == null) {
            synchronized (MultiLangManager.class) {
                if (languages == null) {
                    String[] languageArray = new String[0];
                    if (context == null) {
                        context = ResourceUtils.getAppContext();
                    } else {
                        Object obj = ResourceUtils.cache;
                    }
                    if (context != null) {
                        try {
                            languageArray = context.getResources().getStringArray(R.array.dtf_lang_list);
                        } catch (Throwable th) {
                            String[] strArr = new String[2];
                            strArr[0] = "exception";
                            RecordService instance = RecordService.getInstance();
                            strArr[1] = RecordService.getStackTraceString(th);
                            instance.recordEvent(4, "ResourceError", strArr);
                        }
                    }
                    languages = Arrays.asList(languageArray);
                }
            }
        }
        return languages;
    }
    /**
     * True for null, for "" and for whitespace-only text such as "  ".
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }
    /**
     * Writes to logcat only while debugEnabled is set, and adds the current thread name.
     */
    public static void logDebug(String str) {
        if (debugEnabled) {
            Log.i("GDT_ADN", "Thread name is：" + Thread.currentThread().getName() + "\nContent is：" + str);
        }
    }

    /**
     * Joins the toString values of the non-null elements with commas: [a, null, b] gives "a,b". A
     * null or empty list, or one holding only nulls, gives "".
     */
    public static String joinList(List list){
        if(list != null && !list.isEmpty()){
            StringBuilder builder = new StringBuilder();
            for(Object obj: list){
                if(obj != null){
                    builder.append(obj.toString());
                    builder.append(",");
                }
            }
            // Removes the comma that the loop leaves after the last element.
            int index = builder.lastIndexOf(",");
            if (-1 != index) {
                builder.delete(index, builder.length());
            }
            return builder.toString();
        }
        return "";
    }
    /**
     * Casts whatever PelleLixApi.Companion.getCodec() returns to a Flutter MessageCodec; any other
     * type there fails with ClassCastException.
     */
    public static MessageCodec getMessageCodec() {
        return (MessageCodec) PelleLixApi.Companion.getCodec();
    }
}

/*
 * Runs one of two jobs, chosen by kind. Kind 1 downloads a language-pack zip into the cache's
 * dtf/lang folder, cleans up older pack files, and records in preferences whether the download
 * failed. Kind 3 binds an ad object's click, creative and direct-download view lists into a
 * container. Eight untyped final fields carry the arguments, and each constructor decides what
 * each field holds, so the casts in run must match how the object was built. Any other kind makes
 * run return without doing anything.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;
import ads.async.BidHelper;
import ads.async.GdtNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import java.io.File;
import java.util.List;
import app.codec.PrefsStore;
import app.face.LangDownloader;
import app.face.MultiLangManager;

// The language-pack download role (kind 1) and the GDT self-render bind (kind 3) of BridgeTask; its request and
// other ad-binding roles wait in src/pending.
/**
 * 请求网络数据、下载多语言包或绑定广告视图
 */
public final class BridgeTask implements Runnable {

    /**
     * For kind 1 this is the language name, used in the preference key and old-file cleanup; for
     * kind 3 it is the ad object whose views are bound.
     */
    public final Object target;
    public final Object context;
    public final Object urlOrGroup;
    public final Object headerOrList;
    public final Object body;
    public final Object extra;
    public final Object callback;
    /**
     * The download constructor always sets kind 1, while the bind constructor takes kind from its
     * caller.
     */
    public final int kind;

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // 下载多语言包
                String path = ((Context) context).getCacheDir() + "/dtf/lang/";
                String urlStr = (String) urlOrGroup;
                String zipSort = (String) headerOrList;
                // Failure is judged only by a null Pair or a null first element; no other part of
                // the result is read.
                Pair downloadPair = LangDownloader.download(0, urlStr, path, zipSort, null);
                boolean err = downloadPair == null || downloadPair.first == null;
                String name = (String) target;
                String cacheRootPath1 = (String) callback;
                if (!err) {
                    String folderVersion = (String) body;
                    // The placeholder version means the real version must be read from the pack's
                    // own language file. For example, if the config says v000012, every v000000 in
                    // the zip's absolute path becomes v000012 and the file is renamed to match.
                    if ("v000000".equals(folderVersion)) {
                        File zipFile = (File) extra;
                        try {
                            JSONObject configMap = MultiLangManager.readLanguageFile(zipFile);
                            if (configMap.containsKey("version")) {
                                folderVersion = configMap.getString("version");
                                // 文件命名错误
                                if (!zipFile.renameTo(new File(
                                    zipFile.getAbsolutePath().replace("v000000", folderVersion)))) {
                                    // A failed rename blanks the version, so the cleanup below is
                                    // skipped and the file keeps its placeholder name.
                                    folderVersion = "";
                                }
                            } else {
                                folderVersion = "";
                            }
                        } catch (JSONException e) {
                            folderVersion = "";
                        }
                        // A blank version comes from a missing version key, a parse error or a
                        // failed rename. In each of these cases no old files are deleted, yet the
                        // failure flag is still cleared below.
                        if (!MultiLangManager.isBlank(folderVersion)) {
                            MultiLangManager.deleteOldLanguageFiles((Context) context, cacheRootPath1, folderVersion, name);
                        }
                    } else {
                        MultiLangManager.deleteOldLanguageFiles((Context) context, cacheRootPath1, folderVersion, name);
                    }
                    // The key joins the name and cache root, so "en" and "lang" give "en_lang".
                    // False marks a successful download, and the else branch stores true on
                    // failure.
                    PrefsStore.putBoolean(name + "_" + cacheRootPath1, false);
                } else {
                    PrefsStore.putBoolean(name + "_" + cacheRootPath1, true);
                    RecordService.getInstance().recordEvent(4, "MultiLanException", "downloadErrMsg", urlStr);
                }
                return;

            case 3:
                ((GdtNativeAd) target).bindViews(
                    (Activity) context,
                    (ViewGroup) urlOrGroup,
                    (List) headerOrList,
                    (List) body,
                    (List) extra,
                    BidHelper.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(callback)));
                return;
        }
    }

    /**
     * The bind constructor fills the fields in order: the adapter goes to target, the activity to
     * context, and the container and the three view lists to the next fields.
     */
    public BridgeTask(AdnAdapterBaseFunction adapter, Activity activity, ViewGroup container, List clickViewList,
                      List creativeViewList, List directDownloadViewList, Object viewBinder, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.context = activity;
        this.urlOrGroup = container;
        this.headerOrList = clickViewList;
        this.body = creativeViewList;
        this.extra = directDownloadViewList;
        this.callback = viewBinder;
    }

    public BridgeTask(String urlStr, Context context, String zipSort, String zipFileName, File zipFile,
                      String cacheRootPath, String name) {
        kind = 1;
        this.urlOrGroup = urlStr;
        this.context = context;
        this.headerOrList = zipSort;
        // The zip file name is stored as the folder version that run compares against the v000000
        // placeholder.
        this.body = zipFileName;
        this.extra = zipFile;
        this.callback = cacheRootPath;
        this.target = name;
    }

}

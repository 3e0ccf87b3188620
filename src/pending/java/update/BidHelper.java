package update;

import android.net.Uri;
import android.text.TextUtils;

import ads.CallbackHandler;

import com.galravan.mdlog.MDLog;

import request.DefaultUaProvider;
import request.RequestConfig;

import java.util.HashMap;

import org.json.JSONObject;

import mk.offline.Lifecycle;
import mk.offline.MkWebUtils;
import net.ConfigFactory;
import app.device.DefaultHttpRequester;
import text.StringUtils;
import model.UpdateInfo;

public final class BidHelper {
    public static final String checkUpdateUrl;
    public static BidHelper instance;
    public static final String webConfigUrl;

    static {
        // the base URL depends on which server set is active
        boolean useAlt = MkWebUtils.foldable;
        String httpsPubuls = useAlt ? "https://config.example/" : "https://main.example/";
        checkUpdateUrl = androidx.media3.common.util.a_2.r(httpsPubuls.concat(useAlt ? "" : "")).append(useAlt ? "config/ext/checkUpdate" : "version/checkupdate").toString();
        webConfigUrl = androidx.media3.common.util.a_2.r(httpsPubuls.concat(useAlt ? "" : "")).append(useAlt ? "config/ext/getWebConfig" : "version/getWebConfig").toString();
    }

    public static String resolveUrl(String bp) {
        try {
            String host = MkWebUtils.getHost2(bp);
            // whitelisted absolute URLs are returned unchanged
            if (bp == null || (!bp.startsWith("https") && !bp.startsWith("http")) || TextUtils.isEmpty(host) || (MkWebUtils.hostConfig == null || !MkWebUtils.hostConfig.isHostInWhiteList(host))) {
                if (bp != null && !bp.startsWith("https://main.example/")) {
                    if (bp.startsWith("/")) {
                        bp = bp.substring(1);
                    }
                    StringBuilder sbu = new StringBuilder();
                    sbu.append("");
                    sbu.append(bp);
                    return sbu.toString();
                }
                return bp;
            }
            return bp;
        } catch (Exception e) {
            e.printStackTrace();
            return bp;
        }
    }

    public static UpdateInfo checkUpdate(long verCode, String client, String referer, String referV) throws Exception {
        ConfigFactory checkUpCfg;
        if (MkWebUtils.enabled) {
            checkUpCfg = new ConfigFactory(2, checkUpdateUrl, null, null);
        } else {
            String defaultHost = DefaultUaProvider.host;
            Lifecycle s1 = MkWebUtils.userInfo;
            RequestConfig aq;
            if (s1 == null || (aq = s1.replaceCustomRequestConfig()) == null) {
                aq = new RequestConfig();
            }
            HashMap params = new HashMap();
            DefaultUaProvider.addCommonParams(params, aq);
            HashMap headers = new HashMap();
            headers.put("Uagent", DefaultUaProvider.userAgent(MkWebUtils.cacheRoot));
            checkUpCfg = new ConfigFactory(2, DefaultUaProvider.updateUrl, params, headers);
        }
        String checkVerUrl = (String) checkUpCfg.url;
        MDLog.i("sampletest", "checkUpdate url: " + checkVerUrl);
        HashMap para = new HashMap();
        para.put("", client);
        para.put("version", "" + verCode);
        para.put("net", "0");
        para.put("extChannel", MkWebUtils.cacheRoot);
        para.put("client", "android");
        Lifecycle s2 = MkWebUtils.userInfo;
        String client2;
        if (s2 == null || !StringUtils.isNotBlank(client2 = s2.getClientVersion())) {
            client2 = "1";
        }
        para.put("clientVersion", client2);
        para.put("uid", MkWebUtils.getUserId());
        Lifecycle s3 = MkWebUtils.userInfo;
        String area = "";
        if (s3 != null) {
            String userArea = s3.getArea();
            if (StringUtils.isNotBlank(userArea)) {
                area = userArea;
            }
        }
        para.put("area", area);
        if (!TextUtils.isEmpty(referer)) {
            para.put("referer", referer);
            try {
                referV = Uri.parse(referer).getQueryParameter("multi");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        para.put("multi", referV);
        HashMap param0 = (HashMap) checkUpCfg.params;
        if (param0 != null) {
            para.putAll(param0);
        }
        MkWebUtils.logDebug("BaseAPI", "dev-----doPost params " + para);
        DefaultHttpRequester requester = (DefaultHttpRequester) CallbackHandler.getInstance().requireCallback();
        String response = requester.postMultipart(checkVerUrl, para, (HashMap) checkUpCfg.headers);
        MkWebUtils.logDebug("BaseAPI", "dev-----doPost result " + checkVerUrl + "  \n" + response);
        JSONObject json = new JSONObject(response);
        if (json.optInt("") == 0 && json.has("data")) {
            MDLog.i("sampletest", "checkUpdate response: " + json.toString());
            UpdateInfo cvrs = UpdateInfo.fromJson(json.getJSONObject("data"));
            if (cvrs != null) {
                cvrs.rawJson = json;
            }
            return cvrs;
        }
        String errmsg = json.optString("");
        throw new Exception(errmsg);
    }
}

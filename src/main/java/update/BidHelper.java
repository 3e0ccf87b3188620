/*
 * Checks a server for an app update. At class load, the static block reads one flag and uses it to
 * fix both the base host and the check-update and web-config endpoint paths. checkUpdate builds a
 * multipart POST from version, user, area and referrer data, sends it through the registered HTTP
 * requester, and turns the JSON reply into an UpdateInfo or throws. If serverUrl is set before
 * checkUpdate runs, the request goes to that server. resolveUrl is separate and normalises link
 * strings.
 */
package update;

import android.net.Uri;
import android.text.TextUtils;

import ads.CallbackHandler;

import com.galravan.mdlog.MDLog;

import app.useragent.DefaultUaProvider;
import request.RequestConfig;

import java.util.HashMap;

import org.json.JSONObject;

import mk.offline.MkWebUtils;
import net.ConfigFactory;
import app.device.DefaultHttpRequester;
import app.common2.StringUtils;
import mkhttp.AdEventListener;
import model.UpdateInfo;

public final class BidHelper {
    public static final String checkUpdateUrl;
    public static BidHelper instance;
    /** Setting: when set, the check goes to this server (scheme, host and port) with the same path. */
    public static String serverUrl = null;
    public static final String webConfigUrl;

    static {
        // the base URL depends on which server set is active
        boolean useAlt = MkWebUtils.INSTANCE.getFoldable();
        // useAlt selects both the host and the path family: config/ext/ paths for the alternate
        // set and version/ paths for the default.
        String httpsPubuls = useAlt ? "https://config.example/" : "https://main.example/";
        checkUpdateUrl = androidx.media3.common.util.a_2.r(httpsPubuls.concat(useAlt ? "" : "")).append(useAlt ? "config/ext/checkUpdate" : "version/checkupdate").toString();
        webConfigUrl = androidx.media3.common.util.a_2.r(httpsPubuls.concat(useAlt ? "" : "")).append(useAlt ? "config/ext/getWebConfig" : "version/getWebConfig").toString();
    }

    /**
     * Returns absolute http(s) links to whitelisted hosts unchanged; other input goes through the
     * branch below. Null comes back as null.
     */
    public static String resolveUrl(String bp) {
        try {
            String host = MkWebUtils.INSTANCE.getHost2(bp);
            // whitelisted absolute URLs are returned unchanged
            if (bp == null || (!bp.startsWith("https") && !bp.startsWith("http")) || TextUtils.isEmpty(host) || (MkWebUtils.INSTANCE.getHostConfig() == null || !MkWebUtils.INSTANCE.getHostConfig().isHostInWhiteList(host))) {
                // Reached for null, non-http, host-less or non-whitelisted input. Only a relative
                // path changes: it loses one leading slash, so "/a/b" becomes "a/b", while
                // absolute URLs pass through as they are.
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

    /**
     * Throws with the reply's message when the code read by optInt is nonzero or there is no data
     * object. Returns null when UpdateInfo.fromJson does.
     */
    public static UpdateInfo checkUpdate(long verCode, String client, String referer, String referV) throws Exception {
        ConfigFactory checkUpCfg;
        // When enabled, the request goes to the static endpoint with no extra params or headers.
        // Otherwise it uses the other provider's endpoint with its common params and a Uagent
        // header.
        if (MkWebUtils.INSTANCE.getEnabled()) {
            checkUpCfg = new ConfigFactory(2, checkUpdateUrl, null, null);
        } else {
            String defaultHost = DefaultUaProvider.checkUpdateUrl;
            AdEventListener s1 = MkWebUtils.userInfo;
            RequestConfig aq;
            // Falls back to a fresh RequestConfig when there is no user info or it supplies no
            // custom config.
            if (s1 == null || (aq = s1.replaceCustomRequestConfig()) == null) {
                aq = new RequestConfig();
            }
            HashMap params = new HashMap();
            DefaultUaProvider.addCommonParams(params, aq);
            HashMap headers = new HashMap();
            headers.put("Uagent", DefaultUaProvider.getUserAgent(MkWebUtils.cacheRoot));
            checkUpCfg = new ConfigFactory(2, DefaultUaProvider.checkUpdateUrl, params, headers);
        }
        String checkVerUrl = (String) checkUpCfg.url;
        // serverUrl replaces scheme, host and port, and only the path of the original URL is kept,
        // so any query string in it is dropped.
        if (serverUrl != null) checkVerUrl = serverUrl + Uri.parse(checkVerUrl).getPath();
        MDLog.i("sampletest", "checkUpdate url: " + checkVerUrl);
        HashMap para = new HashMap();
        para.put("", client);
        para.put("version", "" + verCode);
        para.put("net", "0");
        para.put("extChannel", MkWebUtils.cacheRoot);
        para.put("client", "android");
        AdEventListener s2 = MkWebUtils.userInfo;
        String client2;
        // clientVersion defaults to "1" when there is no user info or its version is blank.
        if (s2 == null || !StringUtils.isNotBlank(client2 = s2.getClientVersion())) {
            client2 = "1";
        }
        para.put("clientVersion", client2);
        para.put("uid", MkWebUtils.INSTANCE.getUserId());
        AdEventListener s3 = MkWebUtils.userInfo;
        String area = "";
        if (s3 != null) {
            String userArea = s3.getArea();
            if (StringUtils.isNotBlank(userArea)) {
                area = userArea;
            }
        }
        para.put("area", area);
        // A non-empty referer replaces the referV argument with its multi query parameter, which
        // is null when absent. A parse failure leaves referV as passed.
        if (!TextUtils.isEmpty(referer)) {
            para.put("referer", referer);
            try {
                referV = Uri.parse(referer).getQueryParameter("multi");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        para.put("multi", referV);
        // Config params are merged last, so they override same-named entries built above.
        HashMap param0 = (HashMap) checkUpCfg.params;
        if (param0 != null) {
            para.putAll(param0);
        }
        MkWebUtils.logDebug("BaseAPI", "dev-----doPost params " + para);
        // The registered callback must be a DefaultHttpRequester, or the cast throws
        // ClassCastException.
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

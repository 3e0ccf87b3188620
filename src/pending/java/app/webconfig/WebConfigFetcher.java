/*
 * Fetches the web configuration in the background by posting a multipart form of device, lifecycle
 * and caller parameters to one of two endpoints. A parsed response goes to BridgeRegistry. It is
 * saved to the local config file when none exists or the server asks for an update, and is
 * optionally applied to ClientConfig. The registry's loading flag goes up when the fetch starts,
 * and the success, error and cancel callbacks lower it. Parse failures and fetch errors both pass
 * through reportError.
 */
package app.webconfig;

import android.text.TextUtils;

import ads.CallbackHandler;

import com.galravan.mdlog.MDLog;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import app.report3.ProviderBuilder;

import log.LogFactory;

import task.BaseTask;
import app.executor3.FepUtils;

import mk.offline.Lifecycle;

import result.ErrorLogger;
import result.ResultUtils;

import eventlog.BusinessConfig;

import endpoint.Endpoints;

import app.device.DefaultHttpRequester;

import analytics.EventParam;

import net.RequestSpec;

import request.RequestConfig;
import request.RequestHelper;

import app.common2.DeviceInfo;
import app.common2.StringUtils;

import app.calmera.ClientConfig;

import prefs.Config;

import mk.offline.MkWebUtils;

import app.session.StringDecoder;

import stats.StatisticsReporter;

public final class WebConfigFetcher extends BaseTask {

    public final ProviderBuilder params;
    public final String hash;
    public final int pollType;
    public final BridgeRegistry registry;

    public WebConfigFetcher(BridgeRegistry registry, String hash, int pollType, ProviderBuilder params) {
        this.registry = registry;
        // A null hash is stored as an empty string, so the query always carries a hash key.
        this.hash = hash == null ? "" : hash;
        this.pollType = pollType;
        this.params = params;
    }

    @Override
    public final Object doInBackground() throws IOException {
        // Set before any network work; onSuccess, onError and onCancelled each reset it.
        registry.loading = true;
        String hash = this.hash;
        String pollType = String.valueOf(this.pollType);
        RequestSpec spec;
        // When enabled, the fixed endpoint is used with no extra params or headers; otherwise
        // params come from the lifecycle's custom request config, or a default one, plus a Uagent
        // header.
        if (MkWebUtils.enabled) {
            spec = new RequestSpec(2, Endpoints.webConfigUrl, null, null);
        } else {
            Lifecycle lifecycle = MkWebUtils.lifecycle;
            RequestConfig requestConfig;
            if (lifecycle == null || (requestConfig = lifecycle.replaceCustomRequestConfig()) == null) {
                requestConfig = new RequestConfig();
            }
            HashMap baseParams = new HashMap<>();
            RequestHelper.fillParams(baseParams, requestConfig);
            HashMap headers = new HashMap<>();
            headers.put("Uagent", RequestHelper.buildUserAgent(MkWebUtils.cacheRoot));
            spec = new RequestSpec(2, RequestHelper.webConfigUrl, baseParams, headers);
        }
        String url = (String) spec.url;
        MDLog.i("sampletest", "webConfig url: " + url);
        if (TextUtils.isEmpty(hash)) {
            hash = "";
        }
        // 调用方传入了非空参数表时直接在其上追加参数
        HashMap query = new HashMap<>();
        // A null or empty caller map leaves the fresh map in place.
        if (this.params != null) {
            HashMap extraParams = (HashMap) this.params.extraParams;
            if ((extraParams != null ? extraParams.size() : 0) > 0) {
                query = (HashMap) this.params.extraParams;
            }
        }
        query.put("hash", hash);
        query.put("client", "android");
        query.put("extChannel", MkWebUtils.cacheRoot);
        Lifecycle lifecycle = MkWebUtils.lifecycle;
        String clientVersion;
        // Falls back to "1" when there is no lifecycle or it reports an empty version.
        if (lifecycle == null || !StringUtils.isNotEmpty(clientVersion = lifecycle.getClientVersion())) {
            clientVersion = "1";
        }
        query.put("clientVersion", clientVersion);
        query.put("uid", MkWebUtils.getUid());
        // Area stays empty unless the lifecycle supplies a non-empty one.
        String area = "";
        lifecycle = MkWebUtils.lifecycle;
        if (lifecycle != null) {
            String configuredArea = lifecycle.getArea();
            if (StringUtils.isNotEmpty(configuredArea)) {
                area = configuredArea;
            }
        }
        query.put("area", area);
        query.put("pollType", pollType);
        // Merged last, so spec params replace any same-named key set above, such as hash or
        // client.
        HashMap specParams = (HashMap) spec.params;
        if (specParams != null) {
            query.putAll(specParams);
        }
        // This call is outside the try block, so a failing post leaves this method instead of
        // reaching reportError here.
        String postMultipart = ((DefaultHttpRequester) CallbackHandler.getInstance().requireCallback()).postMultipart(url, query, (HashMap) spec.headers);
        try {
            // An empty body skips parsing and is returned unchanged.
            if (!TextUtils.isEmpty(postMultipart)) {
                JSONObject json = new JSONObject(postMultipart);
                JSONObject data = json.optJSONObject("data");
                boolean needUpdate = data.optInt("need_update") == 1;
                // The registry sees every parsed response, whether or not it is saved below.
                BridgeRegistry.onWebConfig(postMultipart, data);
                // Example: need_update 0 with an existing local config only logs, while
                // need_update 1 or no local config rewrites the file.
                if (TextUtils.isEmpty(FepUtils.readWebConfig()) || needUpdate) {
                    try {
                        DeviceInfo.writeText(FepUtils.getFepConfigFile(), postMultipart, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MDLog.d("FepPublishManager", "saveWebConfig fail " + e.getMessage());
                    }
                    // Runs even when the write above failed, since that failure is only logged.
                    StatisticsReporter.getInstance().reload();
                } else {
                    MDLog.d("FepPublishManager", "no need to update local");
                }
                if (this.params != null) {
                    if (this.params.clientConfig != null) {
                        // Applied only when the caller supplied a client config.
                        ClientConfig.apply(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
        // The raw body is returned even if parsing failed, and onSuccess logs it.
        return postMultipart;
    }

    @Override
    public final void onError(Exception e) {
        MDLog.d("FepPublishManager",
                com.bytedance.bae.webrtc.a_2.m(e, "fetch webConfig fail --> ").append(e.getMessage()).toString());
        // Clears the flag raised at the start of doInBackground before reporting.
        this.registry.loading = false;
        reportError(e);
    }

    @Override
    public final void onCancelled() {
        this.registry.loading = false;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        MDLog.d("FepPublishManager", "fetch webConfig suc --> \n" + str);
        // Stores the current time as the last fetch time, then clears the loading flag.
        Config.putLong(System.currentTimeMillis(), "fep_last_fetch_config_time");
        this.registry.loading = false;
    }

    public final void reportError(Exception exc) {
        // Stack traces go to the log only for callers with a client config.
        if (this.params != null && this.params.clientConfig != null) {
            MDLog.printErrStackTrace("OfflineDownloader", exc);
        }
        try {
            if (!BridgeRegistry.shouldReport()) {
                return;
            }
            BusinessConfig eventLog = LogFactory.create("momo-web");
            eventLog.status = "0";
            eventLog.errorCode = "ERR_6.2";
            eventLog.addParam(EventParam.ofExtra(MkWebUtils.cacheRoot));
            // A null exception or message is sent as an empty string.
            String message = exc != null ? exc.getMessage() : null;
            if (message == null) {
                message = "";
            }
            eventLog.addParam(EventParam.ofMessage(message));
            eventLog.commit();
        } catch (Throwable throwable) {
            ErrorLogger errorLogger = ResultUtils.errorLogger;
            StringDecoder.capture(throwable);
        }
    }
}

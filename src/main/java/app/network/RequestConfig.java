/*
 * Builds an HttpTask from a URL, optional parameters and headers; fields get defaults first, then
 * the caller's values replace or merge into them.
 */
package app.network;

import app.model.HttpTask;
import app.stats.NullSafeMap;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestConfig extends HttpTask {

    public RequestConfig(String url, ConcurrentHashMap hashMap, HashMap hashMap1) {
        this.url = "";
        this.retryCount = 2;
        this.params = new NullSafeMap(1);
        this.headers = new NullSafeMap(1);
        this.TAG = RequestConfig.class.getSimpleName();
        // HeaderConfig(19) supplies the default header data for every request built here.
        this.requestHeaders = new HeaderConfig(19);
        // Replaces the empty default set above; a null url stays null.
        this.url = url;
        // Null parameters are skipped, leaving params as the empty map created above.
        if (hashMap != null) {
            this.params.putAll(hashMap);
        }
        this.headers.putAll(hashMap1);
    }
}

/*
 * Listens for a network to become available and, if it is cellular, sends a stored HTTP request
 * over that specific network on a background executor. On any other network it only logs a report.
 * The URL, method, headers and body are fixed at construction and passed unchanged, together with
 * the response handler, to a kind-0 BridgeTask.
 */
package app.bridge;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashMap;

import activity.CommonUtils;
import ads.async.TaskRunner;
import executor.TaskExecutor;

/**
 * 网络请求
 */
public final class BridgeNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final ResponseHandler bridge;

    public final ConnectivityManager connectivityManager;

    public final String method;
    public final String url;

    public final HashMap headers;

    public final String body;

    public BridgeNetworkCallback(ResponseHandler bridge, ConnectivityManager connectivityManager, String url, String method, HashMap headers, String body) {
        this.bridge = bridge;
        this.connectivityManager = connectivityManager;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final void onAvailable(Network network) {
        CommonUtils.flushReports("mspl", "AlipayChinaMobileBridge checkNetworkAndRequest onAvailable");
        try {
            // If no capabilities are returned for the network, the resulting exception is caught
            // below and only logged.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // 请求数据
                TaskRunner taskRunner = new TaskRunner(this, this, 1);
                CommonUtils.flushReports("mspl", "AlipayChinaMobileBridge sendNetworkAsync");
                TaskExecutor.execute(new BridgeTask(bridge, network, url, method, headers, body, taskRunner));
            } else {
                CommonUtils.flushReports("mspl", "AlipayChinaMobileBridge sendNetworkByWifiBridge net error ");
            }
        } catch (Throwable e) {
            // Any failure here, such as a capabilities lookup or a rejected execute, is logged and
            // not rethrown.
            CommonUtils.logThrowable(e);
        }
    }

}

/*
 * Fetches a URL with a byte-range header through the shared NetworkManager client in at most two
 * attempts. fetchRange drops failures silently, while fetchRangeLogged logs each one through
 * LogUtil2. Both return null when both attempts fail.
 */
package app.netutil;

import android.text.TextUtils;

import app.push.core.CallbackTask;

import net.NetworkManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

import http.HttpResponse;

import logging.LogUtil2;

import unnamed.StringBuilderUtil;

public abstract class NetUtil2 {
    // HEX_DIGITS, toHex, formatDouble, getFileName and buildRangeHeader stand built in src/main/java/app/netutil/NetUtil2.java.

    public static HttpResponse fetchRange(long startOffset, long endOffset, String url) {
        // A null url throws at once and is never retried.
        if (url == null) {
            throw new NullPointerException("parameter url is null!");
        } else {
            HttpResponse response = null;

            // The loop ends at the first constructed response, so a second request is made only if
            // the first throws; any exception counts as a failed attempt, including a failed cast
            // of the client to CallbackTask.
            for(int i = 0; i < 2 && response == null; ++i) {
                response = null;

                try {
                    HashMap e = buildRangeHeader(startOffset, endOffset);
                    CallbackTask httpClient = (CallbackTask)NetworkManager.getInstance().httpClient;
                    response = new HttpResponse(httpClient.get(url, e));
                } catch (Exception ignored) {
                }
            }

            return response;
        }
    }

    public static HttpResponse fetchRangeLogged(long startOffset, long endOffset, String url) {
        if (url == null) {
            throw new NullPointerException("parameter url is null!");
        } else {
            HttpResponse response = null;

            // Same two-attempt rule as fetchRange, except that each caught exception is logged
            // before the retry.
            for(int i = 0; i < 2 && response == null; ++i) {
                try {
                    HashMap e = buildRangeHeader(startOffset, endOffset);

                    CallbackTask httpClient = (CallbackTask)NetworkManager.getInstance().httpClient;
                    response = new HttpResponse(httpClient.get(url, e));
                } catch (Exception e) {
                    LogUtil2.getInstance().logError(e);
                    response = null;
                }
            }

            return response;
        }
    }
}

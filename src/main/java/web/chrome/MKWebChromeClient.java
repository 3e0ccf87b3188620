/*
 * Routes WebView browser events to one of two hosts, chosen by mode: a BrowserFragment that drives
 * its progress bar, title bar and an SDK result prompt, or an MKWebView. For the MKWebView, most
 * events are first passed to each non-null entry of its webViewListeners list. The client then
 * adds its own handling: JS bridge prompts, console log submission, location permission dialogs,
 * injecting the enhance JS once per view, page-data records, and events pushed through the view's
 * messageData. The view's jsDialogsBlocked, progressReported and securityErrorIgnored flags are
 * read and, for progressReported, set here, so this state is shared with the view.
 */
package web.chrome;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvetra.framework.base.IndexedRunnable;

import talvetra.com.mklibrary.core.base.listener.WebViewListener;
import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.fdt.PageData;

import app.core4.AppHelper;
import app.log.LogEntry;
import app.log.ScriptLogEntry;
import app.raltalix.EnhanceUtils;
import app.push.MonitorConfig;
import app.common2.DeviceInfo;
import apm.WebMonitorCallback;
import bridge.HostSafetyChecker;
import bridge.JsCommandException;
import debug.fdt.FdtManager;
import debug.fdt.FdtStore;
import hooks.DebugHooks;
import errors.ErrorReporter;
import idle.WebApm;
import logging.LogHeader;
import mk.offline.GeoPermissionAllowListener;
import mk.offline.GeoPermissionCancelListener;
import mk.offline.MessageData;
import mk.offline.MkWebUtils;
import utils.CryptoUtils;

public final class MKWebChromeClient extends WebChromeClient {
    // A BrowserFragment when mode is 0, otherwise an MKWebView
    public final ViewGroup container;
    /**
     * Mode 0 takes the BrowserFragment path everywhere. onJsPrompt, onProgressChanged and
     * onReceivedTitle treat any other value as MKWebView, while the remaining callbacks use the
     * MKWebView path only for mode 1 and otherwise fall back to the WebChromeClient defaults.
     */
    public final int mode;

    public MKWebChromeClient(ViewGroup container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    /**
     * Returns true on every path, so WebView never shows its own prompt dialog. Where the result
     * is cancelled, the page's prompt() call gets null.
     */
    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        switch (this.mode) {
            case 0:
                BrowserFragment browserFragment = (BrowserFragment) this.container;
                synchronized (((BrowserActivityHolder) browserFragment.activityHolder)) {
                    // Only a message that starts with "<head>" and contains "sdk_result_code:"
                    // triggers the holder runnable; any other prompt is cancelled at once. The
                    // check runs while holding the holder's lock.
                    if (!message.startsWith("<head>") || !message.contains("sdk_result_code:")) {
                        jsPromptResult.cancel();
                        return true;
                    }
                    BrowserActivityHolder browserActivityHolder = (BrowserActivityHolder) browserFragment.activityHolder;
                    // The work is posted to the activity's UI thread, so it runs after this
                    // callback has already cancelled the prompt and returned.
                    browserActivityHolder.activity.runOnUiThread(new IndexedRunnable(browserActivityHolder, 6));
                    jsPromptResult.cancel();
                    return true;
                }
            default:
                // With no context on the container or the view, true is returned and
                // jsPromptResult is neither cancelled nor confirmed.
                if (((MKWebView) this.container).getContext() == null || webView == null || webView.getContext() == null) {
                    return true;
                }
                MKWebView mkWebView = (MKWebView) this.container;
                // When dialogs are blocked, listeners are skipped and the prompt goes straight to
                // the cancel in the else branch.
                if (!mkWebView.jsDialogsBlocked) {
                    if (mkWebView.webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                        for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                            if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                                ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                            }
                        }
                    }
                    // Listeners see the prompt once before the bridge handles it and again after
                    // the cancel below, on both the normal and the throwing path.
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        try {
                            if (!TextUtils.isEmpty(url)) {
                                // The URL check runs only for a non-empty URL. It throws
                                // JsCommandException, like the handler, so the catch below also
                                // stops handleJsPrompt when the URL is rejected.
                                HostSafetyChecker.checkUrl(url);
                            }
                            MKWebView.handleJsPrompt((MKWebView) this.container, message);
                        } catch (JsCommandException e) {
                            // A rejected command is only printed; control then falls through to
                            // the same timing log, cancel and listener pass as a successful one.
                            e.printStackTrace();
                        }
                    } catch (Throwable th) {
                        // For any other Throwable, the timing log, cancel and second listener pass
                        // still run before it is rethrown, so the JS caller is never left waiting.
                        // For example, a start of 1000 and an end of 1012 logs 12ms.
                        long endTimeMillis = System.currentTimeMillis();
                        MkWebUtils.logDebug("MK---WebView", "neo-----onJsPrompt-处理时间是  " + currentTimeMillis + "   " + endTimeMillis + "       " + (endTimeMillis - currentTimeMillis) + "ms");
                        jsPromptResult.cancel();
                        if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                            for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                                if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                                    ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                                }
                            }
                        }
                        throw th;
                    }
                    long endTimeMillis = System.currentTimeMillis();
                    MkWebUtils.logDebug("MK---WebView", "neo-----onJsPrompt-处理时间是  " + currentTimeMillis + "   " + endTimeMillis + "       " + (endTimeMillis - currentTimeMillis) + "ms");
                    jsPromptResult.cancel();
                    if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                        for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                            if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                                ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                            }
                        }
                    }
                } else {
                    jsPromptResult.cancel();
                }
                return true;
        }
    }

    @Override // android.webkit.WebChromeClient
    public Bitmap getDefaultVideoPoster() {
        switch (this.mode) {
            case 1:
                // Decodes the poster drawable again on every call, so each caller receives a new
                // Bitmap.
                return BitmapFactory.decodeResource(AppHelper.application.getResources(), com.talvetra.ttqchat.R.drawable.mk_video_poster);
            default:
                return super.getDefaultVideoPoster();
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 1:
                // Listeners receive every console message at each level, before the logging below
                // runs.
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    int index = 0;
                    while (true) {
                        if (index >= (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0)) {
                            break;
                        } else {
                            if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                                ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onConsoleMessage(consoleMessage);
                            }
                            index++;
                        }
                    }
                }
                if (ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
                    String message = consoleMessage.message();
                    // A message beginning with "[CL]" has those four characters removed.
                    // "[CL]boom" gives "boom", while "[CL]" alone gives an empty string and is
                    // treated as unprefixed.
                    String substring = (TextUtils.isEmpty(message) || !message.startsWith("[CL]")) ? null : message.substring(4);
                    String logSessionKey = ((MKWebView) this.container).getLogSessionKey();
                    boolean isEmpty = TextUtils.isEmpty(substring);
                    // The prefix decides both the code and the logged text. "[CL]boom" logs "boom"
                    // under ERR_3.1 with isEmpty false. "boom" or "[CL]" logs the full message
                    // under ERR_2.3 with isEmpty true.
                    String errorCode = TextUtils.isEmpty(substring) ? "ERR_2.3" : "ERR_3.1";
                    String logMessage = consoleMessage.message();
                    if (!TextUtils.isEmpty(substring)) {
                        logMessage = substring;
                    }
                    LogHeader errorHeader = new LogHeader(logSessionKey, errorCode, 0);
                    errorHeader.config = logMessage;
                    CryptoUtils.submit(new ScriptLogEntry(errorHeader, true, isEmpty));
                    if (((MKWebView) this.container).reportConsoleErrors) {
                        // The reporter receives the original message, prefix included, and only
                        // when the view enables reportConsoleErrors.
                        ErrorReporter.reportConsoleError(((MKWebView) this.container).getUrl(), ((MKWebView) this.container).errorReportTag, message);
                    }
                } else {
                    // Messages below ERROR level are logged under the "log" code, with both
                    // ScriptLogEntry flags false.
                    LogHeader logHeader = new LogHeader(((MKWebView) this.container).getLogSessionKey(), "log", 0);
                    logHeader.config = consoleMessage.message();
                    CryptoUtils.submit(new ScriptLogEntry(logHeader, false, false));
                }
                if (((MKWebView) this.container).getWebMonitorListener() != null && ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
                    ((MKWebView) this.container).getWebMonitorListener().getClass();
                }
                // The result of the default handler is returned unchanged, so logging here does
                // not stop console output.
                return super.onConsoleMessage(consoleMessage);
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.mode) {
            case 1:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                MKWebView mkWebView = (MKWebView) this.container;
                // When the view, its context or the callback is missing, no dialog appears and the
                // callback is never invoked, so the page's request stays unanswered.
                if (mkWebView != null && mkWebView.getContext() != null && callback != null) {
                    mkWebView.getContext();
                    // The dialog is built on getRealContext() rather than getContext(), since the
                    // AlertDialog.Builder needs that context to show a window.
                    Context realContext = mkWebView.getRealContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(realContext);
                    builder.setMessage("此网页正在获取你的地理位置信息，是否允许？");
                    builder.setPositiveButton("允许", new GeoPermissionAllowListener(origin, callback));
                    // The arguments are origin, allow and retain. Two false values deny access and
                    // do not store the decision, so the next request shows the dialog again.
                    builder.setNegativeButton("不允许", (dialog, which) -> callback.invoke(origin, false, false));
                    // Back press or an outside tap goes to GeoPermissionCancelListener. The
                    // negative button denies the request directly.
                    builder.setOnCancelListener(new GeoPermissionCancelListener(origin, callback));
                    builder.show();
                    return;
                }
                return;
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.mode) {
            case 1:
                // When the view or its context is missing, listeners are skipped and false is
                // returned. When dialogs are blocked, the alert is dismissed without showing.
                if (webView == null || webView.getContext() == null) {
                    return false;
                }
                if (((MKWebView) this.container).jsDialogsBlocked) {
                    jsResult.cancel();
                    return true;
                }
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                        if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                            ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onJsAlert(webView, url, message, jsResult);
                        }
                    }
                }
                // Listeners run first. The default handler then returns false, which lets WebView
                // show its own alert dialog.
                return super.onJsAlert(webView, url, message, jsResult);
            default:
                return super.onJsAlert(webView, url, message, jsResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.mode) {
            case 1:
                // Same guard as onJsAlert: listeners are skipped and false is returned when the
                // view or its context is missing, and the confirm is cancelled when dialogs are blocked.
                if (webView == null || webView.getContext() == null) {
                    return false;
                }
                if (((MKWebView) this.container).jsDialogsBlocked) {
                    jsResult.cancel();
                    return true;
                }
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                        if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                            ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onJsConfirm(webView, url, message, jsResult);
                        }
                    }
                }
                // As in onJsAlert, the default handler's false return lets WebView show its own
                // confirm dialog after the listeners run.
                return super.onJsConfirm(webView, url, message, jsResult);
            default:
                return super.onJsConfirm(webView, url, message, jsResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int progress) {
        switch (this.mode) {
            case 0:
                BrowserFragment browserFragment = (BrowserFragment) this.container;
                // When progress is switched off, the bar is set to GONE. The branch below only
                // restores INVISIBLE, so a GONE bar stays hidden even if showProgress later turns
                // true.
                if (!browserFragment.progressConfig.showProgress) {
                    browserFragment.progressBar.setVisibility(View.GONE);
                    return;
                } else if (progress > 90) {
                    browserFragment.progressBar.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    if (browserFragment.progressBar.getVisibility() == View.INVISIBLE) {
                        browserFragment.progressBar.setVisibility(View.VISIBLE);
                    }
                    // The bar is updated only for values of 90 or below, so its last shown value
                    // before hiding is at most 90.
                    browserFragment.progressBar.setProgress(progress);
                    return;
                }
            default:
                super.onProgressChanged(webView, progress);
                // The enhance JS is injected once per view. For progress 10, 35, 80, only the 35 call
                // injects, and progressReported stays true afterward.
                if (!((MKWebView) this.container).progressReported && progress > 30) {
                    ((MKWebView) this.container).progressReported = true;
                    EnhanceUtils.injectEnhanceJs((MKWebView) this.container, "onProgressChanged");
                }
                // Listeners are notified on every progress step, whether or not the enhance JS was
                // injected on this call.
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                        if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                            ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onProgressChanged(webView, progress);
                        }
                    }
                }
                if (((MKWebView) this.container).getWebMonitorListener() != null) {
                    ((WebMonitorCallback) ((MKWebView) this.container).getWebMonitorListener()).getClass();
                    WebApm.INSTANCE.logDebug("onProgressChanged " + progress);
                }
                try {
                    MessageData messageData = ((MKWebView) this.container).messageData;
                    if (messageData != null) {
                        // The event is sent only when the value changes, but lastProgress is
                        // stored on every enabled call. For 50, 50, 70, the events carry 50 and
                        // 70, and the second 50 is skipped.
                        Integer progressValue = progress;
                        // Only report when the progress differs from the last reported value
                        if (messageData.enabled) {
                            Integer lastProgress = messageData.lastProgress;
                            if (lastProgress == null || !lastProgress.equals(progressValue)) {
                                String progressText = String.valueOf(progress);
                                messageData.notifyEvent("onProgressChanged", progressText == null ? "0" : progressText);
                            }
                            messageData.lastProgress = progressValue;
                        }
                        // When messageData is null or disabled, no event is sent and lastProgress
                        // is left unchanged.
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // A failure from notifyEvent is printed and swallowed, so progress handling
                    // and the WebView callback are not interrupted.
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        switch (this.mode) {
            case 1:
                // The default handler runs first, then each listener receives the icon.
                super.onReceivedIcon(webView, bitmap);
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                        if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                            ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onReceivedIcon(webView, bitmap);
                        }
                    }
                    return;
                }
                return;
            default:
                super.onReceivedIcon(webView, bitmap);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            case 0:
                BrowserFragment browserFragment = (BrowserFragment) this.container;
                synchronized (((BrowserActivityHolder) browserFragment.activityHolder)) {
                    // Titles that look like a URL are kept off the title bar. With a URL ending in
                    // "page.html", a title of "page.html" is skipped, as is any title starting
                    // with "http".
                    if (!title.startsWith("http") && !browserFragment.getUrl().endsWith(title)) {
                        ((BrowserActivityHolder) browserFragment.activityHolder).titleBar.getTitle().setText(title);
                    }
                }
                return;
            default:
                super.onReceivedTitle(webView, title);
                ((MKWebView) this.container).getCurrentLogKey();
                MonitorConfig.getDefaultInstance().getClass();
                // Listeners receive the title before the page-data, event and error handling
                // below.
                if (((MKWebView) this.container).webViewListeners != null && ((MKWebView) this.container).webViewListeners.size() > 0) {
                    for (int index = 0; index < (((MKWebView) this.container).webViewListeners != null ? ((MKWebView) this.container).webViewListeners.size() : 0); index++) {
                        if (((MKWebView) this.container).webViewListeners.get(index) != null) {
                            ((WebViewListener) ((MKWebView) this.container).webViewListeners.get(index)).onReceivedTitle(webView, title);
                        }
                    }
                }
                String pageUuid = ((MKWebView) this.container).pageUuid;
                // Page data is recorded only while FDT is enabled and a sender is set, and only
                // when the view has a pageUuid.
                if (DebugHooks.fdtEnabled && DebugHooks.fdtSender != null) {
                    FdtStore store = FdtManager.getStore();
                    if (pageUuid != null) {
                        // The first title for a uuid creates a PageData with the uuid and device
                        // id. Later titles only update the title of the stored entry.
                        if (store.pageDataMap.get(pageUuid) == null) {
                            PageData pageData = new PageData();
                            pageData.setUuid(pageUuid);
                            pageData.setDeviceID(DeviceInfo.getDeviceId());
                            store.pageDataMap.put(pageUuid, pageData);
                            pageData.setTitle(title);
                        } else {
                            PageData existingPageData = (PageData) store.pageDataMap.get(pageUuid);
                            if (existingPageData != null) {
                                existingPageData.setTitle(title);
                            }
                        }
                    } else {
                        store.getClass();
                    }
                }
                MessageData messageData = ((MKWebView) this.container).messageData;
                if (messageData != null) {
                    // Every title is forwarded, including titles that match the check below.
                    messageData.notifyEvent("onReceivedTitle", title);
                }
                // The match ignores case. It is logged under ERR_1.5 with the title as text,
                // unless the view sets securityErrorIgnored.
                if ("安全错误".equalsIgnoreCase(title) && !((MKWebView) this.container).securityErrorIgnored) {
                    CryptoUtils.submit(LogEntry.createWithMessage(((MKWebView) this.container).getLogSessionKey(), "ERR_1.5", title));
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 1:
                ((MKWebView) this.container).getClass();
                // The request is completed at once with a null result, so the page's file input
                // finishes with no files selected and no picker is shown.
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                // Returning true tells WebView this client handled the callback. It was already
                // answered above, so the callback is not left pending.
                return true;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}

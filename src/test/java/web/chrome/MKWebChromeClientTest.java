package web.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvetra.mk.bussiness.ui.MKWebCommonActivity;
import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.raltalix.EnhanceUtils;
import app.webconfig.BridgeRegistry;
import debug.fdt.FdtManager;
import hooks.DebugHooks;
import talvetra.com.mklibrary.core.base.listener.a_2;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

@RunWith(RobolectricTestRunner.class)
public class MKWebChromeClientTest {
    private MKWebView openPage() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        SDKMkSetup.INSTANCE.init(app);
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", "https://web.example/page");
        app.pushNativeRoute("/open_mk", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MKWebCommonActivity.class, started).setup().get().getMkWebView();
    }

    @After
    public void tearDown() {
        DebugHooks.fdtEnabled = false;
        DebugHooks.fdtSender = null;
        BridgeRegistry.enabled = false;
        EnhanceUtils.enhanceJs = "";
    }

    @Test
    public void mkPageTitlesReachTheFdtStoreOnlyWhileADebuggerIsConnected() {
        MKWebView view = openPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        assertTrue(chrome instanceof MKWebChromeClient);
        chrome.onReceivedTitle(view, "first");
        assertNull(FdtManager.getStore().pageDataMap.get(view.pageUuid));

        DebugHooks.fdtEnabled = true;
        DebugHooks.fdtSender = new Object();
        chrome.onReceivedTitle(view, "second");
        chrome.onReceivedTitle(view, "third");
        assertEquals("third", FdtManager.getStore().pageDataMap.get(view.pageUuid).getTitle());
        assertEquals(view.pageUuid, FdtManager.getStore().pageDataMap.get(view.pageUuid).getUuid());
    }

    @Test
    public void enhanceJsIsInjectedOncePastThirtyWhileSwitchedOnAndBlockedDialogsAreDismissed() {
        MKWebView off = openPage();
        String pageUrl = shadowOf(off).getLastLoadedUrl();
        shadowOf(off).getWebChromeClient().onProgressChanged(off, 31);
        assertEquals(pageUrl, shadowOf(off).getLastLoadedUrl());

        BridgeRegistry.enabled = true;
        MKWebView view = openPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onProgressChanged(view, 30);
        assertFalse(view.progressReported);
        chrome.onProgressChanged(view, 31);
        assertTrue(view.progressReported);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:console.error=(function(func)"));
        EnhanceUtils.enhanceJs = "window.enhanced=1;";
        chrome.onProgressChanged(view, 80);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:console.error="));
        MKWebView next = openPage();
        shadowOf(next).getWebChromeClient().onProgressChanged(next, 50);
        assertEquals("javascript:window.enhanced=1;", shadowOf(next).getLastLoadedUrl());
        view.jsDialogsBlocked = true;
        JsResult alert = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(view, "https://web.example/page", "hi", alert));
        assertTrue(shadowOf(alert).wasCancelled());
    }

    @Test
    public void thePageTitleReachesTheScreenToolbar() {
        MKWebView view = openPage();
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Page title");
        assertEquals("Page title", ((MKWebCommonActivity) view.getContext()).toolbar.getTitle());
    }

    @Test
    public void dialogsReachThePageListenersAndConsoleErrorsAreLogged() {
        MKWebView view = openPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<String> seen = new ArrayList<>();
        // as MKWebViewWrapper hooks its platform view to the page
        view.webViewListeners.add(new a_2() {
            @Override public void onJsAlert(WebView v, String url, String message, JsResult r) { seen.add("alert:" + message); }
            @Override public void onJsConfirm(WebView v, String url, String message, JsResult r) { seen.add("confirm:" + message); }
            @Override public void onConsoleMessage(ConsoleMessage m) { seen.add("console:" + m.message()); }
        });
        // not blocked: the platform shows its own dialog
        assertFalse(chrome.onJsAlert(view, "https://web.example/page", "hi", null));
        assertFalse(chrome.onJsConfirm(view, "https://web.example/page", "sure?", null));
        chrome.onConsoleMessage(new ConsoleMessage("[CL]boom", "p.js", 1, ConsoleMessage.MessageLevel.ERROR));
        chrome.onConsoleMessage(new ConsoleMessage("quiet", "p.js", 2, ConsoleMessage.MessageLevel.LOG));
        assertEquals(List.of("alert:hi", "confirm:sure?", "console:[CL]boom", "console:quiet"), seen);
        // an error is always logged without its prefix; a plain line only while web logging is on
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("MKLog");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg, logged.get(0).msg.endsWith("[JE]console.onerror&&&boom"));
        // a file input is taken as handled and opens no picker
        assertTrue(chrome.onShowFileChooser(view, null, null));
    }

    @Test
    public void aFileInputIsAnsweredWithNoFilesSoTheNextOneCanOpen() {
        MKWebView view = openPage();
        List<Uri[]> answers = new ArrayList<>();
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null));
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void refusingTheLocationDialogDeniesThePage() {
        MKWebView view = openPage();
        List<String> answers = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://web.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("https://web.example false"), answers);
    }
}

package web.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebChromeClient;

import com.talvetra.mk.bussiness.ui.MKWebCommonActivity;
import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import debug.fdt.FdtManager;
import hooks.DebugHooks;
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
    public void progressIsTracedOncePastThirtyAndBlockedDialogsAreNotHandled() {
        MKWebView view = openPage();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onProgressChanged(view, 30);
        assertFalse(view.progressReported);
        chrome.onProgressChanged(view, 31);
        assertTrue(view.progressReported);
        view.jsDialogsBlocked = true;
        assertFalse(chrome.onJsAlert(view, "https://web.example/page", "hi", null));
    }
}

package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.stats.LiveEngineWrapper;
import app.tasks.RadarHelper;
import com.talvetra.cydeza.android.sdk.dialog.SchemeActivity;
import com.talvetra.cydeza.android.sdk.floatwindow.service.FloatMonkService;
import com.talvetra.ttqchat.NormalNativeActivity;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import com.talvetra.ttqchat.sdk_setup.SDKHelloCydeZaSetup;
import floatwindow.FloatWindowDefaults;
import floatwindow.FloatWindowHolder;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The visual-debug connect flow from its scheme link: dialog, float window, report session, stop by tap. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 8; i++) server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Statics outlive the Application between tests: the new tracker registers its counter again
        FloatWindowDefaults.DEFAULTS.initialized = false;
        FloatWindowDefaults.DEFAULTS.count = 0;
        FloatWindowDefaults.DEFAULTS.shown = false;
        FloatWindowHolder.attached = false;
        GlobalKvStore.mmkv.encode(SDKConfig.HelloCydeZa.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        SDKHelloCydeZaSetup.INSTANCE.init(app);
    }

    @After
    public void tearDown() throws Exception {
        LiveEngineWrapper.stopSession(false);
        server.shutdown();
        // The app's tracker bridge stays in the process: later tests' uploads would go to the built-in report host
        BridgeRegistry.bridges.remove(ReportApi.class.getName());
    }

    private ActivityController<SchemeActivity> link(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SchemeActivity.class);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup();
    }

    private SchemeActivity open(String link) {
        return link(link).get();
    }

    @Test
    public void connectLinkStartsFloatWindowAndReportSessionUntilTheWindowIsTapped() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SchemeActivity> schemeScreen = link("donut://connect?reportId=r42");
        SchemeActivity scheme = schemeScreen.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(scheme.isFinishing());
        assertEquals("r42", RadarHelper.prefs.getString("report_id", null));
        assertTrue(RadarHelper.prefs.getBoolean("status", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatMonkService.class.getName(), service.getComponent().getClassName());
        FloatMonkService monk = Robolectric.buildService(FloatMonkService.class, service).create().get();
        assertTrue(FloatWindowHolder.attached);

        ActivityController<NormalNativeActivity> page = Robolectric.buildActivity(NormalNativeActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(report.getPath().contains("saveSchemaBatch"));

        // In the background the window goes away, and comes back with the app.
        schemeScreen.pause().stop();
        page.pause().stop();
        assertFalse(FloatWindowHolder.attached);
        page.start();
        assertTrue(FloatWindowHolder.attached);
        page.resume();

        long now = SystemClock.uptimeMillis();
        FloatWindowHolder.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        FloatWindowHolder.floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(RadarHelper.prefs.getBoolean("status", true));
        assertEquals("", RadarHelper.prefs.getString("report_id", null));
        assertEquals(FloatMonkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void validateLinkRegistersTheDeviceAndLeaves() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SchemeActivity scheme = open("donut://validate?reportId=r7");
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        while (!post.getPath().endsWith("registerDeviceId")) post = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(post.getBody().readUtf8().contains("\"reportId\":\"r7\""));
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void aNewLinkToTheRunningScreenRoutesThatLink() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SchemeActivity> schemeScreen = link("donut://connect?reportId=r1");
        schemeScreen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("donut://validate?reportId=r9")).setClass(app, SchemeActivity.class));
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        while (!post.getPath().endsWith("registerDeviceId")) post = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(post.getBody().readUtf8().contains("\"reportId\":\"r9\""));
    }

    @Test
    public void withoutOverlayPermissionItAsksAndClosingTheDialogLeaves() {
        ShadowSettings.setCanDrawOverlays(false);
        SchemeActivity scheme = open("donut://connect?reportId=r1");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(scheme.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

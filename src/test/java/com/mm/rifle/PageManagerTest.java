package com.mm.rifle;

import static org.junit.Assert.*;

import android.app.Activity;
import app.lifecycle2.BidHelper;
import app.lifecycle2.InstrumentationInstaller;
import app.lifecycle2.LifecycleInstrumentation;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {
    public static class ChatActivity extends Activity {}

    private static BidHelper hooks(PageManager pages) {
        for (Object callback : InstrumentationInstaller.callbacks) {
            if (callback.getClass().getEnclosingClass() == PageManager.class) return (BidHelper) callback;
        }
        throw new AssertionError("PageManager registered no lifecycle hook");
    }

    private Field instrumentation;
    private Object thread;
    private Object original;

    @Before
    public void keepRunnerInstrumentation() throws Exception {
        Class<?> at = Class.forName("android.app.ActivityThread");
        thread = at.getDeclaredMethod("currentActivityThread").invoke(null);
        instrumentation = at.getDeclaredField("mInstrumentation");
        instrumentation.setAccessible(true);
        original = instrumentation.get(thread);
    }

    @After
    public void reset() throws Exception {
        instrumentation.set(thread, original);
        Global.strategy = null;
    }

    @Test
    public void tracksTheTopPageAndAppEnterExit() {
        PageManager pages = PageManager.getInstance();
        BidHelper hooks = hooks(pages);
        int[] counts = new int[2];
        pages.registerAppEventListener(new PageManager.IAppEventListener() {
            @Override public void onEnterApp() { counts[0]++; }
            @Override public void onExitApp() { counts[1]++; }
        });
        pages.getActivityRecords();

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).get();
        new LifecycleInstrumentation().callActivityOnCreate(activity, null);
        hooks.afterActivityStart(activity);
        assertEquals(ChatActivity.class.getName(), pages.topActivityName());
        assertEquals("ChatActivity", pages.getCrashPageName());
        assertEquals(1, counts[0]);
        assertArrayEquals(new String[] {ChatActivity.class.getName()}, pages.getActivityRecords());
        assertEquals(0, pages.getActivityRecords().length);

        hooks.afterActivityDestroy(new ChatActivity());
        assertEquals("ChatActivity", pages.getCrashPageName());
        hooks.afterActivityStop(activity);
        hooks.afterActivityDestroy(activity);
        assertEquals(1, counts[1]);
        assertEquals("Background", pages.getCrashPageName());
    }

    @Test
    public void aPageNameProviderNamesThePage() {
        Global.strategy = new UserStrategy();
        Global.strategy.pageNameProvider = new IPageNameProvider() {
            @Override public String getPageName(Activity activity) { return "chat"; }
            @Override public String getSecondaryPageName(Activity activity) { return "chat-2"; }
        };
        PageManager pages = PageManager.getInstance();
        hooks(pages).beforeActivityResume(new ChatActivity());
        assertEquals("chat", pages.topActivityName());
        assertEquals("chat-2", pages.getSubCrashPageName());
    }
}

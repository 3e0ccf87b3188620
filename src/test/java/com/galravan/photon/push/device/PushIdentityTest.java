package com.galravan.photon.push.device;

import static org.junit.Assert.*;

import android.content.Context;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushIdentityTest {
    @After
    public void tearDown() {
        HybridRouter.installed = false;
        FlutterEngine.all.clear();
    }

    @Test
    public void dartsInitSdkGivesThePushIdentityItsUniqueId() {
        HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger().dartMessage(
                "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.initSDK",
                new unnamed.ComponentId(7), Arrays.asList("app1", "dev1"));
        assertNotNull(PushIdentity.getInstance().getUniqueId());
        assertNotNull(PushIdentity.getInstance().getAIds());
    }

    @Test
    public void theFirstPushIdIsKeptAndLaterInitsAreNoOps() {
        Context context = RuntimeEnvironment.getApplication();
        PushIdentity first = new PushIdentity();
        first.init(context, "push-a");
        assertEquals("push-a", first.getUniqueId());
        first.init(context, "push-b");
        assertEquals("push-a", first.getUniqueId());
        PushIdentity second = new PushIdentity();
        second.init(context, "push-c");
        assertEquals("push-a", second.getUniqueId());
        PushIdentity none = new PushIdentity();
        none.init(context, "");
        assertEquals("", none.getUniqueId());
    }
}

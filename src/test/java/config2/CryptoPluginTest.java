package config2;

import static org.junit.Assert.assertEquals;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart's crypto API on the engine the app starts: the native security library refuses, so no key is made. */
@RunWith(RobolectricTestRunner.class)
public class CryptoPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.";

    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void noKeyIsMadeAndAMissingArgumentIsAnError() {
        RuntimeEnvironment.getApplication().onCreate();
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        assertEquals(Collections.singletonList(false), dart.dartMessage(API + "createKey", CryptoApiSetup.getCodec(), null));
        assertEquals(Collections.singletonList(null), dart.dartMessage(API + "getPubKey", CryptoApiSetup.getCodec(), null));
        assertEquals(Collections.singletonList(null),
                dart.dartMessage(API + "getDecryptData", CryptoApiSetup.getCodec(), Arrays.asList("c2VjcmV0")));
        List<?> error = (List<?>) dart.dartMessage(API + "calcSecret", CryptoApiSetup.getCodec(), null);
        assertEquals("NullPointerException", error.get(0));
    }
}

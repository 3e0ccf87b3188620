package app.callback2;

import static org.junit.Assert.*;

import app.ads.view.TextureRotationFilter;
import app.channel3.LiveEngineManager;
import android.graphics.Bitmap;
import app.effect.ElementSpec;
import app.sdk.CallSession;
import app.session.BeautyController;
import engine.MedialivePlugin;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import medialive.BeautyType;
import medialive.EngineApiSetup;
import medialive.LiveCameraConfiguration;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Dart's beauty and filter calls reach the engine's live source on the app's engine. */
@RunWith(RobolectricTestRunner.class)
public class LiveSourceTest {
    private static final MessageCodec<Object> CODEC = EngineApiSetup.INSTANCE.getCodec();

    private static List<?> call(DartMessenger dart, String method, Object... args) {
        return (List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi." + method,
                CODEC, Arrays.asList(args));
    }

    /** The live source of engine id, as the app's medialive plugin holds it. */
    static LiveSource liveSource(long id) throws Exception {
        Object plugin = HybridRouter.channels.getEngine().getPlugins().get(MedialivePlugin.class);
        Field field = MedialivePlugin.class.getDeclaredField("engineApi");
        field.setAccessible(true);
        return ((LiveEngineManager) field.get(plugin)).getEngines().get((int) id).engine.liveSource;
    }

    @Test
    public void beautyCallsReachTheBeautySessionsControllerAlsoWhenSentBeforeTheCamera() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        // An audio engine's live source makes its beauty session on startCamera: until then a value waits on it.
        long id = (Long) call(dart, "createEngine", new UserConfig("app1", null, "301", "ch1", "1.0", "1", true)).get(0);
        assertEquals(Arrays.asList(true), call(dart, "updateBeautyValue", id, "skin", "smooth", 0.5));
        LiveSource source = liveSource(id);
        assertNull(source.getCallSession());
        call(dart, "startCamera", id, new LiveCameraConfiguration(0L, 720L, 1280L, 15L, 360L, 640L, null, null,
                null, null, null, null, null, null, null, 90L, null, null, null, null, null, null, true, false));
        call(dart, "setBeautyType", id, BeautyType.BYTE_DANCE);
        call(dart, "selectFilter", id, "/filters/warm");
        call(dart, "setIntensity", id, 1.5);

        CallSession session = source.getCallSession();
        BeautyController controller = (BeautyController) session.beautyController;
        assertEquals(0.5f, controller.beautyValues.get("smooth"), 0f);
        assertEquals(app.callback2.BeautyType.BEAUTY_TYPE_BYTE.value, controller.beautyType);
        assertEquals("/filters/warm", controller.filterPath);
        assertEquals(1.0f, controller.intensity, 0f);
        assertSame(source, ((TextureRotationFilter) session.beautyFilter).sourceListener);
        assertTrue(session.pendingActions.isEmpty());
        // Makeup set through setEffectValue is dropped again by removeMakeup.
        assertEquals(Arrays.asList(true), call(dart, "setEffectValue", id, "lipstick1", "lips", 0.7));
        assertEquals(0.7f, controller.effectValues.get("lips"), 0f);
        assertEquals(Arrays.asList(true), call(dart, "removeMakeup", id, "lips", "warm"));
        assertNull(controller.effectValues.get("lips"));
        assertEquals(Arrays.asList(BeautyType.BYTE_DANCE), call(dart, "getBeautyType", id));
        call(dart, "releaseEngine", id);
    }

    @Test
    public void oneWatermarkTimerPutsTheImageOnTheBeautySessionUntilStopped() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("app1", null, "303", "ch1", "1.0", "1", false)).get(0);
        File image = File.createTempFile("watermark", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowBitmapFactory.provideWidthAndHeightHints(image.getPath(), 200, 40);
        call(dart, "setWatermark", id, image.getPath());
        call(dart, "setWatermark", id, "/sdcard/other.png");
        LiveSource source = liveSource(id);
        assertEquals(image.getPath(), source.getWatermarkTimer().payload);
        // The timer's first run builds the element at once: height 14, width by the image's aspect (70).
        List<Object> stickers = source.getCallSession().stickers;
        for (int i = 0; i < 100 && stickers.isEmpty(); i++) Thread.sleep(20);
        assertEquals(70, ((ElementSpec) stickers.get(0)).size);
        call(dart, "stopWatermarkTimer", id);
        assertNull(source.getWatermarkTimer());
        call(dart, "releaseEngine", id);
    }

    @Test
    public void cameraSizesReachTheLiveSourceAndStopReleasesItsSession() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("app1", null, "304", "ch1", "1.0", "1", false)).get(0);
        LiveCameraConfiguration camera = new LiveCameraConfiguration(0L, 720L, 1280L, 15L, 360L, 640L, null, null,
                null, null, null, null, null, null, null, 90L, null, null, null, null, null, null, true, false);
        call(dart, "startCamera", id, camera);
        LiveSource source = liveSource(id);
        assertEquals(Arrays.asList(720, 1280), Arrays.asList(source.getParameters().captureWidth,
                source.getParameters().captureHeight));
        // The preview gets its camera input and the renderer's surface.
        preview.CameraPreview input = (preview.CameraPreview) source.getCameraModule().input;
        assertTrue(source.getCameraModule().previewing);
        assertSame(input.pipeline, input.getPlayer());
        app.recording.AppConfig renderer = ((app.session.MediaPipeline) input.engine).engine;
        assertEquals(input.pipeline.toString(), renderer.key.key);
        assertTrue(renderer.inputs.contains(input.pipeline));
        assertNotNull(renderer.surface);
        // An update of the camera config resizes the capture.
        call(dart, "updateCameraConfig", id, new LiveCameraConfiguration(0L, 540L, 960L, 20L, 360L, 640L, null, null,
                null, null, null, null, null, null, null, 90L, null, null, null, null, null, null, true, false));
        assertEquals(Arrays.asList(540, 960), Arrays.asList(source.getParameters().captureWidth,
                source.getParameters().captureHeight));

        call(dart, "stopCamera", id);
        assertNull(source.getCallSession());
        LiveCameraConfiguration stats = (LiveCameraConfiguration) call(dart, "getVideoStats", id).get(0);
        assertEquals(0L, stats.getCameraWidth());
        call(dart, "releaseEngine", id);
    }

    @Test
    public void stopPreviewWithoutAnEngineStillReleasesTheCamera() {
        preview.CameraPreview preview = new preview.CameraPreview();
        preview.camera = new camera2.CameraView();
        preview.stopPreview();
        assertNull(preview.camera);
    }
}

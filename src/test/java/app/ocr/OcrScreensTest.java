package app.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.config4.VerifySession;
import app.leak2.OCRStage;

import com.sun.net.httpserver.HttpServer;
import com.veldavan.face.R;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.veldavan.face.ocr.ui.widget.RectMaskView;
import com.veldavan.face.ocr.ui.OCRPortActivity;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.DTFaceFacade;

import camera.frame.CameraPreviewView;

import face.verify.ChainedVerifier;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class OcrScreensTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"4000\",\"OcrInfo\":{\"name\":\"Li Lei\",\"num\":\"11010119900307663X\"}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        VerifySession.instance = null;
        ChainedVerifier.instance = null;
        NetworkEnv env = new NetworkEnv();
        env.safHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        env.appKey = "key";
        env.appSecret = "secret";
        VerifySession.getInstance().networkEnv = env;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A verification starts (loading screen); its OCR branch starts the screens through the facade's hidden method. */
    private OCRPortActivity openOcrScreen() throws Exception {
        DTFaceFacade.verify(RuntimeEnvironment.getApplication(), "cert-7", null, (code, msg) -> results.add(code));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Method start = DTFOcrFacade.class.getDeclaredMethod("startOcr", Context.class, Map.class);
        start.setAccessible(true);
        start.invoke(null, RuntimeEnvironment.getApplication(), new HashMap<>());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OCRPortActivity.class.getName(), started.getComponent().getClassName());
        OCRPortActivity activity = Robolectric.buildActivity(OCRPortActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void photoSlotOpensTheCameraPageBuiltFromItsNumberedLayout() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OCRPortActivity activity = openOcrScreen();
        OCRContentFragment page = (OCRContentFragment) activity.contentFragment;
        page.mRootView.findViewById(2131297446).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OCRTakePhotoFragment camera = (OCRTakePhotoFragment) page.ocrTakePhotoFragment;
        assertTrue(camera.mRootView.findViewById(2131297448) instanceof RectMaskView);
        assertEquals("Put the front of the card inside the frame", ((TextView) camera.mRootView.findViewById(2131297447)).getText().toString());
        assertTrue(((FrameLayout) camera.mRootView.findViewById(2131297468)).getChildAt(0) instanceof CameraPreviewView);

        camera.getBtnClose().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(null, page.ocrTakePhotoFragment);
    }

    @Test
    public void surfaceChangeSizesThePreviewToTheCamerasAspectRatio() {
        Context context = RuntimeEnvironment.getApplication();
        ads.PreviewSurfaceCallback callback = new ads.PreviewSurfaceCallback();
        callback.previewView = new CameraPreviewView(context);
        new FrameLayout(context).addView(callback.previewView);
        callback.onSurfaceChanged(640, 480);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        assertEquals(-1, callback.previewView.getLayoutParams().height);
        assertEquals((int) (screenHeight / 480.0 * 640), callback.previewView.getLayoutParams().width);
    }

    @Test
    public void cameraPageShutterTakesThePhotoThroughTheCameraAndConfirmSendsIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        OCRPortActivity activity = openOcrScreen();
        OCRContentFragment page = (OCRContentFragment) activity.contentFragment;
        page.mRootView.findViewById(2131297446).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OCRTakePhotoFragment camera = (OCRTakePhotoFragment) page.ocrTakePhotoFragment;
        CameraPreviewView preview = (CameraPreviewView) ((FrameLayout) camera.mRootView.findViewById(2131297468)).getChildAt(0);
        preview.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, 640, 480);
        assertTrue(Shadows.shadowOf(preview.getCameraInterface().getCamera()).isPreviewing());
        camera.getBtnFlash().performClick();
        assertEquals("torch", preview.getCameraInterface().getCamera().getParameters().getFlashMode());
        assertTrue(camera.isFlashOpen);
        camera.getBtnFlash().performClick();
        assertEquals(false, camera.isFlashOpen);

        camera.getBtnTakePhoto().performClick();
        assertEquals(View.VISIBLE, camera.getIvTakenPhoto().getVisibility());
        assertEquals(View.INVISIBLE, camera.getBtnTakePhoto().getVisibility());

        camera.getBtnConfirm().performClick();
        for (int i = 0; i < 200 && page.infoView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.infoView.getVisibility());
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("Side=OCR_ID_FACE"));
    }

    @Test
    public void confirmWithoutACameraManagerRecordsItAndClosesThePhotoPage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OCRPortActivity activity = openOcrScreen();
        OCRContentFragment page = (OCRContentFragment) activity.contentFragment;
        page.mRootView.findViewById(2131297446).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OCRTakePhotoFragment camera = (OCRTakePhotoFragment) page.ocrTakePhotoFragment;
        activity.ocrHelper.previewCallback.cameraManager = null;

        camera.getBtnConfirm().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(null, page.ocrTakePhotoFragment);
        assertEquals(0, requests.size());
    }

    @Test
    public void ocrScreenSendsThePickedFrontPhotoAndShowsTheRecognisedCard() throws Exception {
        OCRPortActivity activity = openOcrScreen();
        OCRContentFragment page = (OCRContentFragment) activity.contentFragment;
        assertEquals(OCRStage.DTFOCRVerifyFront, activity.ocrHelper.getCurrentStage());

        activity.handleCapturedPhoto(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), null, "photo");
        for (int i = 0; i < 200 && page.infoView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.infoView.getVisibility());
        assertEquals("Li Lei", ((TextView) page.infoView.findViewById(R.id.dtf_ocr_name)).getText().toString());
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("Side=OCR_ID_FACE") && requests.get(0).contains("CertifyId=cert-7"));

        page.onClickNext();
        assertEquals(OCRStage.DTFOCRVerifyBack, activity.ocrHelper.getCurrentStage());
    }
}

package app.config4;

import android.os.Handler;
import android.os.Message;

import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import camera.capture.SensorExifCollector;
import camera.frame.CameraCallback;
import camera.frame.CameraController;
import camera.frame.CameraData;
import faceverify.FaceData;
import faceverify.FaceInfoConverter;
import faceverify.ValidateReporter;

/**
 * The state of one face capture session, shared by the face presenter, its callbacks and the capture tasks.
 * It receives the camera's frames and surface changes and hands them to the presenter's UI handler.
 */
public final class FaceSessionHolder implements CameraCallback {
    public static final FaceSessionHolder instance = new FaceSessionHolder();

    public ToygerFaceService faceService;
    public CameraController cameraController;
    public Handler uiHandler;
    public FaceData faceData = new FaceData();
    public FaceInfoConverter faceResult;
    public ValidateReporter validateReporter;
    public SensorExifCollector exifCollector;
    public Object reportHolder;
    public volatile WorkState workState = WorkState.INIT;
    public AtomicBoolean stopFlag = new AtomicBoolean(false);
    public boolean pending;
    public boolean photinusVideo = true;
    public boolean specialUi;
    public boolean needProtocol;
    public boolean resetFlag;
    public boolean released;
    public boolean closed;
    public boolean configSynced;
    public int retryCount;
    public int captureCount;
    public int captureLimit = 30;
    public int maxBufferSize = 30;
    public Object retryHandle;
    public CopyOnWriteArrayList eventPool;
    public CopyOnWriteArrayList resetPool;
    public CopyOnWriteArrayList frameBuffer;
    public final CopyOnWriteArrayList pendingFrames = new CopyOnWriteArrayList();
    public final AtomicInteger badCaseCount = new AtomicInteger();
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final HashMap<String, Object> nativeParams = new HashMap<>();
    public final HashMap<String, Object> toygerConfig = new HashMap<>();

    public static void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /** Drops a pending retry marker (a list is emptied; anything else is left to be collected). */
    public static void release(Object handle) {
        if (handle instanceof List) {
            ((List) handle).clear();
        }
    }

    /** Ends the face step: the code goes to the session's result callback. */
    public static void reportResult(String code, String subCode) {
        VerifySession.getInstance().reportErrorAndExit(code, subCode);
    }

    public final void sendMessage(int what, int arg1, int arg2, Object obj) {
        Handler handler = uiHandler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
        }
    }

    /** The last frame is kept for the avatar, and goes on to the liveness engine. */
    @Override
    public void onPreviewFrame(CameraData data) {
        if (closed || data == null || data.buffer == null) {
            return;
        }
        ByteBuffer buffer = data.buffer;
        byte[] frame = new byte[buffer.remaining()];
        buffer.duplicate().get(frame);
        ErrorReporter reporter = ErrorReporter.instance;
        reporter.frameBytes = frame;
        reporter.width = data.colorWidth;
        reporter.height = data.colorHeight;
        reporter.rotation = data.cameraRotation;
    }

    @Override
    public void onSurfaceChanged(double colorWidth, double colorHeight) {
        sendMessage(901, (int) colorWidth, (int) colorHeight, null);
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    /** A camera that fails to open ends the capture with Z1020. */
    @Override
    public void onError(Throwable exception) {
        RecordService.getInstance().recordEvent(4, "cameraException", "errMsg", RecordService.getStackTraceString(exception));
        sendMessage(903, 0, 0, "Z1020");
    }
}

package app.capture;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracker's capture queue, one per process: capture runs each task on one worker, in order;
 * pageList holds the element configs the page events are matched against.
 */
public final class CaptureRequest {
    private static volatile CaptureRequest instance;

    public final Context context;
    public final List<Object> pageList = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MAT.Capture");
        thread.setDaemon(true);
        return thread;
    });

    private CaptureRequest(Context context) {
        this.context = context;
    }

    public static CaptureRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (CaptureRequest.class) {
                if (instance == null) {
                    instance = new CaptureRequest(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void capture(Runnable task) {
        worker.execute(task);
    }
}

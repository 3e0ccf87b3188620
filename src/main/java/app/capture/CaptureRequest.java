package app.capture;

import android.content.Context;
import android.text.TextUtils;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.event2.ElementEventConfig;
import app.report3.ReportConfig;
import app.stats.ResultCallback;
import app.stats.WindowUtils;
import capture.ImageDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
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

    /**
     * A non-empty element list is handed over at once; otherwise the (empty) list is handed over on
     * the worker, where the decoder may ask for the list from the server (submit).
     */
    public void enqueue(ImageDecoder decoder) {
        try {
            if (!pageList.isEmpty()) {
                decoder.notifyImages(pageList);
            } else {
                worker.execute(() -> decoder.notifyImages(pageList));
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /**
     * Asks the ReportApi bridge's element url for this app's element configs, keeps them in
     * pageList and then runs fetcher. Without a registered ReportApi the error is only logged, and
     * fetcher is never called back.
     */
    public void submit(Runnable fetcher) {
        try {
            if (ReportConfig.instance == null) {
                ReportConfig.instance = new ReportConfig();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("clientSource", "android");
            params.put("projectScheme", ReportConfig.instance.appKey);
            ReportApi bridge = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            if (bridge == null || TextUtils.isEmpty(bridge.getElementUrl())) {
                WindowUtils.logException(new IllegalStateException("no ReportApi element url"));
                return;
            }
            bridge.post(bridge.getElementUrl(), params, new ResultCallback() {
                @Override
                public void onSuccess(String value) {
                    try {
                        List list = parseEvents(new JSONObject(value).optString("data"));
                        pageList.clear();
                        pageList.addAll(list);
                    } catch (Exception e) {
                        WindowUtils.logException(e);
                    }
                    worker.execute(fetcher);
                }

                @Override
                public void onError(String value) {
                    WindowUtils.logDebug("MAT.Capture", "getElements failed: " + value);
                }
            });
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /**
     * Malformed input yields an empty list, and a failure partway keeps the entries parsed so far.
     * Missing fields default to 0 or "".
     */
    public static ArrayList parseEvents(String tag) {
        ArrayList list = new ArrayList();
        try {
            JSONArray array = new JSONArray(tag);
            for (int i = 0; i < array.length(); i++) {
                ElementEventConfig config = new ElementEventConfig();
                JSONObject obj = array.getJSONObject(i);
                if (obj != null) {
                    config.eventType = obj.optInt("eventType");
                    config.elementId = obj.optString("elementId");
                    config.eventName = obj.optString("eventName");
                    list.add(config);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}

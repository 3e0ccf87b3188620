package app.analytics2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.push.AppContext2;
import app.push.PushHelper;
import app.push.core.DeviceIdUtils;
import app.push.core.NotificationSettings;
import app.stats.BitmapPool;
import app.stats.LiveEngineWrapper;
import app.stats.ScreenNameHelper;
import app.stats.ViewFilter;
import app.stats.WindowUtils;
import app.report3.ActivityTracker;
import app.report3.CydeZaApi;
import app.crashlog2.CrashLogStore;
import app.view.OpenIdSupplier;
import app.view.ViewTarget;
import app.webview.BuildInfoProvider;
import app.webview.PageLoadStats;
import app.tasks.RadarQueue;
import app.raltalix.EnhanceUtils;
import app.snapshot.SnapshotCanvas;
import ok.EventRecord;
import app.callback.CallbackSpec;
import app.tracking.EventTracker;
import app.text.Strings;
import app.common.Checks;

/**
 * One Callable whose work is picked by mode, which the constructor sets. The types of input and
 * target depend on mode, and call() casts them unchecked, so a mismatched pair fails with
 * ClassCastException.
 */
public final class BackgroundTask implements Callable {

    public final int mode;
    public final Object input;
    public final Object target;

    @Override
    public final Object call() {
        String str = null;
        Bundle bundle = null;
        PageLoadStats stats = null;
        Object obj = null;
        switch (this.mode) {
            case 0:
                MeasurementWrapper wrapper = (MeasurementWrapper) target;
                // Initialization must finish before the storage field is read.
                wrapper.manager.ensureInitialized();
                Storage storage = wrapper.manager.storage;
                MeasurementManager.checkRegistered(storage);
                return storage.queryByAppId((String) input);
            case 1:
                MeasurementWrapper wrapper2 = (MeasurementWrapper) target;
                wrapper2.manager.ensureInitialized();
                String str2 = ((zzr) input).V;
                Bundle bundle2 = wrapper2.manager.loadBundle(str2);
                return new zzao(bundle2);
            case 2:
                zzr appInfo = (zzr) input;
                String appId = appInfo.V;
                Checks.checkNotEmpty(appId);
                MeasurementManager manager = (MeasurementManager) target;
                ConsentState consent = manager.getConsent(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for the app and the consent string carried on appInfo
                // must grant analytics storage; a denial from either returns null.
                if (consent.isGranted(consentType) && ConsentState.parse(100, appInfo.J0).isGranted(consentType)) {
                    return manager.loadApp(appInfo).getAppInstanceId();
                }
                manager.logger().verbose.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            case 3:
                ArrayList arrayList = (ArrayList) input;

                // The caller's list is cleared and refilled, so nothing from an earlier call
                // remains.
                arrayList.clear();
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    JSONObject properties = ScreenNameHelper.buildScreenProperties(activity);
                    String optString = properties.optString("$screen_name");
                    String optString2 = properties.optString("$title");
                    Window window = activity.getWindow();
                    // An inactive window gives no root view, and then nothing is captured and the
                    // list comes back empty.
                    View rootView = (window == null || !window.isActive()) ? null : window.getDecorView().getRootView();
                    if (rootView != null) {
                        ViewTarget mainTarget = new ViewTarget(optString, optString2, rootView);
                        View[] views = new View[0];
                        Object windowManager = WindowUtils.defaultWindowManager;

                        // Without reflective access to the window manager, only the top activity's
                        // decor view is captured.
                        if (windowManager == null) {
                            Activity topActivity = ActivityTracker.getInstance().getTopActivity();
                            View currentRootView = (topActivity == null || !topActivity.getWindow().isActive()) ? null : topActivity.getWindow().getDecorView();
                            if (topActivity != null) {
                                views = new View[]{currentRootView};
                            }
                        } else {
                            try {
                                View[] windowViews = null;
                                if (WindowUtils.viewsIsList) {
                                    windowViews = (View[]) ((ArrayList) WindowUtils.viewsField.get(windowManager)).toArray(views);
                                } else if (WindowUtils.viewsIsArray) {
                                    windowViews = (View[]) WindowUtils.viewsField.get(windowManager);
                                }
                                // A null result leaves views as the empty array.
                                if (windowViews != null) {
                                    views = windowViews;
                                }
                            } catch (Exception e) {
                                // keep the views found so far
                            }
                            ArrayList nonNullViews = new ArrayList(views.length);
                            System.currentTimeMillis();
                            for (View view : views) {
                                if (view != null) {
                                    nonNullViews.add(view);
                                }
                            }
                            views = new View[nonNullViews.size()];
                            nonNullViews.toArray(views);
                        }
                        // Sorting with WindowUtils.lock fixes the drawing order; the copy leaves
                        // the array read by reflection untouched.
                        if (views.length > 1) {
                            views = (View[]) Arrays.copyOf(views, views.length);
                            Arrays.sort(views, WindowUtils.lock);
                        }
                        List<View> asList = Arrays.asList(views);
                        ArrayList arrayList3 = new ArrayList(asList);
                        for (int i = 0; i < arrayList3.size(); i++) {
                            // Views of class xd.a are left out of every capture.
                            if (arrayList3.get(i) != null && ((View) arrayList3.get(i)).getClass().getName().equals("xd.a")) {
                                arrayList3.remove(i);
                            }
                        }
                        views = (View[]) arrayList3.toArray(new View[0]);
                        Bitmap snapshotBitmap = null;
                        if (views != null && views.length > 0) {
                            View targetView = mainTarget.rootView;
                            int width = targetView.getWidth();
                            int height = targetView.getHeight();
                            // A root that has not been laid out reports zero size, so the screen
                            // size is used; if that is zero too, no bitmap is made and targets get
                            // a null snapshot.
                            if (width == 0 || height == 0) {
                                int[] screenSize = WindowUtils.getScreenSize(CydeZaApi.getInstance().context);
                                width = screenSize[0];
                                height = screenSize[1];
                            }
                            if (width != 0 && height != 0) {
                                snapshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                SnapshotCanvas canvas = new SnapshotCanvas(snapshotBitmap);
                                canvas.bitmapPool = new BitmapPool();
                                canvas.bitmap = snapshotBitmap;
                                int[] location = new int[2];
                                boolean enabled = ViewFilter.enabled;
                                WindowUtils.initWindowReflection();
                                // The count decides the draw filter below: with more than one main
                                // window, only the tracked main view and visible groups outside
                                // the main window are drawn.
                                int mainWindowCount = 0;
                                for (View view : views) {
                                    if (view != null && WindowUtils.getWindowPath(view).equals("/MainWindow")) {
                                        mainWindowCount++;
                                    }
                                }
                                boolean multipleMainWindows = mainWindowCount > 1;
                                WindowUtils.initWindowReflection();
                                for (View view : views) {
                                    if (view != null && ViewFilter.shouldRedraw(view)) {
                                        // only views whose whole parent chain qualifies get their layers refreshed
                                        ViewParent parent = view.getParent();
                                        // Walks up while each parent qualifies; layers are
                                        // refreshed only once the walk reaches a parent that is
                                        // not a View, so a view with a failing ancestor is left
                                        // alone.
                                        while (true) {
                                            if (parent instanceof View) {
                                                if (!ViewFilter.shouldRedraw((View) parent)) {
                                                    break;
                                                }
                                                parent = parent.getParent();
                                                if (parent == null) {
                                                    break;
                                                }
                                            } else {
                                                if (view.isHardwareAccelerated()) {
                                                    if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                                                        view.invalidate();
                                                    }
                                                    if (view instanceof ViewGroup) {
                                                        ViewFilter.invalidateLayers((ViewGroup) view);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                boolean dimmed = false;
                                for (View view : views) {
                                    if (view.getVisibility() == View.VISIBLE && view.getWidth() != 0 && view.getHeight() != 0) {
                                        String windowPath = WindowUtils.getWindowPath(view);
                                        if (view.hashCode() == ActivityTracker.getInstance().getMainViewHash() || (view instanceof ViewGroup && (!multipleMainWindows || (view.getWindowVisibility() != View.GONE && view.getVisibility() == View.VISIBLE && !TextUtils.equals(windowPath, "/MainWindow") && view.getWidth() != 0 && view.getHeight() != 0)))) {
                                            canvas.save();
                                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                            // Windows of type 1 (TYPE_BASE_APPLICATION) are drawn
                                            // at the canvas origin; all others are shifted to
                                            // their position on screen.
                                            if (!(layoutParams instanceof WindowManager.LayoutParams) || ((WindowManager.LayoutParams) layoutParams).type != 1) {
                                                view.getLocationOnScreen(location);
                                                canvas.translate(location[0], location[1]);
                                                String windowType = WindowUtils.getWindowType(view);
                                                // dim everything below the first dialog or popup window
                                                if ((TextUtils.equals("/DialogWindow", windowType) || TextUtils.equals("/PopupWindow", windowType)) && !dimmed) {
                                                    Paint paint = new Paint();
                                                    // -1610612736 is 0xA0000000, black at alpha 160 of
                                                    // 255, about 63%.
                                                    paint.setColor(-1610612736);
                                                    // The canvas is already translated, so the rectangle
                                                    // starts at minus the location to cover the whole
                                                    // bitmap.
                                                    canvas.drawRect(-location[0], -location[1], canvas.getWidth(), canvas.getHeight(), paint);
                                                    dimmed = true;
                                                }
                                            }
                                            view.draw(canvas);
                                            canvas.restore();
                                            BitmapPool pool = canvas.bitmapPool;
                                            // Bitmaps pooled while drawing this window are
                                            // recycled right after it and must not be kept past
                                            // this point.
                                            for (Bitmap pooled : (Iterable<Bitmap>) pool) {
                                                pooled.recycle();
                                            }
                                            pool.clear();
                                        }
                                    }
                                }
                            }
                            // Each visible window outside the main window becomes its own target
                            // with its own root view; all share the one composed bitmap.
                            for (View view : views) {
                                if (view.getWindowVisibility() == View.VISIBLE && view.getVisibility() == View.VISIBLE && view.getWidth() != 0 && view.getHeight() != 0 && !TextUtils.equals(WindowUtils.getWindowPath(view), "/MainWindow")) {
                                    ViewTarget windowTarget = new ViewTarget(optString, optString2, view.getRootView());
                                    fillSnapshot(windowTarget, snapshotBitmap);
                                    arrayList.add(windowTarget);
                                }
                            }
                        }
                        // With no such window, the main target alone is returned.
                        if (arrayList.size() == 0) {
                            fillSnapshot(mainTarget, snapshotBitmap);
                            arrayList.add(mainTarget);
                        }
                    }
                }
                return arrayList;
            case 4:
                ArrayList arrayList4 = (ArrayList) input;
                arrayList4.size();
                RadarQueue spHelper = (RadarQueue) target;
                spHelper.outputFile.length();
                File baseInfoFile = spHelper.outputFile;
                // A file of one byte or less counts as empty; unreadable or unparseable content is
                // dropped and a fresh array started.
                if (baseInfoFile.exists() && baseInfoFile.length() > 1) {
                    try {
                        str = EnhanceUtils.readFileToString(baseInfoFile);
                    } catch (IOException e) {
                    }
                }
                JSONArray baseJsonArray;
                if (str == null) {
                    baseJsonArray = new JSONArray();
                } else {
                    try {
                        baseJsonArray = new JSONArray(str);
                    } catch (JSONException e) {
                        baseJsonArray = new JSONArray();
                    }
                }
                for (Object record : arrayList4) {
                    if (record != null) {
                        baseJsonArray.put(((EventRecord) record).toJson());
                    }
                }
                // The file is rewritten whole, old records followed by the new ones; TRUE is
                // returned whether or not the write succeeded.
                baseInfoFile.delete();
                String jsonText = baseJsonArray.toString();
                boolean wasSuccessful = EnhanceUtils.writeFileOverwrite(baseInfoFile, jsonText);
                arrayList4.size();
                if (wasSuccessful) {
                    baseInfoFile.length();
                    jsonText.length();
                }
                return Boolean.TRUE;
            case 5:
                ArrayList arrayList5 = (ArrayList) input;
                arrayList5.size();
                RadarQueue spHelper2 = (RadarQueue) target;
                spHelper2.outputFile.length();
                StringBuilder builder = new StringBuilder();
                File file = spHelper2.outputFile;
                // Same one-byte threshold as mode 4. A fresh file starts with "["; when the file
                // already has content, each record is prefixed with a comma before appending.
                boolean hasContent = file.exists() && file.length() > 1;
                if (!hasContent) {
                    builder.append("[");
                    file.getAbsolutePath();
                }
                for (Object entry : arrayList5) {
                    if (entry != null) {
                        if (hasContent) {
                            builder.append(",");
                        }
                        builder.append(((EventRecord) entry).toJson());
                    }
                }
                arrayList5.size();
                String text = builder.toString();
                boolean append = EnhanceUtils.appendToFile(file, text);
                if (append) {
                    file.length();
                    text.length();
                }
                // TRUE is returned whatever appendToFile reports.
                return Boolean.TRUE;
            case 6:
                String str3 = "";
                try {
                    Context context = (Context) input;
                    // The provider instance is created at most once under the class lock; with no
                    // instance and a null context, none is created.
                    synchronized (BuildInfoProvider.class) {
                        PageLoadStats pageLoadStats = BuildInfoProvider.instance;
                        if (pageLoadStats != null) {
                            stats = pageLoadStats;
                            obj = stats;
                        } else if (context != null) {
                            stats = BuildInfoProvider.create(context);
                            obj = stats;
                            BuildInfoProvider.instance = stats;
                        }
                    }
                    // With no provider or an empty offlineVersion the fixed 24-character fallback
                    // is returned; any throwable is logged through target and gives "".
                    if (obj != null && !Strings.isEmpty(stats.offlineVersion)) {
                        str3 = stats.offlineVersion;
                    } else {
                        str3 = "ffffffffffffffffffffffff";
                    }
                } catch (Throwable th) {
                    EventTracker.logEvent((CallbackSpec) target, "third", "GetUtdidEx", th.getClass().getName());
                    str3 = "";
                }
                return str3;
            default:
                // Returns a decimal string of bit pairs: 1 importance non-zero or 2 zero, 4/8
                // float allowed or not, 16/32 keyguard shown or not, 64/128 sound set or not,
                // 256/512 vibration on or off. Example: an enabled channel with sound, no
                // vibration and no float or keyguard data gives 1+64+512, "577". Below API 26 or
                // with an empty package name the result is "0".
                NotificationChannel notificationChannel = (NotificationChannel) target;
                int flags = 0;
                if (Build.VERSION.SDK_INT >= 26) {
                    String packageName = (String) input;
                    if (!TextUtils.isEmpty(packageName)) {
                        if (notificationChannel.getImportance() != 0) {
                            flags = 1;
                        } else {
                            flags = 2;
                        }
                        if (PushHelper.hasSettingsApi()) {
                            String channelId = notificationChannel.getId();
                            int[] states = NotificationSettings.states;
                            Context context2 = AppContext2.context;
                            try {
                                // A failing settings call leaves bundle null, so no float or
                                // keyguard bits are set.
                                bundle = DeviceIdUtils.callSettings(context2, "getNotificationSettings", packageName, channelId, null);
                            } catch (Exception e) {
                            }
                            if (bundle != null) {
                                if (bundle.containsKey("canShowFloat")) {
                                    // Float counts as allowed only if the settings allow it and
                                    // importance is at least 4 (IMPORTANCE_HIGH).
                                    flags |= !bundle.getBoolean("canShowFloat") || notificationChannel.getImportance() < 4 ? 8 : 4;
                                }
                                if (bundle.containsKey("canShowOnKeyguard")) {
                                    flags |= bundle.getBoolean("canShowOnKeyguard") ? 16 : 32;
                                }
                            }
                        } else {
                            // States other than 0 or 1 add neither bit of the pair.
                            int floatState = NotificationSettings.getFlagState(packageName, notificationChannel.getId(), 8);
                            if (floatState == 1) {
                                flags |= notificationChannel.getImportance() >= 4 ? 4 : 8;
                            } else if (floatState == 0) {
                                flags |= 8;
                            }
                            int keyguardState = NotificationSettings.getFlagState(packageName, notificationChannel.getId(), 16);
                            if (keyguardState == 1) {
                                flags |= 16;
                            } else if (keyguardState == 0) {
                                flags |= 32;
                            }
                        }
                        flags |= notificationChannel.getSound() != null ? 64 : 128;
                        flags |= notificationChannel.shouldVibrate() ? 256 : 512;
                    }
                }
                return String.valueOf(flags);
        }
    }

    /**
     * Mode must be 4 or 5 here; other values make call() cast the list or queue to the wrong type.
     */
    public BackgroundTask(RadarQueue spHelper, ArrayList list, int i) {
        this.mode = i;
        this.target = spHelper;
        this.input = list;
    }

    public BackgroundTask(Context context, CallbackSpec callbackSpec) {
        this.mode = 6;
        this.input = context;
        this.target = callbackSpec;
    }

    public BackgroundTask(MeasurementWrapper wrapper, zzr appInfo) {
        this.mode = 1;
        this.input = appInfo;
        Objects.requireNonNull(wrapper);
        this.target = wrapper;
    }

    public BackgroundTask(MeasurementWrapper wrapper, String str) {
        this.mode = 0;
        this.input = str;
        Objects.requireNonNull(wrapper);
        this.target = wrapper;
    }

    public BackgroundTask(MeasurementManager manager, zzr appInfo) {
        this.mode = 2;
        this.input = appInfo;
        Objects.requireNonNull(manager);
        this.target = manager;
    }

    /**
     * The context argument is not kept.
     */
    public BackgroundTask(Context context, String str, NotificationChannel notificationChannel) {
        this.mode = 7;
        this.input = str;
        this.target = notificationChannel;
    }

    /**
     * Mode 3 owns its result list and a CrashLogStore used by fillSnapshot as the cached scaled
     * bitmap; fillSnapshot casts target, so only this mode may call it.
     */
    public BackgroundTask() {
        this.mode = 3;
        this.input = new ArrayList();
        this.target = new CrashLogStore(2);
    }

    /**
     * Copies bitmap into a cached copy sized for 160 dpi, then points snapshot at the shared
     * store. A null or empty bitmap skips the copy, but the callback is still set.
     */
    public void fillSnapshot(ViewTarget snapshot, Bitmap bitmap) {
        if (bitmap != null) {
            float scale = 1.0f;
            int density = bitmap.getDensity();
            if (density != 0) {
                // Example: density 480 gives scale 1/3, so 1080x1920 becomes 360x640; the added
                // 0.5 rounds to nearest.
                scale = 160.0f / density;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int width2 = (int) ((scale * ((float) bitmap.getWidth())) + 0.5d);
            int height2 = (int) ((scale * ((float) bitmap.getHeight())) + 0.5d);
            if (width > 0 && height > 0 && width2 > 0 && height2 > 0) {
                CrashLogStore crashLogStore = (CrashLogStore) target;
                // The cached bitmap is shared by every target, so it is replaced and drawn only
                // under this lock.
                synchronized (crashLogStore) {
                    Bitmap bitmap2 = (Bitmap) crashLogStore.database;
                    // Reused when its size matches, otherwise recreated as RGB_565; running out of
                    // memory leaves the cache null and skips drawing.
                    if (bitmap2 == null || bitmap2.getWidth() != width2 || ((Bitmap) crashLogStore.database).getHeight() != height2) {
                        try {
                            crashLogStore.database = Bitmap.createBitmap(width2, height2, Bitmap.Config.RGB_565);
                        } catch (OutOfMemoryError oom) {
                            crashLogStore.database = null;
                        }
                        Bitmap snapshotBitmap = (Bitmap) crashLogStore.database;
                        if (snapshotBitmap != null) {
                            snapshotBitmap.setDensity(160);
                        }
                    }

                    if ((Bitmap) crashLogStore.database != null) {
                        Canvas canvas = new Canvas((Bitmap) crashLogStore.database);
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) crashLogStore.dupStore);
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            ((Bitmap) crashLogStore.database).compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bArr = baos.toByteArray();

                            OpenIdSupplier.getInstance();
                            if (!TextUtils.isEmpty(null)) {
                                throw null;
                            }

                            LiveEngineWrapper.getInstance();

                            try {
                                if (!TextUtils.isEmpty(null)) {
                                    WindowUtils.logDebug("VisualizedAutoTrackService", "last debug info: null");
                                }
                            } catch (Exception debugError) {
                                WindowUtils.logException(debugError);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                throw null;
                            }

                            CrashLogStore.toHex(MessageDigest.getInstance("MD5").digest(bArr));

                        } catch (Exception hashError) {
                            WindowUtils.logDebug("Snapshot", "CachedBitmap.recreate;Create image_hash error=" + hashError);
                        }
                    }
                }
            }
        }
        snapshot.callback = (CrashLogStore) target;
    }

}

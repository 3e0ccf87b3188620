/*
 * Shows short text toasts, but only while the app is in the foreground. Calls made off the main
 * thread are posted as messages to a main-looper handler. On the main thread, a lazily created
 * singleton rebuilds its Toast for each show and skips a repeat of the previous text within 2
 * seconds. appContext must be set before the first show. Once useFallback is set, later toasts
 * stay on plain setText.
 */
package toast;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import app.worker.WorkerHandler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core4.AppHelper;


import com.galravan.mdlog.MDLog;

import com.talvetra.framework.R;

import com.talvetra.mk.bussiness.ui.CaptureCompat;

import app.dispatch2.TypedHandler;

import java.lang.reflect.Field;
import java.util.HashMap;

import logging.LogUtil2;

public final class Toaster {
    public static Application appContext;
    public static final WorkerHandler handler = new WorkerHandler(Looper.getMainLooper(), 4, false);
    public static Toaster instance;
    /**
     * Cleared before every put, so it holds at most one entry and only the immediately previous
     * text is deduplicated. For example, "A", "B", "A" within 2 seconds all show.
     */
    public HashMap lastShownTimes;
    public Toast toast;
    public static boolean useFallback;

    public static void showText(String str) {
        if (!AppHelper.isAppInForeground()) {
            return;
        }
        if (AppHelper.isMainThread()) {
            if (instance == null) {
                instance = createInstance();
            }
            // Duration 0 is Toast.LENGTH_SHORT. This path does not skip empty text.
            instance.showInternal(str, 0);
        } else {
            Message message = new Message();
            message.what = 1366;
            message.obj = str;
            handler.sendMessage(message);
        }
    }

    /**
     * Throws before building anything when appContext is null.
     */
    public static Toaster createInstance() {
        Toaster toaster = new Toaster();
        if (appContext == null) {
            throw new RuntimeException("Showner not been activated. You must call 'doEnable(Context c)' method before");
        }
        toaster.initToast();
        toaster.lastShownTimes = new HashMap();
        toaster.initToast();
        return toaster;
    }

    public final void initToast() {
        // Each call replaces the Toast, so settings applied to the previous one are lost.
        Toast created = this.toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        // Only on API 25, Toast's internal handler is wrapped in TypedHandler kind 14, which keeps the
        // original as its target. Any reflection failure is logged and the toast is used
        // unwrapped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field declaredField = Toast.class.getDeclaredField("mTN");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(created);
                Field declaredField2 = obj.getClass().getDeclaredField("mHandler");
                declaredField2.setAccessible(true);
                Handler toast25StHandler = (Handler) declaredField2.get(obj);
                TypedHandler msType3Handler = new TypedHandler();
                msType3Handler.target = toast25StHandler;
                declaredField2.set(obj, msType3Handler);
            } catch (IllegalAccessException e) {
                MDLog.printErrStackTrace(Toaster.class.getSimpleName(), e);
            } catch (NoSuchFieldException e2) {
                MDLog.printErrStackTrace(Toaster.class.getSimpleName(), e2);
            } catch (Throwable th) {
                MDLog.printErrStackTrace(Toaster.class.getSimpleName(), th);
            }
        }
        try {
            boolean customView = false;
            // The custom layout is used only above API 29 and only while no earlier failure has
            // set useFallback.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !useFallback) {
                customView = true;
            }
            if (customView) {
                View inflate = LayoutInflater.from(AppHelper.application).inflate(R.layout.lite_vtoast_layout, (ViewGroup) null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    CaptureCompat.disableForceDark(inflate);
                }
                this.toast.setView(inflate);
            }
        } catch (Throwable th2) {
            MDLog.printErrStackTrace("MToaster", th2);
        }
        this.toast.setGravity(Gravity.CENTER, -1, 0);
    }

    public static void postShow(CharSequence charSequence, int i) {
        if (!AppHelper.isAppInForeground()) {
            return;
        }
        if (AppHelper.isMainThread()) {
            showToast(charSequence, i);
            return;
        }
        Message obtain = Message.obtain();
        obtain.what = 1365;
        obtain.obj = charSequence;
        obtain.arg1 = i;
        // arg1 carries the requested duration to the handler, and what 1365 distinguishes this
        // from showText's 1366.
        handler.sendMessage(obtain);
    }

    public final void showInternal(CharSequence charSequence, int duration) {
        HashMap hashMap = this.lastShownTimes;
        try {
            // A repeat of the last text within 2000 ms is dropped. "Saved" shown at t=0 and again
            // at t=1500 is skipped, but at t=2500 it shows.
            if (hashMap.containsKey(charSequence) && System.currentTimeMillis() - ((Long) hashMap.get(charSequence)).longValue() < 2000) {
                return;
            }
            this.toast.cancel();
            initToast();
            try {
                boolean customView = true;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || useFallback) {
                    customView = false;
                }
                if (!customView) {
                    this.toast.setText(charSequence);
                } else {
                    // If the view is not a ViewGroup or has no TextView label, the text is
                    // silently not set.
                    View rootView = this.toast.getView();
                    if (rootView instanceof ViewGroup) {
                        View label = rootView.findViewById(R.id.toast_lite_label);
                        if (label instanceof TextView) {
                            ((TextView) label).setText(charSequence);
                        }
                    }
                }
            } catch (Throwable th) {
                MDLog.printErrStackTrace("MToaster", th);
                useFallback = true;
            }
            // Short requests for text longer than 9 characters are promoted to LENGTH_LONG.
            // "Upload failed" (13 characters) shows long, while "Done" stays short.
            if (charSequence != null && charSequence.length() > 9 && duration == Toast.LENGTH_SHORT) {
                this.toast.setDuration(Toast.LENGTH_LONG);
            } else {
                this.toast.setDuration(duration);
            }
            this.toast.show();
            hashMap.clear();
            hashMap.put(charSequence, Long.valueOf(System.currentTimeMillis()));
        } catch (Throwable th2) {
            MDLog.printErrStackTrace("MToaster", th2);
            useFallback = true;
        }
    }

    /**
     * Ignores null or empty text. It reads the duration before the show and writes it back to the
     * toast afterwards. Any failure sets useFallback.
     */
    public static void showToast(CharSequence charSequence, int i) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        try {
            if (instance == null) {
                instance = createInstance();
            }
            int duration = instance.toast.getDuration();
            instance.showInternal(charSequence, i);
            instance.toast.setDuration(duration);
        } catch (Throwable th) {
            useFallback = true;
            LogUtil2.getInstance().getClass();
            LogUtil2.logThrowable(th);
        }
    }
}

/*
 * Builds and shows the alert dialogs of the connect flow and sends the device validation request.
 * showDialog keeps at most one of these dialogs on screen, through the static dialog field.
 * showConnectDialog stops with a plain alert when visualized auto-track is off in the config;
 * otherwise it offers Cancel, which leads to ClickAction action 0, and Continue, which leads to
 * RegisterClickListener. Both buttons, and the single button of showAlertDialog, end in
 * startLaunchActivity. validateDevice chooses a device id, posts it through the ReportApi bridge
 * by way of postValidation, and then relaunches the app. Exceptions are logged and not rethrown.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;

import app.stats.WindowUtils;

import com.talvetra.cydeza.android.sdk.dialog.SchemeActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

import app.report3.CydeZaApi;

import app.bridge4.BridgeRegistry;
import app.bridge4.DeviceInfo;
import app.bridge4.ReportApi;

import push.sdk.PushCallbackAdapter;

public abstract class DialogUtils {
    /**
     * Holds the dialog most recently passed to showDialog. It is replaced even when dismissing the
     * previous dialog fails.
     */
    public static AlertDialog dialog;

    /**
     * One shared instance. RegisterClickListener adds it to the float-window listener list and
     * checks it by identity, so repeated Continue clicks leave a single entry.
     */
    public static final ForegroundListener listener;

    static {
        listener = new ForegroundListener();
    }

    /**
     * Dismisses the previous dialog only if it is still showing, then stores and shows the new
     * one. A failure in show is logged, not thrown, so callers go on to style the buttons anyway.
     */
    public static void showDialog(AlertDialog alertDialog) {
        try {
            Dialog dialog2 = dialog;
            if (dialog2 != null && dialog2.isShowing()) {
                try {
                    dialog.dismiss();
                    WindowUtils.logDebug("MAT.MATDialogUtils", "Dialog dismiss");
                } catch (Exception e) {
                    WindowUtils.logException(e);
                }
            }
            dialog = alertDialog;
            alertDialog.show();
        } catch (Exception e2) {
            WindowUtils.logException(e2);
        }
    }

    public static StateListDrawable buildButtonBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; -1 is 0xFFFFFFFF, opaque white.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.parseColor("#dddddd"));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setColor(-1);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must be added last, or the grey focused background would never appear.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
        stateListDrawable.addState(new int[0], gradientDrawable2);
        return stateListDrawable;
    }

    public static void postValidation(String reportId, String scheme, String deviceId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("reportId", reportId);
            jSONObject.put("scheme", scheme);
            jSONObject.put("deviceId", deviceId);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = System.currentTimeMillis();
            // expireTime is createTime plus 600000 ms, which is ten minutes; a createTime of
            // 08:00:00 gives 08:10:00. Both are formatted in the device's default time zone.
            jSONObject.put("expireTime", simpleDateFormat.format(Long.valueOf(currentTimeMillis + 600000)));
            jSONObject.put("createTime", simpleDateFormat.format(Long.valueOf(currentTimeMillis)));
            HashMap jsonToMap = WindowUtils.jsonToMap(jSONObject);
            ReportApi reportApi = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            ReportApi reportApi2 = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            // The URL comes from the bridge when it returns non-empty text; otherwise the built-in
            // gateway address is used.
            String validateRegistrationUrl = (reportApi2 == null || TextUtils.isEmpty(reportApi2.validateRegistrationUrl())) ? "https://validation-gateway.example/javapoints/validation/register" : reportApi2.validateRegistrationUrl();
            PushCallbackAdapter loggingCallback = new PushCallbackAdapter();
            if (reportApi != null) {
                reportApi.post(validateRegistrationUrl, jsonToMap, loggingCallback);
            } else {
                // With no ReportApi bridge the post is skipped. The IllegalStateException is only
                // logged and never thrown.
                WindowUtils.logException(new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置"));
            }
        } catch (Exception e) {
            WindowUtils.logDebugThrowable("MATDialog", e);
        }
    }

    public static void showAlertDialog(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Button ClickAction action 1 relaunches the app, but only when the activity is a
        // SchemeActivity.
        builder.setTitle("提示").setMessage(message).setCancelable(false).setPositiveButton("确定", new ClickAction(activity, 1));
        AlertDialog create = builder.create();
        showDialog(create);
        try {
            // getButton returns the button only once the dialog is shown, so this runs after
            // showDialog. -1 is BUTTON_POSITIVE, and -65536 is 0xFFFF0000, red.
            create.getButton(-1).setTextColor(-65536);
            create.getButton(-1).setBackgroundColor(-1);
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    public static void showConnectDialog(Activity activity, String reportId, String scheme) {
        boolean isWifi = false;
        try {
            CydeZaApi.getInstance();
            CydeZaApi.getInstance();
            if (!CydeZaApi.sConfig.visualizedAutoTrack) {
                showAlertDialog(activity, "SDK 没有被正确集成，请联系贵方技术人员开启可视化全埋点。");
                return;
            }
            try {
                // If the network check throws, isWifi stays false, and the dialog shows the
                // message that suggests WiFi.
                isWifi = "WIFI".equals(WindowUtils.getNetworkType(activity));
            } catch (Exception ignored) {
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            if (isWifi) {
                builder.setMessage("正在连接 App 可视化全埋点...");
            } else {
                builder.setMessage("正在连接 App 可视化全埋点，建议在 WiFi 环境下使用。");
            }
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new ClickAction(activity, 0));
            builder.setPositiveButton("继续", new RegisterClickListener(activity, reportId, scheme));
            AlertDialog create = builder.create();
            showDialog(create);
            try {
                // -2 is BUTTON_NEGATIVE, and -16777216 is 0xFF000000, black.
                create.getButton(-2).setTextColor(-16777216);
                create.getButton(-2).setBackgroundColor(-1);
                create.getButton(-1).setTextColor(-65536);
                create.getButton(-1).setBackgroundColor(-1);
                // setBackground replaces the white color set above with the state list. Each
                // button gets its own new drawable.
                create.getButton(-2).setBackground(buildButtonBackground());
                create.getButton(-1).setBackground(buildButtonBackground());
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
        } catch (Exception e2) {
            WindowUtils.logException(e2);
        }
    }

    /**
     * Other contexts are ignored. A null launch intent makes startActivity throw; the exception is
     * logged and finish is skipped.
     */
    public static void startLaunchActivity(Context context) {
        try {
            if (context instanceof SchemeActivity) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                ((SchemeActivity) context).finish();
                WindowUtils.logDebug("MAT.MATDialogUtils", "startLaunchActivity");
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    public static void validateDevice(Activity activity, String reportId, String scheme) {
        try {
            // Stays "UNKNOWN" when Build.DEVICE is null or reading it throws.
            String deviceName = "UNKNOWN";
            try {
                String device = Build.DEVICE;
                WindowUtils.logChunked("DEVICE", Build.ID, null);
                WindowUtils.logChunked("DEVICE", Build.FINGERPRINT, null);
                if (device != null) {
                    deviceName = device.trim();
                }
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
            String deviceId = deviceName;
            DeviceInfo deviceInfo = (DeviceInfo) BridgeRegistry.getBridge(DeviceInfo.class);
            if (deviceInfo != null) {
                // When the DeviceInfo bridge is present, its value always replaces the
                // Build.DEVICE name, even if that value is null.
                deviceId = deviceInfo.getDeviceId();
            }
            WindowUtils.logChunked("Validate", "device:" + deviceId, null);
            postValidation(reportId, scheme, deviceId);
            startLaunchActivity(activity);
        } catch (Exception e2) {
            WindowUtils.logException(e2);
        }
    }
}

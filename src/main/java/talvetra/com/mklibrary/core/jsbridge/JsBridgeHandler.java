/*
 * Base for bridge handlers tied to one MKWebView. Subclasses recognise a module and method in
 * runCommand, then answer the page through the insertCallback family. That family wraps a payload
 * in a JSON object with data, status and message keys and hands it to the view's sendCallback. The
 * lifecycle and result hooks are empty defaults for subclasses to override. With a null view, the
 * helpers return null, an empty URL or false, or send nothing.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import mk.offline.MkWebUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler {
	public static final String TAG;
	static {
		TAG = "j";
	}
	/**
	 * Public and mutable, and each null check below reads it afresh, so clearing it silences later
	 * callbacks.
	 */
	public MKWebView mkWebview;

	public JsBridgeHandler(MKWebView mkWebview) {
		this.mkWebview = mkWebview;
	}

	public Context getContext() {
		if (mkWebview == null) return null;
		Context context = mkWebview.getContext();
		// An Activity is returned as is. Known wrapper types are peeled one level to their base
		// context, which may itself still be a wrapper.
		if (context instanceof Activity) {
			return context;
		}
		if (context instanceof ContextThemeWrapper) {
			return ((ContextThemeWrapper) context).getBaseContext();
		}
		if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
			return ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
		}
		if (context instanceof MutableContextWrapper) {
			return ((MutableContextWrapper) context).getBaseContext();
		}
		return context;
	}

    /**
     * Return true when moduleName and bridgeMethod were recognised; false lets a caller try other
     * handlers.
     */
    public abstract boolean runCommand(String moduleName, String bridgeMethod, JSONObject jsonObject) throws JSONException;

	public boolean checkStatus() {
		// False when there is no view or the view has been destroyed.
		return mkWebview != null && !mkWebview.destroyed;
    }

    public String getCurrentUrl() {
        return mkWebview != null ? mkWebview.getOriginURL() : "";
    }


	public final void insertCallback(String callbackId, String data) {
		if (mkWebview != null) {
			mkWebview.sendCallback(callbackId, data);
		}
	}

	/**
	 * The array and object variants differ only in the data type. Status goes in as a number here,
	 * unlike the string form, and a JSON failure is logged rather than thrown.
	 */
	public void insertCallbackWithDataArray(String callbackId, JSONArray data, String msg, int code) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", data);
			jsonObject.put("status", code);
			jsonObject.put("message", msg);
			insertCallback(callbackId, jsonObject.toString());
		} catch (Exception e) {
			MDLog.printErrStackTrace(TAG, e);
		}
	}

	public void insertCallbackWithDataObject(String callbackId, JSONObject data, String msg, int code) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", data);
			jsonObject.put("status", code);
			jsonObject.put("message", msg);
			insertCallback(callbackId, jsonObject.toString());
		} catch (Exception e) {
			MDLog.printErrStackTrace(TAG, e);
		}
	}

	@SuppressWarnings("SameParameterValue")
	public void insertCallback(String callbackId, String data, String msg, String code) {
		// Arguments come in as msg then code, but code becomes status and msg becomes message. For
		// example, BoostBridgeHandler's (cb, null, "ok", "0") yields status "0" and message "ok".
		String info = MkWebUtils.buildJson(
				new String[] { "data", "status", "message" },
				new String[] { data, code, msg }).toString();
		insertCallback(callbackId, info);
	}

    // ### Override ###

    public void onPageResume() {
	}

	public void onPagePause() {
	}

	public void onDestroy() {
	}

	/**
	 * The default of false means the result was not consumed.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
	}

}

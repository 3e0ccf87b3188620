/*
 * Fans bridge events out to a list of ActivityResultHandler children. Lifecycle, permission,
 * callback and deprecated result events reach every non-null child in list order.
 * handleActivityResult and runCommand stop at the first child that returns true, so list order
 * sets priority. When the list is null or empty, each overridden event is ignored and the boolean
 * methods return false.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeBridgeHandler extends ActivityResultHandler {

    /**
     * The constructor never sets this, so it stays null until assigned; each loop skips null
     * entries.
     */
    public ArrayList<ActivityResultHandler> handlers;

    public CompositeBridgeHandler(MKWebView mkWebview) {
        super(mkWebview);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that keeps the default ActivityResultHandler behaviour runs its deprecated
        // onActivityResult and returns false, so the loop moves on; only an overriding child can
        // end it early.
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler != null && handler.handleActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void insertCallback(String callbackId, String data, String code, String msg) {
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                // Each child's insertCallback runs, so with the base behaviour one callback is
                // sent once per non-null child, through that child's own mkWebview.
                handler.insertCallback(callbackId, data, code, msg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike handleActivityResult, this path has no early exit, so every child sees the
        // result.
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                handler.onDestroy();
            }
        }
    }

    @Override
    public void onPagePause() {
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                handler.onPagePause();
            }
        }
    }

    @Override
    public void onPageResume() {
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                handler.onPageResume();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(hasHandlers()){
            for(ActivityResultHandler handler : handlers) {
                if (handler == null) {
                    continue;
                }
                handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean runCommand(String moduleName, String bridgeMethod, JSONObject jsonObject) throws JSONException {
        if(hasHandlers()) {
            for(ActivityResultHandler handler : handlers) {
                // First match wins: with children [A, B] and A accepting the command, B is never
                // asked. A JSONException from a child propagates and skips the children after it.
                if (handler != null && handler.runCommand(moduleName, bridgeMethod, jsonObject)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasHandlers() {
        // Covers both a null and an empty list, so callers need no separate null check.
        return handlers != null && handlers.size() > 0;
    }

}

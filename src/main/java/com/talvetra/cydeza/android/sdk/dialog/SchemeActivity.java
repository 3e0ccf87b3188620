/*
 * Gates the handling of an incoming intent on the draw-over-other-apps permission. onCreate and
 * onNewIntent both check Settings.canDrawOverlays. Without the permission they show a
 * confirm/close dialog; with it they call openScheme at once. openScheme either starts the launch
 * activity, when the API singleton is a NoopTracker, or hands the current intent to SchemeRouter.
 * A result for request code 0 checks the permission again and then either proceeds or finishes.
 */
package com.talvetra.cydeza.android.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.stats.SchemeRouter;
import app.stats.WindowUtils;

import app.report3.NoopTracker;
import app.report3.IgnoreTrack;
import app.report3.CydeZaApi;

import app.dialog.DialogUtils;
import app.dialog.OverlayClickListener;

@IgnoreTrack
public class SchemeActivity extends AppCompatActivity {

    /**
     * When true, the next onResume clears it and starts the launch activity, so one set triggers
     * one launch.
     */
    public boolean pendingOverlayPermission = false;

    @Override
    public final void finish() {
        super.finish();
        // Passing 0, 0 removes the close animation, so the activity disappears without a
        // transition.
        overridePendingTransition(0, 0);
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("应用请求打开悬浮窗权限?");
        // Both buttons use the same listener type; only the second argument, 0 or 1, tells them
        // apart.
        builder.setPositiveButton("确定", new OverlayClickListener(SchemeActivity.this, 0));
        builder.setNegativeButton("关闭", new OverlayClickListener(SchemeActivity.this, 1));
        builder.create().show();
    }

    public final void openScheme() {
        CydeZaApi api = CydeZaApi.getInstance();
        // For a NoopTracker the intent is never routed; only the launch activity is started.
        if (api instanceof NoopTracker) {
            DialogUtils.startLaunchActivity(SchemeActivity.this);
        } else {
            SchemeRouter.dispatch(SchemeActivity.this, getIntent());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled; other results stop after the super call.
        if (requestCode == 0) {
            if (Settings.canDrawOverlays(SchemeActivity.this)) {
                Toast.makeText(SchemeActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                openScheme();
            } else {
                Toast.makeText(SchemeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.logDebug("SchemeActivity", "onCreate");
        // Without the permission, routing is postponed and openScheme is not called here.
        if (!Settings.canDrawOverlays(SchemeActivity.this)) {
            showPermissionDialog();
            return;
        }
        openScheme();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before openScheme so that getIntent() there returns this new intent,
        // not the one that created the activity.
        setIntent(intent);
        if (!Settings.canDrawOverlays(SchemeActivity.this)) {
            showPermissionDialog();
            return;
        }
        openScheme();
    }

    @Override
    public final void onPause() {
        super.onPause();
        WindowUtils.logDebug("SchemeActivity", "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        WindowUtils.logDebug("SchemeActivity", "onResume");
        if (pendingOverlayPermission) {
            pendingOverlayPermission = false;
            DialogUtils.startLaunchActivity(SchemeActivity.this);
        }
    }
}

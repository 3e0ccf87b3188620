/*
 * Deprecated base activity over a toolbar activity that adds shared behaviour for its subclasses.
 * It keeps a weak-reference view cache behind a final findViewById, plus resumed and destroyed
 * flags kept in step with the lifecycle. Outgoing intents are tagged with their source under the
 * "afrom" extra. The two overridden startActivityForResult overloads funnel into the four-argument
 * one, which fills "afrom" when missing and turns any failure into a toast shown only while
 * resumed. Page views are reported under the concrete class name.
 */
package com.talvetra.momo.android.activity;

import app.cache2.PVPage;
import app.cache2.PVPageProvider;
import app.common2.StringUtils;
import app.dispatch2.ActionReceiver;
import app.dispatch2.MaintenanceTask;
import logging.LogUtil2;
import toast.Toaster;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.base.BaseToolbarActivity;
import com.talvetra.framework.base.StepChainLifecycleCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * activity基类。
 */
@Deprecated
public abstract class BaseActivity extends BaseToolbarActivity implements PVPageProvider {

	public final LogUtil2 logger = LogUtil2.getInstance();
	
	/**
	 * Id和View缓存，同一个Activity里，相同的Id返回的是同一个View对象，以此提高findViewById的执行效率。
	 */
	public final HashMap viewCache = new HashMap<>();

	/**
	 * True only between onResume and onPause. startActivityForResult reads it to decide whether a
	 * failure toast is shown.
	 */
	public boolean resumed = false;
	public final ActionReceiver actionReceiver;
	public boolean destroyed;

	public BaseActivity() {
		new Handler();
		actionReceiver = new ActionReceiver(this, 0);
		destroyed = false;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);

		try {
			getIntent().getStringExtra("afrom");
		} catch (Exception e) {
		}
		throw null;
	}

	@Override
	public final View findViewById(int id) {
		View v = null;
		if (viewCache.get(id) != null) {
			v = ((WeakReference<View>) viewCache.get(id)).get();
		}
		if (v == null) {
			v = super.findViewById(id);
			viewCache.put(id, new WeakReference<View>(v));
		}
		return v;
	}
	
	@Override
	public final void finish() {
		// The activity is removed from StepChainLifecycleCallbacks before the platform finish
		// runs.
		StepChainLifecycleCallbacks.removeActivityStep(this);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// An IllegalStateException from the platform back handling is logged instead of crashing.
		// Any other exception still propagates.
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			MDLog.printErrStackTrace("app", e);
		}
	}

	@Override
	public void onDestroy() {
		logger.debug("onDestroy");

		// Set before super.onDestroy, so isDestroyed and isFinishing already report true during
		// super.onDestroy and anything after it.
		destroyed = true;
		super.onDestroy();

		// The local broadcast receiver is unregistered only after the platform teardown has run.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
		throw null;
	}

	@Override
	public final boolean isDestroyed() {
		return destroyed || isFinishing();
	}

	@Override
	public final boolean isFinishing() {
		return super.isFinishing() || destroyed;
	}

	@Override
	public void onPause() {
		super.onPause();
		logger.debug("onPause");
		resumed = false;
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Posts a MaintenanceTask for this activity 100 ms later, on a new Handler bound to the
		// calling thread's looper.
		new Handler().postDelayed(new MaintenanceTask(this, 0), 100L);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			// Only IllegalStateException from the platform save is swallowed and logged.
			super.onSaveInstanceState(outState);
		} catch (IllegalStateException e) {
			logger.error(e);
		}
	}

	@Override
	public final void setSubTitle(CharSequence subTitle) {
		if (findViewById(2131297315) != null) {
			throw new ClassCastException();
		}
		super.setSubTitle(subTitle);
	}

	@Override
	public final void setTitle(int titleId) {
		if (findViewById(2131297315) != null) {
			throw new ClassCastException();
		}
		super.setTitle(titleId);
	}

	@Override
	public final void setTitle(CharSequence title) {
		if (findViewById(2131297315) != null) {
			throw new ClassCastException();
		}
		super.setTitle(title);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		startActivityForResult(intent, requestCode, options, getClass().getName());
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode, null, getClass().getName());
	}

	/**
	 * 启动Activity，并在intent中未带来源时写入来源。
	 */
	public final void startActivityForResult(Intent intent, int requestCode, Bundle options, String from) {
		try {
			// An empty source falls back to the fully qualified class name of the running
			// subclass.
			if (StringUtils.isEmpty(from)) {
				from = getClass().getName();
			}
			// A non-empty afrom already on the intent is kept, so a source set earlier by the
			// caller wins over this one.
			if (StringUtils.isEmpty(intent.getStringExtra("afrom"))) {
				intent.putExtra("afrom", from);
			}
			super.startActivityForResult(intent, requestCode, options);
		} catch (Throwable e) {
			if (resumed) {
				Toaster.postShow("\u7cfb\u7edf\u4e0d\u652f\u6301\u8be5\u529f\u80fd\uff0c\u6216\u6743\u9650\u4e0d\u8db3", 1);
			}
		}
	}

	@Override
	public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		// Unlike startActivityForResult, this always overwrites afrom with the fragment's class
		// name, even when the intent already has one.
		String message = "~~~~~~~~KEY_FROM=".concat(fragment.getClass().getName());
		logger.debug(message);
		intent.putExtra("afrom", fragment.getClass().getName());
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	@Override
	public final void unregisterReceiver(BroadcastReceiver receiver) {
		// A null receiver is ignored. Any exception from unregistering, such as for a receiver
		// that was never registered, is swallowed.
		if (receiver != null) {
			try {
				super.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

    @Override
    public final boolean isContainer(){
        return false;
    }

    @Override
	public final PVPage getPVPage(){
		// Named by the concrete subclass's simple name, so each subclass reports under its own
		// name without overriding this final method.
		return new PVPage(getClass().getSimpleName());
	}

	@Override
	public final Map getPVExtra(){
		return null;
	}

	@Override
	public final boolean isShowBack(){
		return true;
	}

	@Override
	public final boolean isCustomLifecycle(){
		return false;
	}

}

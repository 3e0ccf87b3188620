/*
 * Deprecated activity base that, after creation, looks for a top-tip container in its layout and
 * puts an inflated tip bar into it. onPostCreate calls initTopTips. That method finds the
 * container through the caching findViewById of BaseActivity and inflates the tip layout from the
 * application context. It then attaches the shared tipClickListener to the whole bar and posts a
 * delayed message to tipHandler. The bar's title and subtitle views are kept in public fields
 * after onPostCreate.
 */
package com.talvetra.momo.android.activity;

import app.core4.AppHelper;
import app.dispatch2.TipClickListener;
import app.dispatch2.TipList;
import app.dispatch2.TypedHandler;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.momo.R;

@Deprecated
public abstract class BaseAccountActivity extends BaseActivity {
	
	/** 顶部提示条视图 */
	public View tipView = null;
	
	/** 顶部提示条标题 */
	public TextView titleText = null;
	/** 顶部提示条副标题 */
	public TextView subTitleText = null;
	
	/**
	 * The tip list, click listener and handler are built once per activity instance. The listener
	 * and handler both take this activity, and the handler receives the delayed message that
	 * initTopTips posts.
	 */
	public final TipList tipList = new TipList(0);
	public final TipClickListener tipClickListener = new TipClickListener(this);
	public final TypedHandler tipHandler = new TypedHandler(this, 0);
	
	public BaseAccountActivity() {
	}
	
	@Override
	public final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		throw null;
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Runs only after super.onPostCreate has posted BaseActivity's delayed maintenance task.
		initTopTips();
	}
	
	private void initTopTips() {
		// 顶部提示
		if (findViewById(R.id.main_top_tip_container)!=null) {
			try {
				ViewGroup container = (ViewGroup) findViewById(R.id.main_top_tip_container);
				// Inflated against the container for layout params but with attachToRoot false, so
				// the view is added explicitly below. The inflater comes from the application
				// context, not this activity.
				tipView = LayoutInflater.from(AppHelper.application).inflate(R.layout.tip_motie, container, false);

				if (container != null && tipView != null) {

					// For a LinearLayout the container is forced vertical and the tip goes in at
					// index 0, above existing children. Any other ViewGroup gets the tip appended
					// after its children.
					if (container instanceof LinearLayout) {
						LinearLayout linearContainer = (LinearLayout) container;
						linearContainer.setOrientation(LinearLayout.VERTICAL);
						container.addView(tipView, 0);
					}else{
						container.addView(tipView);
					}

					logger.debug("onFillTopTip, true");
				} else {
					logger.debug("onFillTopTip, false");
				}
			} catch (Exception e) {
				// A failure while inflating or adding is only logged. tipView may then stay null,
				// or hold a view that was never added, and the null checks below handle both.
				logger.error(e);
			}
			
			if(tipView != null){
				titleText = (TextView) tipView.findViewById(R.id.tip_tv_title);
				subTitleText = (TextView) tipView.findViewById(R.id.tip_tv_subtitle);
				ImageView leftIconLabel = (ImageView) tipView.findViewById(R.id.tip_iv_left_icon);
				ImageView rightIconLabel = (ImageView) tipView.findViewById(R.id.tip_iv_right_icon);
				
				// The listener sits on the whole bar. The title and subtitle are made
				// non-clickable so taps on them are not consumed and reach the bar.
				tipView.setOnClickListener(tipClickListener);
				titleText.setClickable(false);
				subTitleText.setClickable(false);
			}
			
			if (tipView == null) {
				logger.debug("topTipView==null");
			} else {
				if (tipList.size() > 0 && tipList.get(0) != null) {
					throw new ClassCastException();
				}
				// The first tip-handler message fires 1000 ms after the bar is set up.
				tipHandler.sendEmptyMessageDelayed(123, 1000L);
			}
		}
		
	}
	
}

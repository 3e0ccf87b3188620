/*
 * A TextActionBar that inflates its own bar layout, hides its icon and shows either a normal label
 * or a loading label. locked is final and set to false in the constructor. As a result,
 * setNormalText changes the shown text and setNormalIconResId shows or hides the icon, while
 * setLoadingText only stores its string.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.report3.CydeZaHelper;

import widget.ActivityCleaner;
import app.ui.widget.TextActionBar;

import com.talvetra.cydeza.android.sdk.MATInstrumented;
import com.talvetra.momo.R;

/**
 * des:正在加载中
 */
@Deprecated
public class LoadingButton extends TextActionBar implements View.OnClickListener {

	/** 是否被锁定，不能再变成可加载状态,锁定后一直显示“正在加载” */
	public final boolean locked;

	public String normalText;
	public String loadingText;

	public boolean endState;

	public LoadingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inherited fields are cleared before inflation and then bound to the views of the
		// inflated layout.
		text = "";
		icon = null;
		titleView = null;
		container = null;
		actionView = null;
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.include_bar_textbtn, this, true);

		icon = (ImageView) findViewById(R.id.bar_iv_icon);
		ImageView secondaryIcon = (ImageView) findViewById(2131296377);
		titleView = (TextView) findViewById(R.id.bar_tv_text);
		container = (LinearLayout) findViewById(R.id.bar_ll_container);

		normalText = "查看更多";
		loadingText = "正在加载";

		locked = false;
		endState = false;
		icon.setVisibility(View.GONE);

		// Clicks on the bar's button come back to this class's onClick.
		setButtonOnClickListener(this);
		// Starts out with the normal label; setNormalText replaces it later.
		setText(normalText);
		setTextColor(getResources().getColor(
				R.color.font_local_distance_dt));
	}

	public boolean getEndState() {
		return endState;
	}

	public String getLoadingText() {
		return loadingText;
	}

	public String getNormalText() {
		return normalText;
	}

	public void setEndState(boolean endState) {
		this.endState = endState;
	}

	/**
	 * 设置加载中的文字
	 * 
	 * @param text
	 */
	public void setLoadingText(int text) {
		// Resolves the resource to a string and delegates to the String overload, which does the
		// locked check.
		setLoadingText(getContext().getString(text));
	}

	public void setNormalIconResId(int normalIconResId) {
		// Negative IDs count as 0, and 0 hides the icon, so e.g. -5 hides it instead of reaching
		// setImageResource.
		if (normalIconResId < 0) {
			normalIconResId = 0;
		}
		if (!locked) {
			if (normalIconResId <= 0) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(normalIconResId);
			}
		}
	}

	/**
	 * 设置正常状态下的文字
	 * 
	 * @param text
	 */
	public void setNormalText(int text) {
		setNormalText(getContext().getString(text));
	}

	public void setOnProcessListener(ActivityCleaner onProcessListener) {

	}

	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
		if (locked){
			setText(loadingText);
		}
	}

	public void setNormalText(String normalText) {
		this.normalText = normalText;
		if (!locked){
			setText(normalText);
		}
	}

	@MATInstrumented
	@Override
	public void onClick(View v) {
		CydeZaHelper.trackModuleClick(v);
	}

}

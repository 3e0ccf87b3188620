/*
 * A header view with a title and a toggle area whose arrow turns half a circle when the toggle is
 * selected and turns back when it is deselected. The constructor inflates a layout and binds the
 * title, toggle, arrow and indicator views. setSelected starts a FlingScroller run, and
 * computeScroll passes its current value to the arrow on each frame until the run ends. Dismissing
 * a popup deselects the toggle, which starts the reverse turn.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.report3.CydeZaHelper;

import widget.BaseJsBridge;
import app.ui.widget.FlingScroller;

import helper.BidHelper;

import com.talvetra.cydeza.android.sdk.MATInstrumented;
import com.talvetra.momo.R;

/**
 * 类似于spinner的顶部下拉视图。
 * 
 * 该view主要实现下拉列
 * 
 * 
 * 1加载一个存放文字的区域，和一个点击下拉的区域。 2下拉按钮的样式，在三种状态下（正常下拉，选中，点击后下拉列表隐藏）有不同的样式。
 * 3正常情况，显示存放文字的区域，点击下拉区域，下拉按钮变样式，下拉按钮旋转180度。 4点击存放文字的区域，下拉按钮变样式，下拉按钮旋转变回去。
 */
@Deprecated
public class HeaderSpinner extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {

	/** 显示标题的视图 */
	public TextView titleView = null;

	/** 当前选中项 */
	public int selectedIndex = -1;

	/** 用于唤起下拉菜单的按钮 */
	public View toggleView = null;

	/** 一个可旋转的箭头视图 */
	public RotatingImageView arrowView = null;

	/** 计算箭头旋转角度 */
	public FlingScroller rotator = null;

	/** 指示视图 */
	public final View indicatorView;

	public HeaderSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hearderspinner, this, true);

		titleView = (TextView) findViewById(R.id.hsp_tv_title);
		toggleView = findViewById(R.id.hsp_ll_toggle);
		// Toggle clicks reach this view's onClick until setOnClickListener below replaces the
		// listener.
		toggleView.setOnClickListener(this);
		arrowView = (RotatingImageView) findViewById(R.id.hsp_iv_dropdownarrow);
		indicatorView = findViewById(R.id.hsp_iv_indicator);

		rotator = new FlingScroller(getContext(), new LinearInterpolator());

	}

	@Override
	public final void computeScroll() {
		// computeScrollOffset reports whether the turn is still running; while it is,
		// postInvalidate requests another frame, so this method runs again.
		if (rotator.computeScrollOffset()) {
			arrowView.setDegress(rotator.currValue);
			postInvalidate();
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 返回header的文字标题View
	 * 
	 * 
	 */
	public TextView getTextView() {
		return titleView;
	}
	
	@MATInstrumented
	@Override
	public void onClick(View v) {
		CydeZaHelper.trackModuleClick(v);
	}

	@Override
	public final void onDismiss() {
		setSelected(false);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CydeZaHelper.trackListView(view);
		selectedIndex = position;
		throw null;
	}

	/**
	 * 为加载器按钮设置一个监听器
	 * 
	 * 
	 */
	public void setOnClickListener(OnClickListener l) {
		// Replaces the toggle's listener rather than adding one, so this view's own onClick stops
		// receiving toggle clicks.
		toggleView.setOnClickListener(l);
	}

	/**
	 * 为弹框上的列表设置一个点击监听器
	 * 
	 * 
	 */
	public void setOnItemClickListener(BidHelper listener) {
	}

	/**
	 * 为该按钮设置一个监听器。该监听器仅用于下拉框的开关监听
	 * 
	 * 
	 */
	public void setOnDropdownListener(BaseJsBridge dropdownListener) {
	}

	@Override
	public void setSelected(boolean selected) {
		toggleView.setSelected(selected);

		// 未结束的旋转直接跳到终点
		if (!rotator.finished) {
			// Ending the old turn first means the new turn never starts from a half-finished
			// angle.
			rotator.currValue = rotator.finalValue;
			rotator.finished = true;
		}
		// Selecting starts the turn at 0 degrees; deselecting starts it at -180, the half-turned
		// angle.
		if (selected) {
			rotator.startScroll(0, -180);
		} else {
			rotator.startScroll(-180, 180);
		}

		invalidate();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	/**
	 * 设置文本
	 * 
	 * 
	 */
	public void setText(CharSequence text) {
		titleView.setText(text);
	}

	/**
	 * 设置文本
	 * 
	 * 
	 */
	public void setText(int textRes) {
		titleView.setText(getContext().getString(textRes));
	}

	/**
	 * 如果有弹框，就获得弹框里面的选择项数组。用于初始化列表视图
	 * 
	 * 
	 */
	public String[] getOptions() {
		return null;
	}

	@Override
	public final boolean isSelected() {
		// Selection state lives on the toggle view, which is the view setSelected updates.
		return toggleView.isSelected();
	}

}

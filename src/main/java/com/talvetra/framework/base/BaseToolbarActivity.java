/*
 * Base activity that wraps every setContentView overload so that status-bar setup runs before the
 * layout is attached and toolbar wiring runs after it. initToolbar finds the toolBar and content
 * views in the new layout, stores them in a ToolbarHelper, and caches the toolbar in mToolbar. The
 * title, subtitle, menu and centre-text methods all work on that cached toolbar. Subclasses change
 * defaults by overriding the hooks isShowBack, enableStatusBarColor, isLightTheme and
 * getCustomStatusBarColor.
 */
package com.talvetra.framework.base;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import activity.CommonUtils;
import app.common2.DeviceInfo;
import com.google.android.gms.internal.measurement.k5_2;
import com.talvetra.framework.R;
import com.talvetra.framework.swipeback.BaseSwipeBackActivity;
import logging.LogUtil2;
import toolbar.ToolbarHelper;

/**
 * 带有Toolbar功能的页面基类
 */
public class BaseToolbarActivity extends BaseSwipeBackActivity
        implements Toolbar.OnMenuItemClickListener {

    /**
     * Toolbar的帮助类
     */
    protected ToolbarHelper toolbarHelper;
    /** toolbar */
    private Toolbar mToolbar;

    @Override
    public void setContentView(@LayoutRes int layoutResId) {

        // Runs before super so status-bar colour and icon flags are already applied when the
        // layout appears.
        beforeSetContentView();

        super.setContentView(layoutResId);

        // Must follow super.setContentView because initToolbar uses findViewById, which only finds
        // views once the layout is attached.
        init();
    }

    @Override
    public void setContentView(View view) {
        beforeSetContentView();

        super.setContentView(view);

        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        beforeSetContentView();

        super.setContentView(view, params);

        init();
    }

    /**
     * 初始化界面设置
     * content layout布局之前的设置，抽取部分逻辑
     */
    public void beforeSetContentView() {
        //初始化状态栏
        initStatusBar();
    }


    public void init() {
        initToolbar();
    }

    public void initToolbar() {
        // A new listener is built on every initToolbar call and becomes the toolbar's navigation
        // click handler below.
        final View.OnClickListener backListener = new BrowserActivityHolder(this);
        ToolbarHelper helper = new ToolbarHelper();

        // Either lookup returns null when the layout lacks that id, and the helper then keeps its
        // default fields.
        View layout = findViewById(R.id.content);
        View toolBar = findViewById(R.id.toolBar);

        //读取指定View里的ToolBar
        if (toolBar != null) {
            // The view with id toolBar must be an androidx Toolbar, or this cast throws
            // ClassCastException.
            final Toolbar toolbar = (Toolbar) toolBar;
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setNavigationOnClickListener(backListener);
            helper.toolbar = toolbar;
            helper.setBackEnabled(true);
        }
        if (layout != null) {
            helper.contentView = layout;
        }
        toolbarHelper = helper;
        // mToolbar stays null when the layout has no toolBar view, so getToolbar returns null and
        // setCenterText would throw.
        mToolbar = helper.toolbar;

        if (!isShowBack() && mToolbar != null) {
            // Runs only when a subclass returns false from isShowBack and a toolbar exists; it
            // passes resource id 0 to the helper.
            toolbarHelper.setNavigationIcon(0);

        }

    }

    /**
     * 是否显示返回按钮
     */
    public boolean isShowBack() {
        return true;
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        boolean isOkay = enableStatusBarColor();
        // When a subclass disables status-bar colouring, no colour or icon flag is set at all.
        if (!isOkay) {
            LogUtil2.getInstance().i("dev-----不设置状态栏");
            return;
        }
        int color = getCustomStatusBarColor();
        // The light-theme flag is passed on as isDarkStatusBar. With the default true,
        // setStatusBarColor calls setStatusBarTheme(false), which sets the light-status-bar flag.
        boolean isDarkStatusBar = isLightTheme();
        setStatusBarColor(color, isDarkStatusBar);
    }

    /**
     * 是否开启StatusBarColor
     */
    public boolean enableStatusBarColor() {
        return true;
    }

    /**
     * 状态栏主题是否浅色, 默认浅色
     */
    public boolean isLightTheme() {
        return true;
    }


    /**
     * 获取状态栏颜色
     */
    public int getCustomStatusBarColor() {
        if (isLightTheme()) {
            return getResources().getColor(R.color.custom_white);
        } else {
            return getResources().getColor(R.color.custom_black_light);
        }
    }

    /* Toolbar相关*/


    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void setCenterText(String text) {
        // Takes its colour from a fixed resource id, then delegates to the two-argument form,
        // which uses size 18.
        int defaultColor = getResources().getColor(2131099834);
        setCenterText(text, defaultColor);
    }

    /**
     * 设置中间文，非主 TitleText, 可自定义颜色
     */
    public void setCenterText(String text, int color) {
        // setTextSize(float) reads this 18 as scaled pixels (sp).
        this.setCenterText(text, color, 18);
    }

    /**
     * 设置中间文，非主 TitleText, 可自定义颜色, size
     */
    public void setCenterText(String text, int color, int textSize) {
        // Each call adds another TextView, so calling it twice leaves two centred labels on the
        // toolbar.
        TextView textView = new TextView(this);
        textView.setTextSize(textSize);
        textView.setTextColor(color);
        textView.setText(text);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        getToolbar().addView(textView, lp);
    }


    public void onBackButtonClicked() {
        // Hides the keyboard first, then runs the normal back handling.
        CommonUtils.hideKeyboard(this);
        onBackPressed();
    }

    @Override
    public void setTitle(int titleId) {
        // Guarded because setTitle can be called before init has created toolbarHelper; the
        // activity title is still set below.
        if (toolbarHelper != null && toolbarHelper.toolbar != null) {
            toolbarHelper.toolbar.setTitle(titleId);
        }
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbarHelper != null && toolbarHelper.toolbar != null) {
            toolbarHelper.toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    public void setSubTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setSubtitle(title);
        }
    }

    /**
     * 添加右菜单
     */
    public MenuItem addRightMenu(String title, @DrawableRes int resId,
                                 MenuItem.OnMenuItemClickListener listener) {
        if (toolbarHelper != null) {
            // Passes order 0 to the helper. Returns null if setContentView has not run yet.
            return toolbarHelper.addMenu(0, title, resId, listener);
        }
        return null;
    }

    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    public void clearMenu() {
        if (toolbarHelper != null && toolbarHelper.toolbar != null) {
            toolbarHelper.toolbar.getMenu().clear();
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color, boolean isDarkStatusBar) {
        // Both branches apply the same colour and differ only in the flag. true leads to
        // setStatusBarTheme(false), and false leads to setStatusBarTheme(true).
        if (isDarkStatusBar){
            k5_2.m(this, color);
            setStatusBarTheme(false);
        }else{
            k5_2.m(this, color);
            setStatusBarTheme(true);
        }
    }

    /**
     * 设置状态栏是否用深色
     */
    public void setStatusBarTheme(boolean isDarkStatusBarTheme) {
        View root = getWindow().getDecorView();
        if (root != null) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons. true clears it,
            // giving light icons, and false sets it, giving dark icons. Other visibility bits are
            // kept.
            int vis = root.getSystemUiVisibility();
            if (isDarkStatusBarTheme) {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            root.setSystemUiVisibility(vis);
        }
        // Always called, even when the decor view is null, so the DeviceInfo path still receives
        // the choice.
        setupStatusBarForOtherSystem(isDarkStatusBarTheme);
    }

    /* 其他系统的状态栏设置 */
    public void setupStatusBarForOtherSystem(boolean isDarkTheme) {
        if (isDarkTheme) {
            // The boolean is inverted: a dark theme (true) passes false for dark icons, and a
            // light theme passes true.
            DeviceInfo.setStatusBarDarkIcon(this, false);
        } else {
            DeviceInfo.setStatusBarDarkIcon(this, true);
        }
    }
}

/*
 * Styles an AppCompat Toolbar for a page in an MKWebView and manages one right-hand text button
 * whose click is forwarded to the page as a callback. initToolbar reads styling from query
 * parameters of the page URL, and only for hosts that MkWebUtils allows; setUIStyle and
 * uiSetUIButton apply styling and button changes posted through FepUtils. The shared state is
 * themeMode and rightMenuTextColor, written by the styling calls and read when the button is
 * created, so styling before the button gets its colors applied directly. -404 is used throughout
 * as the "no color" value.
 */
package com.talvetra.mk.bussiness.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import com.galravan.mdlog.MDLog
import com.talvetra.mk.bussiness.util.parseColor
import com.talvetra.mk.bussiness.util.parseRealUrl
import talvetra.com.mklibrary.core.base.ui.MKWebView
import java.util.ArrayList
import app.executor3.FepUtils
import uiparams.ToolbarButtonParams
import uiparams.ToolbarUiParams
import toolbarmenu.MenuEntry
import mk.offline.MkWebUtils
import com.talvetra.ttqchat.R

open class MKToolbarHelper(private var mkWebView: MKWebView? = null) {

    /**
     * The single right button; created on first use and then only hidden or re-shown, never
     * re-added, until clearRightButton drops it.
     */
    private var rightMenuItem: MenuItem? = null

    /**
     * Name of the page callback run by the right button.
     */
    private var rightMenuCallback: String? = null

    /**
     * 原生的多按钮菜单样式
     */
    private var menuList: ArrayList<MenuEntry>? = null

    // -404 表示未设置颜色
    private var rightMenuTextColor = -404

    /**
     * Returns false so the menu system may still dispatch the click elsewhere; the page callback
     * runs only while no menuList is set and a callback name exists.
     */
    private val rightMenuClickListener = MenuItem.OnMenuItemClickListener {
        if (menuList == null) {
            if (!TextUtils.isEmpty(rightMenuCallback)) {
                mkWebView?.insertCallback(rightMenuCallback, null)
            }
        }
        return@OnMenuItemClickListener false
    }

    /**
     * 1 means a dark background with white text and icons; other values keep the default light
     * style.
     */
    private var themeMode = 0

    /**
     * A zero id or order is passed as Menu.NONE, and the item always shows as an action instead of
     * going into the overflow.
     */
    fun addRightMenu(
        toolbar: Toolbar,
        id: Int,
        title: CharSequence?,
        @DrawableRes iconId: Int,
        listener: MenuItem.OnMenuItemClickListener?,
        order: Int
    ): MenuItem? {
        val menu = toolbar.menu
        val item = menu.add(
            Menu.NONE,
            if (id == 0) Menu.NONE else id,
            if (order == 0) Menu.NONE else order,
            title
        )
        if (listener != null) {
            item.setOnMenuItemClickListener(listener)
        }
        // Zero or negative icon ids leave the item text-only.
        if (iconId > 0) {
            item.setIcon(iconId)
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return item
    }

    /**
     * Does nothing unless a right button exists; it then clears the whole toolbar menu, including
     * items added by other code.
     */
    fun clearRightButton(toolbar: Toolbar) {
        if (rightMenuItem != null) {
            resetRightButton()
            rightMenuItem = null
            toolbar.menu.clear()
        }
    }

    fun getMkWebView(): MKWebView? {
        return mkWebView
    }

    /**
     * 初始化toolbar
     */
    fun initToolbar(activity: AppCompatActivity?, url: String?, toolbar: Toolbar, mkWebView: MKWebView?, container: ViewGroup?) {
        if (activity == null) {
            return
        }
        val str = parseRealUrl(url)
        try {
            // Any exception below, including a non-numeric _ui_mode in Integer.valueOf, is logged
            // and leaves the toolbar partly styled.
            toolbar.visibility = View.VISIBLE
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setDisplayShowHomeEnabled(false)
            initToolbarEvent(activity, toolbar)
            val uri = Uri.parse(str)
            val host = uri.host
            // _resize=true switches the soft keyboard to resize the window.
            if (uri.getBooleanQueryParameter("_resize", false)) {
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

            // UI parameters are honoured only for hosts that MkWebUtils.isUrlAllowed accepts.
            if (MkWebUtils.isUrlAllowed(host, null)) {
                var uiMode = uri.getQueryParameter("_ui_mode")
                val acMode = uri.getQueryParameter("_ac_mode")
                // _ac_mode=1 makes the web view and container transparent; any other value gives a
                // white container.
                if (!TextUtils.isEmpty(acMode) && "1" == acMode) {
                    mkWebView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    container?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                } else {
                    container?.setBackgroundColor(Color.WHITE)
                }
                if (TextUtils.isEmpty(uiMode)) {
                    uiMode = "0"
                }
                // ?_ui_bg=
                val uiBg = uri.getQueryParameter("_ui_bg")
                // _ui_bg must be exactly six characters, e.g. "ff8800" becomes "#ff8800"; any
                // other length is ignored.
                if (!TextUtils.isEmpty(uiBg) && uiBg != null && uiBg.length == 6) {
                    val mode: Int? = if (uiMode != null) Integer.valueOf(uiMode) else null
                    var color = Color.parseColor( if (!uiBg.startsWith("#")) "#$uiBg" else uiBg)
                    MkWebUtils.tintStatusBar(activity.window, color)
                    toolbar.setNavigationIcon( R.drawable.xz_toolbar_menu_back)
                    toolbar.setBackgroundColor(color)
                    themeMode = mode ?: 0
                    // Mode 1 uses a white title and clears the light-status-bar flag for light
                    // icons; other modes set the flag for dark icons.
                    if (mode == 1) {
                        toolbar.setTitleTextColor(Color.WHITE)
                        activity.window.decorView.systemUiVisibility  = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    } else {
                        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                        toolbar.setTitleTextColor(activity.resources.getColor(R.color.font_title_color))
                    }
                }
            } else {
                MDLog.d(TAG, "非 app.example域名不能使用 ui_mode")
            }
        } catch (e: Exception) {
            MDLog.printErrStackTrace(TAG, e)
        }
    }


    /**
     * The navigation icon finishes the activity.
     */
    fun initToolbarEvent(context: Activity, toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener { context.finish() }
    }

    /**
     * Drops the web view reference so later callbacks do nothing.
     */
    fun onDestroy() {
        mkWebView = null
    }

    /**
     * Hides the button and detaches its listener but keeps the item, so uiSetUIButton can show it
     * again without adding a second one.
     */
    fun resetRightButton() {
        if (rightMenuItem != null) {
            rightMenuItem?.setOnMenuItemClickListener(null)
            rightMenuItem?.isVisible = false
        }
    }

    /**
     * Works only once the item's ActionMenuItemView exists in the toolbar; otherwise the color is
     * silently not applied.
     */
    open fun setMenuTextColor(toolbar: Toolbar, item: MenuItem?, @ColorInt color: Int) {
        if (item != null) {
            val menuView = toolbar.findViewById<View>(item.itemId)
            if (menuView is ActionMenuItemView) {
                menuView.setTextColor(color)
            }
        }
    }

    fun setMkWebView(mkWebView: MKWebView?) {
        this.mkWebView = mkWebView
    }

    /**
     * Mode 1 fills unset text, icon and menu colors with white; mode 0 fills unset values from
     * theme resources and always tints the bar; other modes apply only the colors given.
     */
    fun setUIStyle(activity: AppCompatActivity?, toolbar: Toolbar, uiParams: ToolbarUiParams?) {
        if (activity == null) {
            return
        }
        // Styling runs later through FepUtils.post, and null params do nothing.
        FepUtils.post((Runnable { uiParams?.let { params ->

            val mode: Int = params.mode
            // A result of -404 counts as unset.
            var bgColor = parseColor(params.backgroundColor)
            var textColor = parseColor(params.titleColor)
            var iconColor = parseColor(params.navIconColor)
            var menuTextColor = parseColor(params.menuTextColor)

            if (mode == 1) {
                if (bgColor != -404) {
                    MkWebUtils.tintStatusBar(activity.window, bgColor)
                    toolbar.setBackgroundColor(bgColor)
                }
                if (textColor == -404) {
                    textColor = Color.WHITE
                }
                if (iconColor == -404) {
                    iconColor = Color.WHITE
                }
                if (menuTextColor == -404) {
                    menuTextColor = Color.WHITE
                }
            } else if (mode == 0) {
                if (bgColor == -404) {
                    bgColor = activity.resources.getColor(R.color.bg_tabbar_top)
                }
                MkWebUtils.tintStatusBar(activity.window, bgColor)
                toolbar.setBackgroundColor(bgColor)
                if (textColor == -404) {
                    textColor = activity.resources.getColor(R.color.font_title_color)
                }

                val toolBarThemeImageColor =
                    activity.resources.getColor(R.color.xl_c170_bh)
                if (iconColor == -404) {
                    iconColor = toolBarThemeImageColor
                }

                if (menuTextColor == -404) {
                    menuTextColor = toolBarThemeImageColor
                }
            }
            // Stored so a button created later picks a matching default text color.
            this.themeMode = mode

            if (iconColor != -404) {
                val resId: Int = R.drawable.xz_toolbar_menu_back
                // mutate keeps the color filter from changing other users of the same drawable.
                val nav = activity.resources.getDrawable(resId).mutate()

                nav.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                toolbar.navigationIcon = nav
            }
            if (textColor != -404) {
                toolbar.setTitleTextColor(textColor)
            }
            // The menu color is remembered only when a button already exists; otherwise a later
            // button uses the themeMode default.
            if (menuTextColor != -404 && rightMenuItem != null) {
                setMenuTextColor(toolbar, rightMenuItem, menuTextColor)
                rightMenuTextColor = menuTextColor
            }
        } }))

    }

    /**
     * Each call first hides the current button; it is shown again only if a title and a callback
     * are both given.
     */
    fun uiSetUIButton(activity: AppCompatActivity?, toolbar: Toolbar, params: ToolbarButtonParams?) {
        if (activity == null) {
            return
        }
        FepUtils.post(Runnable {  params?.let { toolbarButtonParams ->
            resetRightButton()
            // clearMenu drops the menu list and leaves the button hidden.
            if (toolbarButtonParams.clearMenu) menuList = null
            else {
                // A non-null menuList stops the click listener from running the page callback.
                menuList = toolbarButtonParams.menuList
                val title = toolbarButtonParams.title
                val callback = toolbarButtonParams.callback
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(callback)) {
                    rightMenuCallback = callback

                    // The button is created once with id R.id.action; later calls reuse it,
                    // updating its title and listener.
                    if (rightMenuItem == null) {
                        rightMenuItem =
                            addRightMenu(toolbar, R.id.action, title, 0, rightMenuClickListener, 0)
                        if (rightMenuTextColor != -404) {
                            setMenuTextColor(toolbar, rightMenuItem, rightMenuTextColor)
                        } else {
                            // Without a remembered color, mode 1 gets white and others a fixed
                            // grey.
                            val menuItemTextColor =
                                if (themeMode == 1) Color.WHITE else 0xFF969696.toInt()
                            setMenuTextColor(toolbar, rightMenuItem, menuItemTextColor)
                        }
                    } else {
                        rightMenuItem?.let { menuItem ->
                            menuItem.isVisible = true
                            menuItem.title = title
                            menuItem.setOnMenuItemClickListener(rightMenuClickListener)
                        }
                    }

                }
            }
        } })
    }


    companion object {
        const val TAG = "MKToolbarHelper"
    }

}

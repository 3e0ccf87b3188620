/*
 * Collects string key constants, several named for a start URL and page options, plus three fixed
 * messages. It holds no behavior.
 */
package com.talvetra.mk.bussiness.util

/**
 * Description: Mk Web Page URL Const For Mix Params
 */
object MKConst {
    const val PARAM_START_URL = "param_start_url"

    const val PARAMS_FOR_URL = "PARAMS_FOR_URL"

    /**
     * Except for PARAM_PRE_FETCHE, every key from here to PARAM_BGC_TRANSPARENT begins with an
     * underscore, unlike the two keys above.
     */
    const val PARAM_BID = "_bid"
    const val PARAM_PRE_FETCHE = "PARAM_PRE_FETCHE" //预加载
    const val PARAM_LOADING = "_loading"
    const val PARAM_HIDE_LOADING = "_clsL"
    const val PARAM_BG_COLOR = "_bg_color"
    const val PARAM_RESIZE = "_resize"
    const val PARAM_BOOST = "_boost"
    const val PARAM_OPEN_NEW_PAGE = "_open_new_page"
    const val PARAM_CLOSE_SELF = "_open_close_self"

    const val PARAM_TOOL_BAR = "_navbar"
    const val PARAM_WEB_PANEL = "_ui_web_panel"
    const val PARAM_SHOW_SCROLL_BAR = "_show_scrollbar"
    const val PARAM_UI_THEME = "_ui_theme"
    const val PARAM_UI_MODE = "_ui_mode"
    const val PARAM_ASPECT_RATIO = "_ui_aspect_ratio"
    const val PARAM_UI_BG = "_ui_bg"
    const val PARAM_AC_MODE = "_ac_mode"
    const val PARAM_TRANSITION_TYPE = "_transition_type"
    const val PARAM_UI = "_ui"
    const val PARAM_BGC_TRANSPARENT = "_bgc_transparent"

    /**
     * These three values are message text, not parameter keys.
     */
    const val TEXT_ERROR_VIEW_DEFAULT = "Oops! 出错了"
    const val TEXT_ERROR_VIEW_400 = "PAGE NOT FOUND"
    const val TEXT_ERROR_VIEW_500 = "Internal Server Error"
}

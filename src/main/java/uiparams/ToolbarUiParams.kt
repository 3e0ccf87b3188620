package uiparams

/**
 * A page's toolbar style (MKToolbarHelper.setUIStyle): mode 0 is the app theme, 1 the light-on-dark
 * one; each color is an "r,g,b[,a]" string, unset when null.
 */
class ToolbarUiParams {
    var mode: Int = 0
    var backgroundColor: String? = null
    var titleColor: String? = null
    var navIconColor: String? = null
    var menuTextColor: String? = null
}

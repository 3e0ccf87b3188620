package uiparams

import toolbarmenu.MenuEntry

/** A page's right toolbar button: its title and web callback, a native menu list, or a request to clear the menu. */
class ToolbarButtonParams {
    var clearMenu: Boolean = false
    var menuList: ArrayList<MenuEntry>? = null
    var title: String? = null
    var callback: String? = null
}

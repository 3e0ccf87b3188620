package toolbarmenu

/** One entry of a page's native multi-button toolbar menu. */
class MenuEntry

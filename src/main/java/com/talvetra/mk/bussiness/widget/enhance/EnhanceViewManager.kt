package com.talvetra.mk.bussiness.widget.enhance

import android.content.Context
import android.view.ViewGroup

/** Puts a page's enhance view ([MKEnhanceView]) into the layout kept for it. */
class EnhanceViewManager(context: Context) {
    fun initView(enhanceLayout: ViewGroup, bid: String, url: String, view: MKEnhanceView) {
        enhanceLayout.addView(view, ViewGroup.LayoutParams(-1, -1))
    }
}

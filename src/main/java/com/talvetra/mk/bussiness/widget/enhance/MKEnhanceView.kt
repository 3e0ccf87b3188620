package com.talvetra.mk.bussiness.widget.enhance

import android.content.Context
import android.widget.FrameLayout
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** A view laid over an MK page to enhance it; [builtInView] says it is the library's own. */
abstract class MKEnhanceView(
    context: Context,
    val webView: MKWebView,
    val builtInView: Boolean,
) : FrameLayout(context)

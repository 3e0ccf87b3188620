package com.talvetra.mk.bussiness.widget.enhance

import android.content.Context
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** The library's default enhance view: an empty overlay. */
class MKEnhanceViewDefault(context: Context, webView: MKWebView, builtInView: Boolean) :
    MKEnhanceView(context, webView, builtInView)

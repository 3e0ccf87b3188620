package com.talvetra.ttqchat

import android.content.Context

/** The running MainApplication behind any context, or null in a process without it. */
fun Context.getApp(): MainApplication? = applicationContext as? MainApplication

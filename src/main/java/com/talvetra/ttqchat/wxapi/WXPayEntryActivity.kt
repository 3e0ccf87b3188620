/*
 * Declares a payment entry activity that inherits everything from FluwxWXEntryActivity unchanged.
 */
package com.talvetra.ttqchat.wxapi

import com.jarvan.fluwx.wxapi.FluwxWXEntryActivity

class WXPayEntryActivity : FluwxWXEntryActivity()

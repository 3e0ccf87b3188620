/*
 * Declares callbacks whose shapes follow Android Activity callbacks (activity result, permission
 * result, pause, resume, destroy, and state save and restore), plus two URL setters that a host
 * forwards to a web page object.
 */
package com.talvetra.android.router.momo.util

import android.content.Intent
import android.os.Bundle

/**
 * H5页面 生命周期控制器
 */
interface IWebObject {

    /**
     * Here data is non-null, although Android can deliver a null Intent to an Activity's
     * onActivityResult. A forwarding caller must therefore handle that case before calling.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    fun onPause()

    fun onResume()

    fun onDestroy()

    fun setCurrentUrl(url: String)

    fun setOriginalUrl(url: String)

    /**
     * Android passes the Bundle saved here back to onRestoreInstanceState, so both methods must
     * use the same keys.
     */
    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)
}

/*
 * Logs each plugin lifecycle event at debug level under the tag "-radar-plugin-" with the plugin's
 * tag, and passes every reported issue on to MatrixPluginListener before logging it.
 */
package com.mm.rifle

import android.util.Log
import org.json.JSONObject
import un.b
import un.c

object MatrixDebugPluginListener : c {


    private inline fun <reified T> JSONObject.getOrNull(key: String): T?{
        return if(has(key)){
            get(key) as T;
        }else{
            null;
        }
    }
    override fun onDestroy(plugin: b) {
        Log.d("-radar-plugin-", plugin.tag + " destroy");
    }

    override fun onInit(plugin: b) {
        Log.d("-radar-plugin-", plugin.tag + " init");
    }

    /**
     * Forwarding happens first, so the error log comes after MatrixPluginListener has handled the
     * issue.
     */
    override fun onReportIssue(issue: vn.b) {
        MatrixPluginListener.onReportIssue(issue)

        Log.e("-radar-plugin-", issue.toString())
    }

    override fun onStart(plugin: b) {
        Log.d("-radar-plugin-", plugin.tag + " start");
    }

    override fun onStop(plugin: b) {
        Log.d("-radar-plugin-", plugin.tag + " stop");
    }

}

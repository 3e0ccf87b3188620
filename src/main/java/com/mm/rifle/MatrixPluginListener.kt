/*
 * Turns reported issues into app records: memory issues from fork analysis become leak entries
 * saved through the cache manager's file store, and Trace_EvilMethod issues carrying an AnrType
 * trigger an ANR report. The lifecycle callbacks do nothing. Issues of any other kind, and memory
 * issues with another dump mode or no "Leak Reference:" marker, are dropped with no action.
 */
package com.mm.rifle

import anr2.AnrReporter
import app.tasks.CacheManager
import app.tasks.AppInfoCollector
import anr.AnrType
import app.leak.LeakInfo
import monitor.PageMonitor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import store.FileStore
import un.b
import un.c

object MatrixPluginListener: c {

    override fun onDestroy(plugin: b?) {

    }

    override fun onInit(plugin: b?) {

    }

    override fun onReportIssue(issue: vn.b) {

        val json = issue.d

        // Dispatches on the issue's b value; unmatched values fall through with no action.
        when (issue.b) {
            "memory" -> {
                val dumpMode = json.optString("dump_mode")
                if (dumpMode == "FORK_ANALYSE") {
                    val activity = json.optString("activity")
                    val leakDetail = json.optString("leak_detail")
                    if (leakDetail.contains("Leak Reference:")) {
                        // Each ";"-separated entry holds an optional reference type, a class name and a reference name
                        val leaks = leakDetail
                            .substringAfter("Leak Reference:")
                            .split(";")
                            .asSequence()
                            .filter { it.isNotBlank() }
                            .mapNotNull {
                                val leak = JSONObject()
                                // Tokens come from splitting on single spaces; "static Foo bar"
                                // gives type static, class Foo and name bar, while "Foo bar" gives
                                // an empty type, class Foo and name bar.
                                val params = it.split(" ").map { it.trim() }
                                if (params.isEmpty()){
                                    null;
                                }else if(params[0] == "static" || params[0] == "array" || params[0] == "thread"){
                                    leak.put("referenceType", params[0]);
                                    // Missing tokens become empty strings, so a lone "thread"
                                    // entry yields empty class and reference names.
                                    leak.put("className", params.getOrNull(1) ?: "");
                                    leak.put("referenceName", params.getOrNull(2) ?: "");
                                    leak;
                                }else{
                                    leak.put("referenceType", "");
                                    leak.put("className", params.getOrNull(0) ?: "");
                                    leak.put("referenceName", params.getOrNull(1) ?: "");
                                    leak;
                                }
                            }

                        val leakList = JSONArray();
                        leaks.forEach{
                            leakList.put(it);
                        }

                        val leakInfo = LeakInfo();
                        leakInfo.leakList = leakList;
                        // Takes a snapshot of the page queue at report time, in its iteration
                        // order, which ties the leak to the pages that were open then.
                        leakInfo.pageStack = JSONArray().apply {
                            PageMonitor.tracker.pageQueue.forEach{
                                put(it);
                            }
                        }
                        // A failed put is ignored, so the leak is still stored without the page
                        // name.
                        try {
                            leakInfo.data.put("completePageName", activity);
                        } catch (e: JSONException) {
                        }

                        val cacheManager = CacheManager.getInstance();
                        val fileStore: FileStore? = cacheManager.fileStore;
                        // With no file store the leak is neither collected nor saved; a missing
                        // task queue only skips collection.
                        if (fileStore != null) {
                            val taskQueue: AppInfoCollector? = cacheManager.taskQueue;
                            // Collection runs before saving, so any change it makes to leakInfo is
                            // in place when the leak is saved.
                            taskQueue?.collect(leakInfo);
                            fileStore.save(leakInfo);
                        }
                    }
                }
            }
            "Trace_EvilMethod" -> {
                // A detail that is not an AnrType ends handling with no report.
                val anrDetail = json.get("detail") as? AnrType ?: return;
                // Ordinal 1 is reported without a process error, ordinals 4 and 5 with it
                when (anrDetail.ordinal) {
                    1 -> {
                        AnrReporter.reportAnr(null);
                    }
                    4, 5 -> {
                        // optString gives an empty string rather than null when processError is
                        // absent.
                        AnrReporter.reportAnr(json.optString("processError"));
                    }
                }
            }
        }
    }

    override fun onStart(plugin: b?) {

    }

    override fun onStop(plugin: b?) {

    }

}

/*
 * Wraps a task so it runs under one of several behaviours chosen by `mode`. Mode 0 lowers the
 * thread priority first, and mode 1 refreshes the radar configuration from the server and then
 * posts the task to the main thread. Mode 2 logs the thread's start and finish and records its
 * name in `ThreadLifecycleMonitor`. Mode 3 records which task each thread is running and warns on
 * slow tasks. Mode 4 runs the task plainly, and any other mode runs it with exceptions logged
 * instead of thrown.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import android.os.Process
import executor.ExecutorLogger
import logging.Logger2
import radar.RadarConfigStore
import remoteconfig.ServerConfigClient
import threadmonitor.ThreadLifecycleMonitor
import threadmonitor.ThreadTaskRecord

// Runs the wrapped task in the way selected by mode.
class DispatchRunnable(val mode: Int, val task: Runnable?) : Runnable {

        /**
         * Every mode except 1 forces `task` to be non-null, so a null task throws there. Mode 1
         * treats a null task as nothing to post.
         */
        override fun run() {
            when (mode) {
                0 -> {
                    // 10 is Android's background priority level, which ranks this thread below the
                    // default priority of 0.
                    Process.setThreadPriority(10)
                    task!!.run()
                }

                1 -> {
                    // Any Throwable from the steps below is swallowed, which skips the remaining
                    // steps, including posting the task.
                    try {
                        // A null result leaves every stored setting unchanged, and the task is
                        // then not posted.
                        val serverConfig = ServerConfigClient.fetchConfig()
                        if (serverConfig != null) {
                            RadarConfigStore.serverConfig = serverConfig
                            RadarConfigStore.applyServerConfig()
                            // The raw server configuration is persisted as a string, with `prefs`
                            // assumed to be initialised by now.
                            RadarConfigStore.prefs!!.edit()
                                .putString(
                                    "radar_server_config",
                                    serverConfig.toString()
                                )
                                .apply()
                            RadarConfigStore.applyUploadRatio("memLeakUploadRatio", serverConfig)
                            RadarConfigStore.applyUploadRatio("memPeakUploadRatio", serverConfig)
                            RadarConfigStore.applyUploadRatio("lagUploadRatio", serverConfig)
                            RadarConfigStore.applyUploadRatio("anrUploadRatio", serverConfig)
                            RadarConfigStore.applyUploadRatio("slowUploadRatio", serverConfig)
                            // An existing strategy is merged with the newly built one, and with no
                            // existing strategy the built one simply replaces it.
                            RadarConfigStore.builtStrategy =
                                RadarConfigStore.buildStrategy()
                            val radarStrategy = RadarConfigStore.radarStrategy
                            if (radarStrategy != null) {
                                if (RadarConfigStore.builtStrategy != null) {
                                    RadarConfigStore.radarStrategy = radarStrategy.merge(
                                        RadarConfigStore.builtStrategy!!
                                    )
                                } else {
                                    // This exception is caught by the handler below, so the local
                                    // config is not saved and the task is not posted.
                                    throw NullPointerException()
                                }
                            } else {
                                RadarConfigStore.radarStrategy = RadarConfigStore.builtStrategy
                            }
                            if (RadarConfigStore.localJson != null) {
                                RadarConfigStore.prefs!!.edit()
                                    .putString(
                                        "radar_local_config",
                                        RadarConfigStore.localJson.toString()
                                    ).apply()
                            }
                            // In this mode the task runs on the main thread, and only when the
                            // store reports its configuration ready.
                            if (task != null && RadarConfigStore.configReady) {
                                Handler(Looper.getMainLooper()).post(task)
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }

                2 -> {
                    // Name and thread id are captured before the task runs, so the log reports the
                    // thread as it was when started.
                    val threadName: String = Thread.currentThread().name
                    val tid: Int = Process.myTid()
                    val startTime: Long = System.currentTimeMillis()
                    Logger2.info(
                        "Matrix.Lifecycle.Thread",
                        "thread run: tid = $tid, name =$threadName"
                    )
                    task!!.run()
                    // Locking on the shared set keeps the add and the size read consistent across
                    // threads. The logged pool size is 5 minus the recorded names, so 2 finished
                    // threads give 3.
                    synchronized(ThreadLifecycleMonitor.threadNames) {
                        ThreadLifecycleMonitor.threadNames.add(
                            threadName
                        )
                        Logger2.info(
                            "Matrix.Lifecycle.Thread",
                            "thread($tid,$threadName) finished, alive time ${
                                System.currentTimeMillis() - startTime
                            }, now pool size = ${5 - ThreadLifecycleMonitor.threadNames.size}"
                        )
                    }
                }

                3 -> {
                    val startTime: Long = System.currentTimeMillis()
                    val obj: Runnable? = task
                    val threadTaskRecord =
                        ThreadTaskRecord(
                            obj!!.toString(), System.currentTimeMillis()
                        )
                    // Maps the current thread to a description of its running task and the start
                    // time, so the monitor can see what each thread is busy with.
                    ThreadLifecycleMonitor.taskRecords.put(
                        Thread.currentThread(),
                        threadTaskRecord
                    )
                    obj.run()
                    // A record with an empty name marks the thread as idle once the task returns.
                    ThreadLifecycleMonitor.taskRecords[Thread.currentThread()] =
                        ThreadTaskRecord("", System.currentTimeMillis())
                    val cost: Long = System.currentTimeMillis() - startTime
                    // Only tasks longer than 500 ms are reported, so a 650 ms task logs "heavy
                    // task(cost 650ms)" while a 500 ms one does not.
                    if (cost > 500L) {
                        Logger2.warn(
                            "Matrix.Lifecycle.Thread",
                            "heavy task(cost " + cost + "ms):" + obj.toString()
                        )
                    }
                }

                // Exceptions from the task propagate to the caller unchanged.
                4 -> task!!.run()

                else -> try {
                    // Only `Exception` is caught and logged, so Errors still propagate.
                    task!!.run()
                } catch (e: Exception) {
                    ExecutorLogger.error("Executor", "Background execution failure.", e)
                }
            }
        }

        /**
         * Modes 3 and 4 show the wrapped task's own description, and throw if the task is null.
         * Other modes use the default object description.
         */
        override fun toString(): String {
            return when (mode) {
                3, 4 -> task!!.toString()
                else -> super.toString()
            }
        }
    }

/*
 * Schedules named tasks on one shared single-thread executor and tracks each pending future by the
 * task's name, so a name can be scheduled only once until cancelJob removes it. A repeating job
 * picks its first delay from a last-run time read from shared preferences under a per-task key.
 * Every read or write of the name-to-future map holds the lock object in holder. getSchedulerHub
 * is what fills the four fields, and an instance whose fields are unset fails on first use.
 */
package app.push

import android.content.Context
import android.content.SharedPreferences
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import logging.Logger2
import unnamed.StringUtils

/**
 * Holder of the push job-scheduler role of the first-commit RuntimeHub (src/pending/java/app/push, a
 * multi-role hub over the crash SDK, camera, publish strategies and runtime context files), with which
 * this file joins when its other roles come in: target is the executor, map the futures by task key,
 * holder the lock of that map and store the preferences of the last run times.
 */
class RuntimeHub {
    @JvmField
    var target: Any? = null
    @JvmField
    var holder: Any? = null
    @JvmField
    var map: Any? = null
    @JvmField
    var store: Any? = null

    /**
     * Returns false without scheduling when a future is already stored under the task's name.
     * Example: interval 60, initial delay 10 and a last run 20 s ago give elapsed 20 < 50, so the
     * first run comes after 60 - 20 = 40 s. A last run 55 s ago, or none recorded (time 0), gives
     * the initial delay of 10 s.
     */
    fun scheduleRepeating(task: NamedTask, intervalSeconds: Int, initialDelaySeconds: Int): Boolean {
        if (this.getScheduledJob(task) != null) {
            return false
        }
        val key: String = StringUtils.concat("last_job_time", task.getTaskName())
        val job: Runnable? = AdEventListener(this, task, key)
        val lastTime = (this.store as SharedPreferences).getLong(key, 0)
        // The absolute value keeps elapsed non-negative when the stored time lies ahead of the
        // clock.
        val elapsed = Math.abs(System.currentTimeMillis() - lastTime) / 1000
        val adjustedDelay = if (elapsed < (intervalSeconds - initialDelaySeconds)) (intervalSeconds - elapsed).toInt() else initialDelaySeconds
        try {
            val scheduledFuture = (this.target as ScheduledThreadPoolExecutor?)!!
                .scheduleAtFixedRate(job, adjustedDelay.toLong(),
                    intervalSeconds.toLong(), TimeUnit.SECONDS
                )
            // The future is stored only after scheduling succeeds; on an exception nothing is
            // stored and the error is only logged.
            synchronized(this.holder!!) {
                (this.map as HashMap<Any?, Any?>)[task.getTaskName()] = scheduledFuture
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return true
    }

    /**
     * Same duplicate rule as scheduleRepeating, but it runs once after the given delay and reads
     * no stored time.
     */
    fun scheduleOnce(task: NamedTask, delaySeconds: Int): Boolean {
        if (this.getScheduledJob(task) != null) {
            return false
        }
        val job = BrowserActivityHolder(this, task)
        val scheduledFuture = (this.target as ScheduledThreadPoolExecutor?)!!
            .schedule(job, delaySeconds.toLong(), TimeUnit.SECONDS)
        synchronized(this.holder!!) {
            (this.map as HashMap<Any?, Any?>)[task.getTaskName()] = scheduledFuture
        }
        return true
    }

    /**
     * The future is not recorded in the map, so it never blocks a same-named task and cannot be
     * cancelled through cancelJob.
     */
    fun scheduleDelayed(delaySeconds: Int, task: Runnable) {
        (this.target as ScheduledThreadPoolExecutor?)!!.schedule(task, delaySeconds.toLong(), TimeUnit.SECONDS)
    }

    fun getScheduledJob(task: NamedTask): ScheduledFuture<*>? {
        synchronized(this.holder!!) {
            return (this.map as HashMap<String, ScheduledFuture<*>>)[task.getTaskName()]
        }
    }

    /**
     * Removes the future under the lock and cancels it outside the lock. cancel(false) lets a run
     * already in progress finish, and an unknown id returns without doing anything.
     */
    fun cancelJob(id: String) {
        var cancelled: ScheduledFuture<*>?
        synchronized(this.holder!!) {
            var future: ScheduledFuture<*> =
                (this.map as HashMap<String, ScheduledFuture<*>?>)[id] ?: return
            (this.map as HashMap<String, ScheduledFuture<*>?>).remove(id)
            cancelled = future
        }
        if (cancelled != null) {
            cancelled!!.cancel(false)
        }
    }

    companion object {
        @JvmField
        @Volatile
        var sSchedulerHub: RuntimeHub? = null

        @JvmStatic
        fun getSchedulerHub(context: Context): RuntimeHub {
            // Double-checked locking on the class object; the volatile field makes the fully built
            // hub visible to other threads.
            if (sSchedulerHub == null) {
                synchronized(RuntimeHub::class.java) {
                    if (sSchedulerHub == null) {
                        val result = RuntimeHub()
                        // With one worker thread, jobs run one after another, and a slow job
                        // delays the rest.
                        result.target = ScheduledThreadPoolExecutor(1)
                        result.map = HashMap<Any, Any>()
                        result.holder = Any()
                        result.store = context.getSharedPreferences("mipush_extra", 0)

                        sSchedulerHub = result
                    }
                }
            }
            return sSchedulerHub!!
        }
    }
}

/*
 * Runs a background unzip of the given package files and tells one listener whether it finished,
 * without making the caller wait past a timeout. start() launches the work, and its onFinish
 * callback stores a flag in Config, sets isUnZipSuccess, cancels any pending timer and calls
 * execute(). check() answers at once when either flag is already set. Otherwise it stores the
 * listener and starts a delayed timer that calls execute() with whatever state holds then.
 * execute() is the shared exit: it passes the current success flag to checkListener and clears the
 * listener, so a later execute() with no new listener does nothing.
 */
package com.talvetra.mk.bussiness.util

import android.os.SystemClock
import com.galravan.mdlog.MDLog
import coroutine.CoroutineLaunchers
import coroutine.MainDispatcher
import coroutine.WorkDispatchers
import app.webview2.MwcEngine
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import storage.Config
import offline.unzip.error.DuplicateName
import offline.unzip.error.InvalidName
import offline.unzip.error.PreOfflinePkgCollector
import offline.unzip.error.UnzipCallback
import offline.unzip.error.UnzipError
import offline.unzip.error.UnzipFail

object LaunchOfflinePkgUtil {

    const val TAG = "LoginLaunchOfflinePkgUtil"
    const val KEY_LOGIN_UNZIP_CHECK = "key_login_unzip_check"

    /**
     * Volatile because check() writes it and execute() reads and clears it, and execute() can run
     * from the unzip callback or from the main-thread timer.
     */
    @Volatile
    var checkListener: LaunchOfflinePkgListener? = null
    private var subscribe: Disposable? = null
    /**
     * Set to true only in onFinish and never reset here, so once the unzip finishes every later
     * check() answers true at once.
     */
    private val isUnZipSuccess = AtomicBoolean(false)

    private fun execute() {
        checkListener?.onUnzipListener(isUnZipSuccess.get())
        checkListener = null
    }

    /**
     * 开始解压
     */
    fun start(fullPathList: List<@JvmSuppressWildcards String>) {
        val startTime = SystemClock.uptimeMillis()
        CoroutineLaunchers.launch(MainDispatcher.INSTANCE, WorkDispatchers.background, //启动协程执行解压
            PreOfflinePkgCollector(
                fullPathList,
                //触发解压
                MwcEngine(object : UnzipCallback {
                    //解压失败回调
                    override fun onError(error: UnzipError) {
                        // Errors are only logged. onError never calls execute(), so a waiting
                        // listener is released only by onFinish or by the timer.
                        when (error) {
                            is DuplicateName -> {
                                MDLog.i(TAG, "ERROR.Duplicate" + error.name)
                            }

                            is InvalidName -> {
                                MDLog.i(TAG, "ERROR.InvalidName" + error.name)
                            }

                            is UnzipFail -> {
                                MDLog.i(TAG, "ERROR.UnzipFail" + error.fileName)
                            }
                        }
                    }

                    //解压成功回调
                    override fun onFinish(info: MutableList<String>?) {
                        MDLog.i(
                            TAG,
                            "costTime=" + (SystemClock.uptimeMillis() - startTime) + "     info=" + info?.toString()
                        )
                        // If Config.put throws, isUnZipSuccess stays false and the timer is not
                        // cancelled. The finally block still calls execute(), so the listener gets
                        // false.
                        try {
                            Config.put(
                                true,
                                KEY_LOGIN_UNZIP_CHECK
                            )
                            //标记解压成功
                            isUnZipSuccess.set(true)
                            //关闭定时器
                            subscribe?.takeIf { !it.isDisposed }?.dispose()
                        } catch (throwable: Throwable) {
                            MDLog.printErrStackTrace(
                                TAG,
                                throwable
                            )
                        } finally {
                            execute()
                        }
                    }
                }, 14),
                null
            ), 2
        )
    }


    /**
     * 检查解压条件是否准备完毕
     * @param listener 监听器
     * @param allReadyTime 检查解压状态的最大耗时
     */
    @JvmOverloads
    fun check(
        listener: LaunchOfflinePkgListener,
        allReadyTime: Long = 300 //最多等待300毫秒
    ) {
        if (Config.getBoolean(KEY_LOGIN_UNZIP_CHECK, false)) {
            this.checkListener = listener
            execute()
            MDLog.i(TAG, "已经检查过直接执行")
            return
        }
        if (isUnZipSuccess.get()) {
            this.checkListener = listener
            execute()
            MDLog.i(TAG, "已经执行了解压")
            return
        }
        this.checkListener = listener
        // With the default 300 ms, an unzip that finishes at 120 ms disposes this timer and the
        // listener gets true. If the unzip is still running at 300 ms, the listener gets false. A
        // second check() before either event replaces the stored listener.
        this.subscribe = Flowable.just(true)
            .delay(allReadyTime, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                execute()
                MDLog.i(TAG, "300毫秒跳过=" + Thread.currentThread())
            }, {
                // The error path also calls execute(), so the listener still gets an answer.
                execute()
                MDLog.printErrStackTrace("MK---WebView", it)
            });
    }
}

/*
 * Loads a single value off the main thread and delivers it to a subscriber on the Android main
 * thread. The input and the callable wrapped around it depend on `kind`. Each load's subscription
 * is added to one CompositeDisposable, so `dispose()` cancels every load still running. The
 * secondary constructor takes the executor and config from global holders and sets `kind` and
 * `repository`.
 */
package subscriptions

import app.executor3.AppHolder
import appcore.ConfigHolder
import app.executor3.ConfigSource
import fdtmodel.AuthResult
import callables.ValueCallable
import app.util.Checks
import app.stats.TaskExecutor
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.rx.SilentSubscriber
import app.analytics2.ResultCallable
import fdtapi.FdtClientSource

class RepositoryLoader(
    val executor: TaskExecutor,
    val config: ConfigSource
) {

    // Selects which repository request load() runs
    var kind: Int = 0
    /**
     * Only the secondary constructor assigns this; after the primary constructor, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var repository: FdtClientSource
    /**
     * Shared by every `load()` call; once disposed, RxJava disposes any later-added subscription
     * immediately, so loads after `dispose()` are cancelled at once.
     */
    val disposables = CompositeDisposable()

    constructor(repository: FdtClientSource, kind: Int) : this(
        AppHolder.instance.value.executor.value,
        ConfigHolder.config.value
    ) {
        this.kind = kind
        this.repository = repository
    }

    fun dispose() {
        // The guard makes repeated calls harmless.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun load(subscriber: SilentSubscriber<Any>, payload: Any?) {
        // The subscriber must also be a Disposable, because the result of `subscribeWith` is cast
        // to Disposable below.
        Checks.checkArgument(
            "subscriber cannot be cast to Disposable",
            /* value = */ subscriber is Disposable
        )
        // For example, kind 1 with payload "abc" emits the result of ValueCallable("abc", 1); a
        // null payload yields an empty Flowable that just completes.
        val flowable: Flowable<Any> = when (kind) {
            0 -> {
                // Kinds 0 and 1 need a String or null payload; any other type throws
                // ClassCastException here.
                val str = payload as String?
                if (str == null) {
                    Flowable.empty<Any>()
                } else {
                    Flowable.fromCallable(
                        ValueCallable(
                            str,
                            0
                        )
                    )
                }
            }

            1 -> {
                val str2 = payload as String?
                if (str2 == null) {
                    Flowable.empty<Any>()
                } else {
                    Flowable.fromCallable(
                        ValueCallable(
                            str2,
                            1
                        )
                    )
                }
            }

            else -> {
                // Any kind other than 0 or 1 (e.g. 2 or -1) expects an AuthResult payload.
                val authResult = payload as AuthResult?
                if (authResult == null) {
                    Flowable.empty<Any>()
                } else {
                    Flowable.fromCallable(
                        ResultCallable(
                            authResult,
                            15
                        )
                    )
                }
            }
        }
        // The callable runs on the executor and its result is observed on the main thread; the
        // `true` flag delays an error until items already queued are delivered.
        disposables.add(
            flowable.subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread(),
                true
            )
                .subscribeWith(subscriber) as Disposable
        )
    }
}

/*
 * Answers a thread check chosen by kind. Kinds 0 and 1 pass StringsKt.r the current thread's name
 * together with the Firebase background or blocking thread prefix. Any other kind returns true
 * when the caller is not on the main looper's thread.
 */
package app.dispatch

import android.os.Looper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.i_2
import kotlin.text.StringsKt

class FirebaseThreadCheck(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int, @JvmField val kind: Int) : i_2(arity, receiver, owner, name, signature, flags), Function0<Any> {
    override fun invoke(): Any {
        // Each branch first casts the receiver to ChatType, so a receiver of another type throws
        // before any check.
        when (this.kind) {
            0 -> {
                ((this.receiver) as ChatType).javaClass
                val threadName = Thread.currentThread().name
                return StringsKt.r(threadName, "Firebase Background Thread #", false)
            }
            1 -> {
                ((this.receiver) as ChatType).javaClass
                val threadName = Thread.currentThread().name
                return StringsKt.r(threadName, "Firebase Blocking Thread #", false)
            }
            else -> {
                ((this.receiver) as ChatType).javaClass
                return !Looper.getMainLooper().isCurrentThread
            }
        }
    }
}

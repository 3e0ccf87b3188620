// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the worker's callback for an
// exception a background task did not catch; the crash is persisted like a reported exception.
package com.mm.rifle

import com.mm.rifle.exception.RifleException
import com.mm.rifle.exception.RifleExceptionHandler
import com.mm.rifle.exception.RifleExceptionType

object UnCatchExceptionCallback : (Thread, Throwable) -> Unit {
    override fun invoke(thread: Thread, error: Throwable) {
        RifleHandler.get().handle(RifleExceptionHandler(thread, thread,
            RifleException.Builder(RifleExceptionType.JAVA).build(), error))
    }
}

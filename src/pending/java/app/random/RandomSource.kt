/*
 * Supplies a java.util.Random per thread for each instance: c returns the calling thread's Random,
 * created on that thread's first call by RandomThreadLocal.
 */
package app.random

import java.util.Random
import app.random.a_2

internal class RandomSource : a_2(0) {
    private val RANDOM_THREAD_LOCAL: ThreadLocal<Random> = RandomThreadLocal()
    override fun c(): Random {
        return RANDOM_THREAD_LOCAL.get()
    }

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}

/*
 * Five shared ExecutorComponent instances, each fixed to an identifier, implement ta.d; calling d
 * on one builds a q_2 from an sa class and Executor, passes it to container.a and wraps the result
 * in t0. The identifier only chooses which sa class is used.
 */
package app.executor2

import java.util.concurrent.Executor
import ta.q_2
import ts.t0

/**
 * Private constructor, so only the companion instances below exist and identifiers stay within 0
 * to 4.
 */
internal class ExecutorComponent private constructor(private val componentIdentifier: Int) :
    ta.d {

    override fun d(container: fb.d): Any {
        // Identifier 3 uses sa.b, 1 uses sa.a_2 and 2 uses sa.c; 0, 4 and any other value fall to
        // sa.d, so DEFAULT and UI give the same lookup.
        return when (componentIdentifier) {
            BACKGROUND_EXECUTOR_IDENTIFIER -> t0(
                container.a(
                    q_2(
                        sa.b::class.java,
                        Executor::class.java
                    )
                )
            )
            LIGHTWEIGHT_EXECUTOR_IDENTIFIER -> t0(
                container.a(
                    q_2(
                        sa.a_2::class.java,
                        Executor::class.java
                    )
                )
            )
            BLOCKING_EXECUTOR_IDENTIFIER -> t0(
                container.a(
                    q_2(
                        sa.c::class.java,
                        Executor::class.java
                    )
                )
            )
            else -> t0(
                container.a(
                    q_2(
                        sa.d::class.java,
                        Executor::class.java
                    )
                )
            )
        }
    }

    companion object {

        private const val DEFAULT_EXECUTOR_IDENTIFIER = 0

        private const val LIGHTWEIGHT_EXECUTOR_IDENTIFIER = 1

        private const val BLOCKING_EXECUTOR_IDENTIFIER = 2

        private const val BACKGROUND_EXECUTOR_IDENTIFIER = 3

        private const val UI_EXECUTOR_IDENTIFIER = 4
        val BLOCKING: ta.d = ExecutorComponent(BLOCKING_EXECUTOR_IDENTIFIER)
        val BACKGROUND: ta.d = ExecutorComponent(BACKGROUND_EXECUTOR_IDENTIFIER)
        val LIGHTWEIGHT: ta.d = ExecutorComponent(LIGHTWEIGHT_EXECUTOR_IDENTIFIER)
        val UI: ta.d = ExecutorComponent(UI_EXECUTOR_IDENTIFIER)
        val DEFAULT: ta.d = ExecutorComponent(DEFAULT_EXECUTOR_IDENTIFIER)
    }
}

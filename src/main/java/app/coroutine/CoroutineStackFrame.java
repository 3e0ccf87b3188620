/*
 * Lets a stack frame report the frame that called it, or null when there is none.
 */
package app.coroutine;

import org.jetbrains.annotations.Nullable;

public interface CoroutineStackFrame {
    @Nullable
    CoroutineStackFrame getCallerFrame();
}

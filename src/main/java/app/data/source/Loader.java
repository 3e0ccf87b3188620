/*
 * A named source whose load suspends and produces a byte array.
 */
package app.data.source;

import kotlin.coroutines.Continuation;

public interface Loader {
    Object load(Continuation<? super byte[]> continuation);
    String getName();
}

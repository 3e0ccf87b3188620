/*
 * Suspend lambda that reads the whole file referenced by the holder's source field into a byte
 * array using Okio. create builds a fresh instance for each run, and invoke starts that instance
 * with Unit.
 */
package app.data.source;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.session.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okio.BufferedSource;
import okio.Okio;

public final class ReadFileBytes extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiSourceFetcher holder;

    public ReadFileBytes(MultiSourceFetcher holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReadFileBytes(this.holder, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ReadFileBytes) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The incoming value is passed to throwOnFailure before any file work starts.
            StringDecoder.throwOnFailure(obj);
            BufferedSource source = null;
            byte[] bytes = new byte[0];
            try {
                try {
                    source = Okio.buffer(Okio.source((File) this.holder.source));
                    // A missing or unreadable file yields an empty array rather than an error.
                    bytes = source.readByteArray();
                } catch (FileNotFoundException ignored) {
                } catch (IOException ignored) {
                }
            } finally {
                // Closing always runs once the source is open. An IOException thrown by close
                // escapes unchecked through rethrow.
                if (source != null) {
                    source.close();
                }
            }
            return bytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets the checked IOException from close() pass without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

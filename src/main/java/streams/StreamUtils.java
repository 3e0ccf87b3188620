package streams;

import java.io.Closeable;

public final class StreamUtils {
    /** Closes each non-null stream; a failure to close one is ignored. */
    public static void closeAll(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

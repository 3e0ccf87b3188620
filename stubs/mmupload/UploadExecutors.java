// Stand-in for the log SDK's upload executors (MuLog, not served).
package mmupload;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UploadExecutors {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private UploadExecutors() {
    }
}

/*
 * Builds the upload URL by joining a leading constant, a host, a path prefix and a query suffix,
 * all decoded once when the class loads. The host is picked by ContextHolder.matchesExpected.
 */
package app.report2;

import app.device.ContextHolder;
import app.util2.TaskUtils;
import unnamed.StringUtils;

/**
 * Holds the remote upload endpoint URLs.
 */
public abstract class UploadUrls {

    public static final String HOST_PRIMARY;
    public static final String HOST_BACKUP;
    public static final String QUERY_SUFFIX;
    public static final String PATH_PREFIX;

    static {
        TaskUtils.nativeDecode(new byte[]{});
        HOST_PRIMARY = TaskUtils.nativeDecode(new byte[]{});
        HOST_BACKUP = TaskUtils.nativeDecode(new byte[]{});
        TaskUtils.nativeDecode(new byte[]{});
        QUERY_SUFFIX = TaskUtils.nativeDecode(new byte[]{});
        PATH_PREFIX = TaskUtils.nativeDecode(new byte[]{});
    }
    public static String buildUrl() {
        final String host;

        // The host is chosen on every call, so the result can change if matchesExpected changes:
        // true selects the backup host, false the primary.
        if (ContextHolder.matchesExpected()) {
            host = HOST_BACKUP;
        } else {
            host = HOST_PRIMARY;
        }

        // Parts are joined in order: leading constant, host, path prefix, query suffix.
        return StringUtils.newBuilder(TaskUtils.nativeDecode(new byte[]{}), host)
            .append(PATH_PREFIX)
            .append(QUERY_SUFFIX)
            .toString();
    }
}

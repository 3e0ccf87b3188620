/*
 * Immutable record of one traced run, holding identity fields, outcome, per-phase timings, request
 * details and error text. Its toString prints a compact one-line summary that changes shape
 * depending on whether the result came from cache.
 */
package upload.trace;

public final class RaltalixTrace {
    public final String id;
    public final String version;
    public final String env;
    public final String userId;
    public final boolean success;
    /** 结果来自缓存。 */
    public final boolean fromCache;

    /**
     * Durations are plain millisecond counts; toString appends "ms" to each.
     */
    public final long totalMs;
    public final long collectMs;
    public final long encryptMs;
    public final long networkMs;
    public final long decryptMs;
    public final long backoffMs;

    public final String url;
    public final int httpStatus;
    public final int retryCount;
    public final boolean dnsUsed;
    public final int fieldCount;

    public final String raltalix;
    public final String errorType;
    public final String error;

    public RaltalixTrace(String id, String version, String env, String userId, boolean success,
                      boolean fromCache, long totalMs, long collectMs, long encryptMs,
                      long networkMs, long decryptMs, long backoffMs, String url, int httpStatus,
                      int retryCount, boolean dnsUsed, int fieldCount, String raltalix,
                      String errorType, String error) {
        this.id = id;
        this.version = version;
        this.env = env;
        this.userId = userId;
        this.success = success;
        this.fromCache = fromCache;
        this.totalMs = totalMs;
        this.collectMs = collectMs;
        this.encryptMs = encryptMs;
        this.networkMs = networkMs;
        this.decryptMs = decryptMs;
        this.backoffMs = backoffMs;
        this.url = url;
        this.httpStatus = httpStatus;
        this.retryCount = retryCount;
        this.dnsUsed = dnsUsed;
        this.fieldCount = fieldCount;
        this.raltalix = raltalix;
        this.errorType = errorType;
        this.error = error;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // version and env are always printed, as "null" when unset; id, userId, raltalix, errorType
        // and error are left out when null.
        sb.append("RaltalixTrace{v=").append(version).append(", env=").append(env);
        if (id != null) sb.append(", id=").append(id);
        // The output key is spelled userID, unlike the field name.
        if (userId != null) sb.append(", userID=").append(userId);
        sb.append(", total=").append(totalMs).append("ms");
        // A cached result prints only the total time and skips collect, encrypt, network, decrypt,
        // fields, backoff, url, status, retry and DNS; with every string null this gives
        // RaltalixTrace{v=null, env=null, total=12ms, fromCache=true, success=false}.
        if (fromCache) {
            sb.append(", fromCache=true");
        } else {
            sb.append(", collect=").append(collectMs).append("ms")
              .append(", encrypt=").append(encryptMs).append("ms")
              .append(", network=").append(networkMs).append("ms")
              .append(", decrypt=").append(decryptMs).append("ms")
              .append(", fields=").append(fieldCount);
            // A zero or negative backoff is left out entirely.
            if (backoffMs > 0) {
                sb.append(", backoff=").append(backoffMs).append("ms");
            }
            // The url is wrapped in single quotes and printed as 'null' when absent; httpStatus
            // and retry always appear on the non-cached path.
            sb.append(", url='").append(url).append('\'')
              .append(", httpStatus=").append(httpStatus)
              .append(", retry=").append(retryCount);
            if (dnsUsed) {
                sb.append(", dnsUsed=true");
            }
        }
        // success is printed on both paths, after the timing section.
        sb.append(", success=").append(success);
        if (raltalix != null) sb.append(", raltalix=").append(raltalix);
        if (errorType != null) sb.append(", errorType=").append(errorType);
        // The error text is wrapped in quotes without escaping, so any quote inside it prints as
        // is.
        if (error != null) sb.append(", error='").append(error).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

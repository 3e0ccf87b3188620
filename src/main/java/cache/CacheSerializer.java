package cache;

/** The default options object of the process-lifecycle owners; it carries no settings yet. */
public final class CacheSerializer {
}

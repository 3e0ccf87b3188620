package mmfilelog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the MMFile SDK (native log files): the write tasks registered per tag. */
public final class MMFileRegistry {
    public static final Map<String, WriteTask> registered = new ConcurrentHashMap<>();

    private MMFileRegistry() {
    }
}

package sync;

import java.util.HashMap;

/** Entries by id; users lock the registry while they walk or change the map. */
public final class Registry {
    public final HashMap entries = new HashMap();
}

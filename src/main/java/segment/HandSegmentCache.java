package segment;

import java.util.concurrent.ConcurrentHashMap;

/** Hand-segment masks kept between frames, by track id; a scene's release empties it. */
public final class HandSegmentCache {
    public static final ConcurrentHashMap<Object, Object> masks = new ConcurrentHashMap<>();

    public static void clear() {
        masks.clear();
    }
}

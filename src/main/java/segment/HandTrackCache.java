package segment;

import java.util.concurrent.ConcurrentHashMap;

/** Hand tracks kept between frames, by track id; a scene's release empties it. */
public final class HandTrackCache {
    public static final ConcurrentHashMap<Object, Object> tracks = new ConcurrentHashMap<>();

    public static void clear() {
        tracks.clear();
    }
}

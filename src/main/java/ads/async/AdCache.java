package ads.async;

import java.util.HashMap;

/** The express ads the GDT adapter has loaded, by their view; a destroyed ad leaves it. */
public final class AdCache {
    public static HashMap<Object, Object> cacheMap = new HashMap<>();
}

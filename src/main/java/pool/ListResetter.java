/*
 * Clears a pooled List; any other object fails the cast.
 */
package pool;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public void reset(Object data) {
        ((List) data).clear();
    }
}

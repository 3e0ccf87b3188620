/*
 * Creates a new empty ArrayList on every create call.
 */
package pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Factory {
    @Override
    public Object create() {
        return new ArrayList();
    }
}

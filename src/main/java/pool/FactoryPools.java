/*
 * Builds pools of the given capacity that all share one static resetter.
 */
package pool;

import androidx.core.util.Pools;

import tracking.FragmentVisibilityTracker;

public abstract class FactoryPools {
    public static final FragmentVisibilityTracker resetter = new FragmentVisibilityTracker(22);

    public static FactoryPool createPool(int i, Factory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(i), factory, resetter);
    }
}

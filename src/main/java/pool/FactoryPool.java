/*
 * Wraps a synchronized pool, building objects with its factory when the pool is empty and clearing
 * them with its resetter on release. A Poolable object's ReleaseState flag is cleared on acquire
 * and set on release, so checkNotReleased can catch use after release.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Factory factory;
    public final Pools.SynchronizedPool pool;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool pool2, Factory factory2, Resetter resetter2) {
        this.pool = pool2;
        this.factory = factory2;
        this.resetter = resetter2;
    }

    @Override
    public Object acquire() {
        Object data = this.pool.acquire();
        if (data == null) {
            data = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                String str = "FactoryPools";
                StringBuilder sb = new StringBuilder();
                sb.append("Created new ");
                sb.append(data.getClass());
                Log.v(str, sb.toString());
            }
        }
        if (data instanceof Poolable) {
            ((Poolable) data).getReleaseState().released = false;
        }
        return data;
    }

    @Override
    public boolean release(Object data) {
        if (data instanceof Poolable) {
            ((Poolable) data).getReleaseState().released = true;
        }
        // The reset runs before the pool takes the object back, even if a full pool then drops it;
        // the result is the pool's answer.
        this.resetter.reset(data);
        return this.pool.release(data);
    }
}

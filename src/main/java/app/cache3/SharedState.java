/*
 * Class initialization creates the shared SessionStore and a ChannelConfig on the application
 * context. Under the CrossProcessLock class monitor, it replaces that class's static instance and
 * lastHolder. The store is published only after that reset.
 */
package app.cache3;

import java.util.concurrent.atomic.AtomicInteger;

import mk.offline.MkWebUtils;

import session.SessionStore;

public abstract class SharedState {
    public static final SessionStore sharedInstance;

    static {
        SessionStore store = new SessionStore();
        ChannelConfig config = new ChannelConfig(MkWebUtils.INSTANCE.getApplication(), "", null, 2, 0);
        // Resets the shared lock with a fresh counter and this config as holder.
        synchronized (CrossProcessLock.class) {
            CrossProcessLock lock = new CrossProcessLock(0);
            // A new AtomicInteger starts at 0.
            lock.first = new AtomicInteger();
            CrossProcessLock.instance = lock;
            CrossProcessLock.lastHolder = config;
        }
        sharedInstance = store;
    }
}

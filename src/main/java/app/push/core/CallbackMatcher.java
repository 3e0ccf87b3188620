package app.push.core;

/**
 * Shared helper whose kind picks its role. The built role is kind 2: the beauty renderer's frame
 * lock, which its destroy waits on. The other roles (kinds 5, 20, 22) wait in src/pending/java with
 * their callers.
 */
public final class CallbackMatcher {
    public CallbackMatcher(int kind) {
    }
}

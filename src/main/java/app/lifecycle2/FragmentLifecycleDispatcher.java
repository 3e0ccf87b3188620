/*
 * Passes each fragment lifecycle event on to every listener in CallbackRegistry.callbacks,
 * forwarding its arguments unchanged. One instance is held in CallbackRegistry.fragmentDispatcher,
 * and the registrar hands it to each fragment manager it hooks, so events from every hooked
 * activity pass through here. Listeners are visited in HashSet iteration order, which is
 * unspecified, so none may rely on running before another.
 */
package app.lifecycle2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashSet;

public final class FragmentLifecycleDispatcher extends FragmentCallbacks {
    @Override
    public final void onFragmentActivityCreated(Object fragmentManager, Object fragment, Bundle bundle) {
        // The base method is empty, so this call has no effect and listeners are reached only by
        // the loop below.
        super.onFragmentActivityCreated(fragmentManager, fragment, bundle);
        // The raw set is cast on iteration, so an element that is not a FragmentCallbacks throws
        // ClassCastException and stops delivery to the remaining listeners.
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentActivityCreated(fragmentManager, fragment, bundle);
        }
    }

    @Override
    public final void onFragmentAttached(Object fragmentManager, Object fragment, Context context) {
        super.onFragmentAttached(fragmentManager, fragment, context);
        // A listener that adds to or removes from CallbackRegistry.callbacks while this loop runs
        // may trigger ConcurrentModificationException from the HashSet iterator.
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentAttached(fragmentManager, fragment, context);
        }
    }

    @Override
    public final void onFragmentCreated(Object fragmentManager, Object fragment, Bundle bundle) {
        // There is no super call here because onFragmentCreated is abstract in FragmentCallbacks
        // and has no base body to invoke.
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentCreated(fragmentManager, fragment, bundle);
        }
    }

    @Override
    public final void onFragmentDestroyed(Object fragmentManager, Object fragment) {
        // Destroyed, paused and resumed skip the super call, but the base bodies are empty, so
        // they behave the same as the methods that make it.
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentDestroyed(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentDetached(Object fragmentManager, Object fragment) {
        super.onFragmentDetached(fragmentManager, fragment);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentDetached(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentPaused(Object fragmentManager, Object fragment) {
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentPaused(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentPreAttached(Object fragmentManager, Object fragment, Context context) {
        super.onFragmentPreAttached(fragmentManager, fragment, context);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentPreAttached(fragmentManager, fragment, context);
        }
    }

    @Override
    public final void onFragmentPreCreated(Object fragmentManager, Object fragment, Bundle bundle) {
        super.onFragmentPreCreated(fragmentManager, fragment, bundle);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentPreCreated(fragmentManager, fragment, bundle);
        }
    }

    @Override
    public final void onFragmentResumed(Object fragmentManager, Object fragment) {
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            // An exception from one listener propagates to the caller and skips every listener not
            // yet visited for that event.
            callback.onFragmentResumed(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentSaveInstanceState(Object fragmentManager, Object fragment, Bundle bundle) {
        super.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            // Every listener receives the same Bundle reference, so a write by one is visible to
            // the listeners visited after it.
            callback.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
        }
    }

    @Override
    public final void onFragmentStarted(Object fragmentManager, Object fragment) {
        super.onFragmentStarted(fragmentManager, fragment);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentStarted(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentStopped(Object fragmentManager, Object fragment) {
        super.onFragmentStopped(fragmentManager, fragment);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentStopped(fragmentManager, fragment);
        }
    }

    @Override
    public final void onFragmentViewCreated(Object fragmentManager, Object fragment, View view, Bundle bundle) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            // View and bundle are forwarded exactly as received, including null.
            callback.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(Object fragmentManager, Object fragment) {
        super.onFragmentViewDestroyed(fragmentManager, fragment);
        for (FragmentCallbacks callback : (HashSet<FragmentCallbacks>) CallbackRegistry.callbacks) {
            callback.onFragmentViewDestroyed(fragmentManager, fragment);
        }
    }
}

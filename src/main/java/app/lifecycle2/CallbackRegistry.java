/*
 * Holds the FragmentCallbacks set and the one dispatcher that reads it. First use of this class
 * reaches InstrumentationInstaller, whose initialisation installs the hook, and then registers the
 * registrar.
 */
package app.lifecycle2;

import java.util.HashSet;

public abstract class CallbackRegistry {
    public static final HashSet callbacks = new HashSet();
    public static final FragmentLifecycleDispatcher fragmentDispatcher = new FragmentLifecycleDispatcher();

    static {
        ActivityFragmentRegistrar activityFragmentRegistrar = new ActivityFragmentRegistrar();
        InstrumentationInstaller.callbacks.add(activityFragmentRegistrar);
    }
}

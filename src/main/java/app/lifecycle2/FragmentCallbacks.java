/*
 * Base type for fragment lifecycle listeners: every event except creation has an empty default, so
 * a subclass overrides only the events it needs. Manager and fragment are typed as Object, so one
 * listener can receive them from any of the fragment libraries the registrar hooks.
 */
package app.lifecycle2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class FragmentCallbacks {
    public void onFragmentActivityCreated(Object fragmentManager, Object fragment, Bundle bundle) {}

    public void onFragmentAttached(Object fragmentManager, Object fragment, Context context) {}

    /**
     * This is the only abstract event, so every concrete listener, including the dispatcher, must
     * handle fragment creation.
     */
    public abstract void onFragmentCreated(Object fragmentManager, Object fragment, Bundle bundle);

    public void onFragmentDestroyed(Object fragmentManager, Object fragment) {}

    public void onFragmentDetached(Object fragmentManager, Object fragment) {}

    public void onFragmentPaused(Object fragmentManager, Object fragment) {}

    public void onFragmentPreAttached(Object fragmentManager, Object fragment, Context context) {}

    public void onFragmentPreCreated(Object fragmentManager, Object fragment, Bundle bundle) {}

    public void onFragmentResumed(Object fragmentManager, Object fragment) {}

    public void onFragmentSaveInstanceState(Object fragmentManager, Object fragment, Bundle bundle) {}

    public void onFragmentStarted(Object fragmentManager, Object fragment) {}

    public void onFragmentStopped(Object fragmentManager, Object fragment) {}

    public void onFragmentViewCreated(Object fragmentManager, Object fragment, View view, Bundle bundle) {}

    public void onFragmentViewDestroyed(Object fragmentManager, Object fragment) {}
}

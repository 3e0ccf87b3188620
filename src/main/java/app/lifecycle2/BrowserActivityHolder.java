package app.lifecycle2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** Forwards the platform FragmentManager's callbacks to a FragmentLifecycleDispatcher. */
@SuppressWarnings("deprecation")
public final class BrowserActivityHolder extends FragmentManager.FragmentLifecycleCallbacks {
    private final FragmentLifecycleDispatcher listener;

    public BrowserActivityHolder(FragmentLifecycleDispatcher listener) {
        this.listener = listener;
    }

    @Override public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) { listener.onFragmentPreAttached(fm, f, context); }
    @Override public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) { listener.onFragmentAttached(fm, f, context); }
    @Override public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle b) { listener.onFragmentPreCreated(fm, f, b); }
    @Override public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle b) { listener.onFragmentCreated(fm, f, b); }
    @Override public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle b) { listener.onFragmentActivityCreated(fm, f, b); }
    @Override public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle b) { listener.onFragmentViewCreated(fm, f, v, b); }
    @Override public void onFragmentStarted(FragmentManager fm, Fragment f) { listener.onFragmentStarted(fm, f); }
    @Override public void onFragmentResumed(FragmentManager fm, Fragment f) { listener.onFragmentResumed(fm, f); }
    @Override public void onFragmentPaused(FragmentManager fm, Fragment f) { listener.onFragmentPaused(fm, f); }
    @Override public void onFragmentStopped(FragmentManager fm, Fragment f) { listener.onFragmentStopped(fm, f); }
    @Override public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle b) { listener.onFragmentSaveInstanceState(fm, f, b); }
    @Override public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) { listener.onFragmentViewDestroyed(fm, f); }
    @Override public void onFragmentDestroyed(FragmentManager fm, Fragment f) { listener.onFragmentDestroyed(fm, f); }
    @Override public void onFragmentDetached(FragmentManager fm, Fragment f) { listener.onFragmentDetached(fm, f); }
}

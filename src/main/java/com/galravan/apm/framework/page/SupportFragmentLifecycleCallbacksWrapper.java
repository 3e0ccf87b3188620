/*
 * Forwards fragment lifecycle callbacks to a FragmentLifecycleDispatcher, with code matching
 * AndroidXFragmentLifecycleCallbacksWrapper line for line and extending the same androidx
 * callbacks class. For each of its fourteen overridden events it calls the base method first and
 * then the dispatcher, passing every argument unchanged. Because each override is final,
 * subclasses cannot skip the relay. Register it with a FragmentManager only after listener has
 * been set.
 */
package com.galravan.apm.framework.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.lifecycle2.FragmentLifecycleDispatcher;

public class SupportFragmentLifecycleCallbacksWrapper extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * This field is not final and is read on each callback without a null check, so an unset
     * listener throws NullPointerException on the first event, and swapping it redirects the
     * events that follow.
     */
    public FragmentLifecycleDispatcher listener;

    @Override
    public final void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        listener.onFragmentActivityCreated(fm,f,savedInstanceState);
    }

    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        // context is the host context the fragment was just attached to, handed on as received.
        listener.onFragmentAttached(fm,f,context);
    }

    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        listener.onFragmentCreated(fm,f,savedInstanceState);
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        listener.onFragmentDestroyed(fm,f);
    }

    @Override
    public final void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        listener.onFragmentDetached(fm,f);
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        listener.onFragmentPaused(fm,f);
    }

    @Override
    public final void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        listener.onFragmentPreAttached(fm,f,context);
    }

    @Override
    public final void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        // This fires before onFragmentCreated, while the fragment's own onCreate has not yet run.
        listener.onFragmentPreCreated(fm,f,savedInstanceState);
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        listener.onFragmentResumed(fm,f);
    }

    @Override
    public final void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        listener.onFragmentSaveInstanceState(fm,f,outState);
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        listener.onFragmentStarted(fm,f);
    }

    @Override
    public final void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        listener.onFragmentStopped(fm,f);
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        // v is the view the fragment has just created, given to the dispatcher together with the
        // saved state, which may be null.
        listener.onFragmentViewCreated(fm,f,v,savedInstanceState);
    }

    @Override
    public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        listener.onFragmentViewDestroyed(fm,f);
    }
}

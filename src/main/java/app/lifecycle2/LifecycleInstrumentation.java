/*
 * Replaces the platform Instrumentation so that each activity create, start, resume, pause, stop
 * and destroy is bracketed by calls to every BidHelper in InstrumentationInstaller.callbacks. For
 * each event, all before-hooks run first, then the base Instrumentation method, which calls the
 * activity's own lifecycle method, and then all after-hooks. Helpers run in HashSet order, and
 * other Instrumentation methods keep their inherited behaviour.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.util.HashSet;

public final class LifecycleInstrumentation extends Instrumentation {
    @Override
    public final void callActivityOnCreate(Activity activity, Bundle bundle) {
        // A before-hook that throws escapes this method, so the activity's onCreate and every
        // after-hook are skipped for that launch.
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityCreate(activity, bundle);
        }
        // Before-hooks therefore run ahead of the activity's onCreate, and
        // ActivityFragmentRegistrar relies on this to hook fragment managers before onCreate adds
        // fragments.
        super.callActivityOnCreate(activity, bundle);
        // After-hooks see the activity with its onCreate already finished.
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityCreate(activity, bundle);
        }
    }

    @Override
    public final void callActivityOnDestroy(Activity activity) {
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityDestroy(activity);
        }
        // Destroy is bracketed the same way, so before-hooks still see the activity ahead of its
        // onDestroy.
        super.callActivityOnDestroy(activity);
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityDestroy(activity);
        }
    }

    @Override
    public final void callActivityOnPause(Activity activity) {
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityPause(activity);
        }
        super.callActivityOnPause(activity);
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityPause(activity);
        }
    }

    @Override
    public final void callActivityOnResume(Activity activity) {
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityResume(activity);
        }
        super.callActivityOnResume(activity);
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityResume(activity);
        }
    }

    @Override
    public final void callActivityOnStart(Activity activity) {
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityStart(activity);
        }
        super.callActivityOnStart(activity);
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityStart(activity);
        }
    }

    @Override
    public final void callActivityOnStop(Activity activity) {
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.beforeActivityStop(activity);
        }
        super.callActivityOnStop(activity);
        for (BidHelper bidHelper : (HashSet<BidHelper>) InstrumentationInstaller.callbacks) {
            bidHelper.afterActivityStop(activity);
        }
    }
}

/*
 * Hooks fragment lifecycle reporting into each activity just before it is created.
 * LifecycleInstrumentation calls beforeActivityCreate ahead of the activity's own onCreate, so
 * fragments added or restored there are already observed. Every registration made here points at
 * the single shared CallbackRegistry.fragmentDispatcher, which passes each event on to the
 * registered FragmentCallbacks.
 */
package app.lifecycle2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galravan.apm.framework.page.AndroidXFragmentLifecycleCallbacksWrapper;
import com.galravan.apm.framework.page.SupportFragmentLifecycleCallbacksWrapper;

import app.common.MediaLiveApiBase;

public final class ActivityFragmentRegistrar extends BidHelper {
    @Override
    public final void beforeActivityCreate(Activity activity, Bundle bundle) {
        // The framework FragmentManager offers lifecycle-callback registration only from API 26,
        // so older devices get no framework-fragment hook.
        if (Build.VERSION.SDK_INT >= 26) {
            MediaLiveApiBase.registerFragmentCallbacks(activity.getFragmentManager(), new BrowserActivityHolder(CallbackRegistry.fragmentDispatcher));
        }
        Class<?> clazz = activity.getClass();
        // Any failure in the lookup or registration is swallowed, so it cannot escape from the
        // Instrumentation call and stop the activity from being created.
        try {
            // Walk up the class hierarchy looking for a FragmentActivity to hook
            while (clazz != Object.class && clazz != null) {
                // Matching by class name lets a subclass of either FragmentActivity be found,
                // while a plain Activity reaches Object and registers nothing here.
                String className = clazz.getName();
                if ("android.support.v4.app.FragmentActivity".equals(className)) {
                    FragmentManager fragmentManager = ((FragmentActivity)FragmentActivity.class.cast(activity)).getSupportFragmentManager();
                    FragmentLifecycleDispatcher fragmentLifecycleDispatcher = CallbackRegistry.fragmentDispatcher;
                    SupportFragmentLifecycleCallbacksWrapper supportFragmentLifecycleCallbacksWrapper = new SupportFragmentLifecycleCallbacksWrapper();
                    supportFragmentLifecycleCallbacksWrapper.listener = fragmentLifecycleDispatcher;
                    // Passing true also reports events of child fragments, and the return ends the
                    // walk so only one wrapper is registered per activity.
                    fragmentManager.registerFragmentLifecycleCallbacks((SupportFragmentLifecycleCallbacksWrapper)supportFragmentLifecycleCallbacksWrapper, true);
                    return;
                }
                if ("androidx.fragment.app.FragmentActivity".equals(className)) {
                    FragmentManager fragmentManager = ((FragmentActivity)FragmentActivity.class.cast(activity)).getSupportFragmentManager();
                    FragmentLifecycleDispatcher fragmentLifecycleDispatcher = CallbackRegistry.fragmentDispatcher;
                    AndroidXFragmentLifecycleCallbacksWrapper andiXFragmentLifecycleCallbacksWrapper = new AndroidXFragmentLifecycleCallbacksWrapper();
                    andiXFragmentLifecycleCallbacksWrapper.listener = fragmentLifecycleDispatcher;
                    fragmentManager.registerFragmentLifecycleCallbacks(andiXFragmentLifecycleCallbacksWrapper, true);
                    return;
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable throwable) {

        }
    }
}

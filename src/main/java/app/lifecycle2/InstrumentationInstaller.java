/*
 * Holds the BidHelper set that LifecycleInstrumentation reads and, on first initialisation, puts a
 * LifecycleInstrumentation into the current ActivityThread. Static members initialise in order, so
 * callbacks exists before the static block runs and before CallbackRegistry adds to it.
 */
package app.lifecycle2;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

public abstract class InstrumentationInstaller {
    public static final HashSet callbacks = new HashSet();

    // Swaps the ActivityThread's Instrumentation for one that reports activity lifecycle calls
    static {
        Class<?> activityThreadClass;
        Method currentActivityThreadMethod;
        Object activityThread;
        Field instrumentationField;
        Instrumentation instrumentationObject;
        // Any reflection failure is swallowed and leaves the existing Instrumentation in place,
        // and then no BidHelper receives activity events.
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            activityThread = currentActivityThreadMethod.invoke(null);
            instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);
            instrumentationObject = (Instrumentation) instrumentationField.get(activityThread);
            instrumentationField.set(activityThread, new LifecycleInstrumentation());
        } catch (Throwable ignored) {

        }
    }
}

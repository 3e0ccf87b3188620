/*
 * Holds the crash reporting component's listener list and two swappable handlers, a bundle
 * listener cache and an event sink. The constructor sets defaults and then registers a callback
 * that receives this instance.
 */
package crashlytics;

import java.util.ArrayList;

import app.tasks2.EventRegistrar;
import analytics3.BundleListener;
import results.ResultListener2;
import sinks.DefaultEventSink;
import sinks.EventSink;

public final class CrashReportingComponent
{

    public final ArrayList listeners;
    /**
     * The volatile fields make a later reassignment visible to other threads without locking.
     */
    public volatile BundleListener cache;
    public volatile EventSink eventSink;

    public CrashReportingComponent(final EventRegistrar tasks)
    {
        BundleListener global;
        EventSink sink;
        global = new ResultListener2(4);

        sink = new DefaultEventSink();

        listeners = new ArrayList();
        eventSink = sink;
        cache = global;

        // The fields are assigned before registration, so a callback running as soon as it is
        // registered finds them set.
        tasks.register(new RegistrarCallback(this));

    }


}

package analytics3;

import android.os.Bundle;

// receives a named event with its parameters
public interface AnalyticsEventListener {

    /**
     * A single abstract method; the event name and its bundle arrive together.
     */
    void onEvent(String event, Bundle bundle);

}

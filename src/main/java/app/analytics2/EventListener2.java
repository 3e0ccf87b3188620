/*
 * Callback that receives a named event with its timestamp, extras bundle and source.
 */
package app.analytics2;

import android.os.Bundle;

public interface EventListener2 {
    void onEvent(long timestamp, Bundle extras, String eventName, String source);
}

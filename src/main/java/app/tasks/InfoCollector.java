/*
 * Contract for filling an event record, also acting as a FileCallback.
 */
package app.tasks;

import ok.EventRecord;

public interface InfoCollector extends FileCallback {
    void fill(EventRecord eventRecord);
}

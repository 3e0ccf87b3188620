/*
 * Buffers EventRecord values in a blocking deque that a dedicated worker thread drains through
 * TaskRunnable; the thread starts as soon as the object is built. The no-argument constructor sets
 * mode 0. The File constructor sets mode 1 and keeps the target file. Only in mode 1 does
 * onFileReady append a closing bracket to the finished file.
 */
package app.tasks;

import ok.EventRecord;
import app.raltalix.EnhanceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class RadarQueue implements InfoCollector {

    public final LinkedBlockingDeque<EventRecord> queue = new LinkedBlockingDeque<EventRecord>();
    public ChatType currentTask;
    public int mode;
    public final Thread worker;
    public final ArrayList listeners;
    public final int capacity;
    public File targetFile;

    public RadarQueue() {
        this((byte) 0);
        mode = 0;
    }

    public RadarQueue(byte ignored) {
        queue.size();

        worker = new Thread(new TaskRunnable(this, 8));
        worker.setName("Radar-" + getClass().getSimpleName() + "-Thread");
        worker.start();

        listeners = new ArrayList<>();
        capacity = 50;
    }

    public RadarQueue(File targetFile) {
        this((byte) 0);
        mode = 1;
        this.targetFile = targetFile;
    }

    /**
     * The deque has no size bound, so put does not wait for space. If the thread is interrupted,
     * the event is dropped.
     */
    @Override
    public final void fill(EventRecord event) {
        try {
            queue.put(event);
            queue.size();
        } catch (InterruptedException e) {}
    }

    @Override
    public final void onFileReady(File file) {
        switch (mode) {
            case 0:
                break;
            default:
                // File-backed queues terminate the file with a closing bracket
                EnhanceUtils.appendText(file, "]");
                break;
        }
    }

    private void handleFile(File file) {}
}

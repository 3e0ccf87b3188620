// Stand-in for the face-verification SDK's memory monitor (com.veldavan.face.log.MemoryService), which samples
// memory for its own logs: here it only logs the stage it is told of.
package com.veldavan.face.log;

import android.util.Log;

public class MemoryService {
    private static final MemoryService INSTANCE = new MemoryService();

    public static MemoryService getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void trigger(String stage) {
        Log.d("MemoryService", "stage " + stage);
    }
}

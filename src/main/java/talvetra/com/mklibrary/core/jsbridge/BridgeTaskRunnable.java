package talvetra.com.mklibrary.core.jsbridge;

import debug.fdt.FdtManager;

/**
 * Runs one small bridge task, chosen by its task type. This holds task type 2 (the fdt bridge's
 * checkDNSStatus); the first-commit class with its other types waits in src/pending/java (same path)
 * on its file-cache, storage and conversation classes.
 */
public final class BridgeTaskRunnable implements Runnable {

    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void run() {
        final Object arg1 = firstArg;
        final Object arg2 = secondArg;

        switch (taskType) {
            // Task type 2: report the FDT flag to the JS callback
            case 2: {
                final boolean hasOverride = FdtManager.hostOverrideEnabled;
                final boolean callCheck = FdtManager.hostOverrideEnabled;
                if (!callCheck) {
                    ((FdtBridgeHandler) arg2).insertCallback((String) arg1, null, "", String.valueOf(0));
                } else {
                    ((FdtBridgeHandler) arg2).insertCallback((String) arg1, null, "", String.valueOf(1));
                }
            }
            break;
        }
    }

    public BridgeTaskRunnable(Object secondArg, Object firstArg, int type) {
        this.taskType = type;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }
}

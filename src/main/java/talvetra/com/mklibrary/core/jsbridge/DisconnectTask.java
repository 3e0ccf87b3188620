/*
 * Shared runnable that resets FdtManager state when posted, as the bridge's disconnect action
 * does.
 */
package talvetra.com.mklibrary.core.jsbridge;

import debug.fdt.FdtManager;

public final class DisconnectTask implements Runnable {
    public static final DisconnectTask INSTANCE = new DisconnectTask();

    @Override // java.lang.Runnable
    public final void run() {
        FdtManager.reset();
    }
}

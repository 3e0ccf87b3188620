/*
 * A Runnable that holds a Context and later passes it to ProfileInstallerInitializer.c when type
 * is 0, or to b for any other type.
 */
package androidx.profileinstaller;

import android.content.Context;

public final class b implements Runnable {
    public final int type;
    public final Context context;

    public b(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                ProfileInstallerInitializer.c(this.context);
                return;
            default:
                ProfileInstallerInitializer.b(this.context);
                return;
        }
    }
}

/*
 * A Runnable that carries a diagnostics callback, a code and a data value, so one of two
 * ProfileInstaller static methods can run later. Which method runs is chosen by type.
 */
package androidx.profileinstaller;

public final class a_2 implements Runnable {
    /**
     * 0 routes to ProfileInstaller.a; any other value, negative included, routes to b.
     */
    public final int type;
    public final int code;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final Object data;

    /**
     * type is the last argument here, although it is the first field assigned.
     */
    public a_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object data, int type) {
        this.type = type;
        this.callback = diagnosticsCallback;
        this.code = code;
        this.data = data;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                Object obj = this.data;
                ProfileInstaller.a(this.callback, this.code, obj);
                return;
            default:
                Object obj2 = this.data;
                ProfileInstaller.b(this.callback, this.code, obj2);
                return;
        }
    }
}

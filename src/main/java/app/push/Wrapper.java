package app.push;

/**
 * The holder a caller hands to MkWebUtils.unzipToCacheDir alongside its unzip; the unzip itself reads nothing from it.
 * Built as (3, false), it is the visual-debug session state the connect dialog keeps across sessions (value: the last
 * page snapshot a ReportTask sent).
 */
public class Wrapper {
    public int kind;
    public boolean flag;
    public Object value;

    public Wrapper() {
    }

    public Wrapper(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Kind 10: the live source's push wrapper (value: the app.callback2.LiveSource). */
    public Wrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}

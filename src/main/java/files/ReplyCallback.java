package files;

import java.io.File;

/** Holds a file and hands it out through take(). */
public abstract class ReplyCallback {
    public final File file;

    public ReplyCallback(File file) {
        this.file = file;
    }

    public abstract File take();
}

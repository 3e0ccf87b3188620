/*
 * Hands out its file once: the first take returns it and sets consumed, and later calls get null.
 */
package files;

import java.io.File;

public final class OneShotFile extends ReplyCallback {
    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override // files.ReplyCallback
    public final File take() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }
}

/*
 * The int constructor ignores its argument and delegates to the no-argument one.
 */
package files;

public class FileBase {
    public FileBase(int i) {
        this();
    }

    public FileBase() {
    }
}

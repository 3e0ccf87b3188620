/*
 * Checked exception carrying only a detail message, with no cause.
 */
package buffer.key;

public final class BufferException extends Exception {
    public BufferException(String msg) {
        super(msg);
    }
}

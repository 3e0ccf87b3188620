/*
 * Checked exception that carries only a message text.
 */
package buffers;

public final class BufferException extends Exception {

    public BufferException(String message) {
        super(message);
    }

}

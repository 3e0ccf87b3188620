/*
 * Unchecked exception for encoding and decoding errors, so callers need not declare it; the
 * two-argument form keeps the underlying cause.
 */
package encoding;

/**
 * 编解码异常，编码和解码过程中出现任何错误。
 */
public final class EncodingException extends RuntimeException {

    /**
     * 仅带消息的构造
     */
    public EncodingException(String message) {
        super(message);
    }

    /**
     * 带消息和原因的构造
     */
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}

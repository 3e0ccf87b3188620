/*
 * Unchecked exception built either from a message or around a causing throwable.
 */
package errors;

public final class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(Throwable e) {
        super(e);
    }

}

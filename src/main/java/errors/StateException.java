package errors;

/** Thrown when a setup is handed a missing required value (an empty app id or secret). */
public class StateException extends IllegalStateException {
    public StateException(String message) {
        super(message);
    }
}

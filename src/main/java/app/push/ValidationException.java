package app.push;

/** A struct that breaks its own rules, such as a required field that is absent. */
public class ValidationException extends ProtocolException2 {
    public ValidationException(String message) {
        super(message);
    }
}

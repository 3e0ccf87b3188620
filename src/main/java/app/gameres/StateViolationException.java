/*
 * An IllegalStateException subtype that carries only a message string.
 */
package app.gameres;

public final class StateViolationException extends IllegalStateException {
    public StateViolationException(String message) {
        super(message);
    }
}

package app.push;

/** Base of the push wire protocol's errors: bad data, a missing required field, a failed transport. */
public class ProtocolException2 extends Exception {
    public ProtocolException2(String message) {
        super(message);
    }
}

package app.push;

/** The bytes under the protocol could not be read or written (end of data, stream failure). */
public class TransportException extends ProtocolException2 {
    public TransportException(String message) {
        super(message);
    }
}

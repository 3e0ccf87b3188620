package bridge;

/** A bridge call refused because the page's host is not trusted. */
public class JsCommandException extends Exception {
    public JsCommandException(String message) {
        super(message);
    }
}

// Stand-in for the MMFile log SDK's exception (vendor SDK, not served).
package mmfile;

public class MMFileException extends RuntimeException {
    public MMFileException(String message) {
        super(message);
    }
}

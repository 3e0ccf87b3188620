/*
 * Receives an operation's outcome: a serializable success value, or an error message with details.
 */
package sqlite;

import java.io.Serializable;
import java.util.HashMap;

public interface ResultSink {
    void error(String str, HashMap<?, ?> hashMap);

    void success(Serializable serializable);
}

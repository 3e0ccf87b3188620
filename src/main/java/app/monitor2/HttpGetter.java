/*
 * Performs a GET for a URL with a parameter map; RetryFetcher treats a null result as no response
 * and an exception as a failed host.
 */
package app.monitor2;

import java.util.Map;

public interface HttpGetter {
    String doGet(String str, Map<String, String> map);
}

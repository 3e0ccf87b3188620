/*
 * Posts bytes to a URL and returns a string, or posts a file and returns success, possibly
 * throwing IOException.
 */
package app.core3;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface PostRequester {
   String requestPostData(String url, Map<String, String> headers, byte[] data);

   boolean requestPostFile(String url, Map<String, String> headers, File file) throws IOException;
}

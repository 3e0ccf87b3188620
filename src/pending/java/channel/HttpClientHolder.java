/*
 * Provides one shared HttpWrapper, built once at class initialization with a null argument.
 */
package channel;

import com.dorviria.piplineext.http.HttpWrapper;

public abstract class HttpClientHolder {
  public static final HttpWrapper client = new HttpWrapper(null);
}

/*
 * Plain settings holder whose timeout, enabled flag and retry count start with fixed defaults.
 */
package camera2;

import java.util.ArrayList;

public final class Options {

    public int timeoutMs = 150;
    public boolean enabled = false;
    public int retryCount = 9;
    public ArrayList children;
}

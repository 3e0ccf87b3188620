/*
 * Contract for logging a device-info action with a map of string details.
 */
package app.common2;

import java.util.Map;

public interface ActionLogger {
    void log(DeviceInfoAction action, Map<String, String> obj);
}

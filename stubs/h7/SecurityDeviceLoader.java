// Stand-in for the device-security SDK's loader (h7.SecurityDeviceLoader), which the verification asks to
// prepare a device token: the SDK is not here, so there is no device and nothing is prepared.
package h7;

import java.lang.reflect.Method;

public class SecurityDeviceLoader {
    public static Object device;
    public static Method deviceMethod;

    public static void initSecurity(int key, Object value) {
    }
}

// Stand-in for the face-verification SDK's environment check (baseverify.EnvChecker), which asks the native
// face core whether it runs on this device. The native core is not here, so the check fails (-1).
package baseverify;

public class EnvChecker {
    public static int checkEnvironment(int mode) {
        try {
            System.loadLibrary("toyger");
            return 0;
        } catch (Throwable t) {
            return -1;
        }
    }
}

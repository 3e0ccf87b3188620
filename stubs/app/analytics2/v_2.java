// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class v_2 {
    public static Object G0;
    public static Object c1;
}

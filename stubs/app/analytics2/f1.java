// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class f1 {
    public static class Settings {
        public boolean b0(String packageName, Object flag) { return false; }
    }

    public Settings Y;
    public l0_2 a0;
    public f4 d0;
    public h3_2 o() { return null; }
    public static void j(Object component) {}
    public static void l(Object component) {}
}

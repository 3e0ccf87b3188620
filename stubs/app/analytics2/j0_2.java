// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class j0_2 {
    public void b(String message) {}
    public void c(Object value, String message) {}
}

// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class l2_2 {
    public Object W;
    public bt.a_2 J0;
    public void R() {}
    public void Y(String origin, String name, android.os.Bundle params) {}
    public void b0(String origin, String name, Object value, boolean set, long time) {}
}

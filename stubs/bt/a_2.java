// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package bt;

public class a_2 {
    public void s(String origin, android.os.Bundle params) {}
}

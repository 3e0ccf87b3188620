// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class f4 {
    public Object W;
    public android.os.Bundle P0(android.net.Uri uri) { return null; }
}

// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public class l0_2 {
    public j0_2 E0;
    public j0_2 b0;
}

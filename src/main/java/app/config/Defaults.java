/*
 * Holds one shared Settings2, built at class load, with version "0", enabled false and every other
 * field null.
 */
package app.config;

public abstract class Defaults {

    public static final Settings2 DEFAULT;
    static {
        Settings2 s2 = new Settings2();
        s2.id = null;
        s2.name = null;
        s2.type = null;
        s2.source = null;
        s2.version = "0";
        s2.extra = null;
        s2.tag = null;
        s2.enabled = false;
        DEFAULT = s2;
    }

}

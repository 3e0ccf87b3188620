package app.config;

/** One settings entry; Defaults.DEFAULT is the shared blank one. */
public final class Settings2 {
    public String id;
    public String name;
    public String type;
    public String source;
    public String version;
    public String extra;
    public String tag;
    public boolean enabled;
}

package app.apm;

/** One activity's cached page names: the short and the full form. */
public final class PageNameEntry {
    public String shortName;
    public String fullName;
}

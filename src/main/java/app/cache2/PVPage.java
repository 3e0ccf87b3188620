package app.cache2;

/** A page-view record: the page's name. */
public class PVPage {
    public final String name;

    public PVPage(String name) {
        this.name = name;
    }
}

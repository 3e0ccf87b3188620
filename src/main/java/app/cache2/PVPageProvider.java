package app.cache2;

/** A screen that reports page views: its page, and whether it only hosts other pages. */
public interface PVPageProvider {
    boolean isContainer();

    PVPage getPVPage();
}

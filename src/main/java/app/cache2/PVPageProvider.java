package app.cache2;

import java.util.Map;

/** A screen that reports page views: its page, and whether it only hosts other pages. */
public interface PVPageProvider {
    boolean isContainer();

    PVPage getPVPage();

    Map<String, String> getPVExtra();

    boolean isCustomLifecycle();
}

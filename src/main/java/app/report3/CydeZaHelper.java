package app.report3;

import android.view.View;

/**
 * Placeholder of the tracker helper for the start: the first-commit CydeZaHelper.java (src/pending/java/
 * app/report3, part P15) replaces this file when its event pipeline comes into the build; until then a
 * module click is not recorded.
 */
public class CydeZaHelper {
    public static void trackModuleClick(View view) {
    }

    public static void trackListView(View view) {
    }
}

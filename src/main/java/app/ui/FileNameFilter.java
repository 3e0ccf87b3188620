/*
 * Filters directory entries by name: mode 0 wants a timestamp-range name ending in the suffix, and
 * every other mode wants a plain prefix match.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class FileNameFilter implements FilenameFilter {

    public final int mode;
    public final String suffix;

    public FileNameFilter(String suffix, int mode) {
        this.mode = mode;
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (mode) {
            case 0:
                // Both tests must pass, so with suffix ".log" the name "1700-1800.log" is accepted
                // but "x1700-1800.log" is not, because the pattern needs digits, a hyphen and
                // digits at the very start.
                return name.endsWith(suffix) && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(name).matches();
            default:
                return name.startsWith(suffix);
        }
    }
}

package logging;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files named "<prefix>_<yyyyMMdd>_<n>...": by the date, then by the number after it.
 * Sort mode 2 puts the newest first; any other mode the oldest first.
 */
public final class LogFileComparator implements Comparator<File> {
    private final int dateStart;
    private final int dateEnd;
    private final int sortMode;
    private final int indexStart;

    public LogFileComparator(int dateStart, int dateEnd, int sortMode, int indexStart) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.sortMode = sortMode;
        this.indexStart = indexStart;
    }

    @Override
    public int compare(File a, File b) {
        int result = Long.compare(date(a.getName()), date(b.getName()));
        if (result == 0) {
            result = Long.compare(index(a.getName()), index(b.getName()));
        }
        return sortMode == 2 ? -result : result;
    }

    private long date(String name) {
        return Long.parseLong(name.substring(dateStart, dateEnd));
    }

    /** The digits after the date, or 0 when there are none. */
    private long index(String name) {
        long value = 0;
        for (int i = indexStart; i < name.length() && Character.isDigit(name.charAt(i)); i++) {
            value = value * 10 + (name.charAt(i) - '0');
        }
        return value;
    }
}

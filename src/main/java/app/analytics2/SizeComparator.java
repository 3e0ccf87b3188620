package app.analytics2;

import java.io.File;
import java.util.Comparator;

/** Orders package folders by their all-digit version name; kind 3 puts the newest first. */
public final class SizeComparator implements Comparator<File> {
    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(Long.parseLong(b.getName()), Long.parseLong(a.getName()));
    }
}

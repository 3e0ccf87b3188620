/*
 * Builds one space-separated version string from a set of library versions when constructed, and
 * keeps it together with an owning adapter.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final CallbackAdapter owner;
    public final String versionString;

    public LibraryVersions(Set<LibraryVersion> versions, CallbackAdapter owner) {
        this.versionString = LibraryVersions.formatVersions(versions);
        this.owner = owner;
    }

    /** Joins the versions as "name/version" entries separated by spaces. */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            // The separator is written only when another entry follows, so a set holding a/1 and
            // b/2 gives "a/1 b/2" with no trailing space, and an empty set gives an empty string;
            // entry order is the set's iteration order.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}

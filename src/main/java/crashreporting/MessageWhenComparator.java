/*
 * Sorts Message objects by getWhen() ascending, so the earliest scheduled comes first; other types
 * throw ClassCastException.
 */
package crashreporting;

import android.os.Message;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MessageWhenComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Message) obj).getWhen(), ((Message) obj2).getWhen());
    }
}

package app.push;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The comparisons the push structs' compareTo uses. The rest of the first-commit PushHelper
 * (network state, bind signing, Thrift and ByteBuffer conversion, notification flags) waits in
 * src/pending/java at the same path.
 */
public abstract class PushHelper {
    /**
     * Orders the values inside struct lists and maps: nested lists and maps by the helpers below,
     * anything else (strings, structs, numbers) by its own compareTo.
     */
    public static final Comparator<Object> comparator = (a, b) -> a instanceof List
            ? compareLists((List) a, (List) b)
            : a instanceof Map ? compareMaps((Map) a, (Map) b) : ((Comparable) a).compareTo(b);

    /**
     * Compares instead of subtracting, so extreme values cannot overflow the result.
     */
    public static int compareInt(int x1, int y1) {
        return x1 < y1 ? -1 : (y1 < x1 ? 1 : 0);
    }

    public static int compareLong(long x1, long y1) {
        return x1 < y1 ? -1 : (y1 < x1 ? 1 : 0);
    }

    /**
     * A shorter list orders first. Lists of equal size compare element by element with the shared
     * comparator.
     */
    public static int compareLists(List list1, List list2) {
        int res;
        if ((res = PushHelper.compareInt(list1.size(), list2.size())) != 0) {
            return res;
        }
        for (int i = 0; i < list1.size(); ++i) {
            if ((res = PushHelper.comparator.compare(list1.get(i), list2.get(i))) != 0) {
                return res;
            }
        }
        return 0;
    }

    /**
     * Size is compared first. Both maps are copied into TreeMaps so entries are compared in
     * comparator order whatever map type was passed. Keys equal under the comparator collapse into
     * one entry.
     */
    public static int compareMaps(Map map1, Map map2) {
        int res;
        if ((res = PushHelper.compareInt(map1.size(), map2.size())) != 0) {
            return res;
        }
        TreeMap<Object, Object> sorted1 = new TreeMap<Object, Object>(PushHelper.comparator);
        sorted1.putAll(map1);
        Iterator<? extends Map.Entry<?, ?>> it1 = sorted1.entrySet().iterator();
        TreeMap<Object, Object> sorted2 = new TreeMap<Object, Object>(PushHelper.comparator);
        sorted2.putAll(map2);
        Iterator<? extends Map.Entry<?, ?>> it2 = sorted2.entrySet().iterator();
        while (it1.hasNext() && it2.hasNext()) {
            Map.Entry<?, ?> entry1 = it1.next();
            Map.Entry<?, ?> entry2 = it2.next();
            if ((res = PushHelper.comparator.compare(entry1.getKey(), entry2.getKey())) != 0) {
                return res;
            }
            if ((res = PushHelper.comparator.compare(entry1.getValue(), entry2.getValue())) != 0) {
                return res;
            }
        }
        return 0;
    }

    public static int compareBoolean(boolean x1, boolean x2) {
        int i = Boolean.valueOf(x1).compareTo(x2);
        return i;
    }
}

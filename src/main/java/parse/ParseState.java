/*
 * Mutable record of counters, an int array that starts as null, a current BidHelper and a growing
 * item list.
 */
package parse;

import java.util.ArrayList;

public final class ParseState {
    public BidHelper current;
    public int depth;
    public int index;
    public int mark;
    public int[] data = null;
    public int offset = 0;
    public int count = 0;
    public int length;
    public boolean closed;
    public int limit;
    public final ArrayList items = new ArrayList();
}

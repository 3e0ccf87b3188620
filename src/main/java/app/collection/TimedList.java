package app.collection;

import java.util.concurrent.ConcurrentHashMap;

/** The media pipeline's keyed tables (sources, recorders, sessions), safe across its threads. */
public class TimedList extends ConcurrentHashMap {
}

package stats;

/** Receives the device's network trace records (the trace reporter is the one the collector uses). */
public interface EventObserver {
}

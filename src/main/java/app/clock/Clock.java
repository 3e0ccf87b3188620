package app.clock;

/** A time source in milliseconds, read by the event scheduler. */
public interface Clock {
    long getTime();
}

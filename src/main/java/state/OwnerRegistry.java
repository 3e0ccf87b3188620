package state;

/** The registry the process-lifecycle owners are created beside; it holds nothing the code reads yet. */
public final class OwnerRegistry {
}

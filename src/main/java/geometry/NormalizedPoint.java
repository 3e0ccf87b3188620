package geometry;

/** A point in view-relative coordinates, each axis from 0 to 1. */
public final class NormalizedPoint {
    public float x;
    public float y;
}

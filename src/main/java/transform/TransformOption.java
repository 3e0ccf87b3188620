package transform;

/** Marks one step of an image transform. */
public interface TransformOption {
}

/*
 * Single-method contract for objects that accept a WishControlCallback.
 */
package face.flow;

public interface WishControlHost {
    void setWishControlCallback(WishControlCallback wishControlCallback);
}

/*
 * Empty marker type accepted by WishControlHost.setWishControlCallback; it declares no methods.
 */
package face.flow;

public interface WishControlCallback {
}

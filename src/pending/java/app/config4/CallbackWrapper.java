/*
 * Keeps a FaceSessionHolder and an APICallback together, both fixed at construction, as a
 * faceverify.h_2 implementation.
 */
package app.config4;

import com.veldavan.face.network.APICallback;

public final class CallbackWrapper implements faceverify.h_2 {
    public final APICallback callback;
    public final FaceSessionHolder owner;

    public CallbackWrapper(FaceSessionHolder faceSessionHolder, APICallback aPICallback) {
        this.owner = faceSessionHolder;
        this.callback = aPICallback;
    }
}

package camera.frame;

/** Receives the result of CameraController.takePhoto. */
public interface TakePhotoCallback {
}

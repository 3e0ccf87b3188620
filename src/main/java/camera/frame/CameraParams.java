package camera.frame;

/** The camera parameters a CameraController reports. */
public class CameraParams {
}

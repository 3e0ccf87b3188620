package filter;

import app.callback.ResultListener2;

/** A graph target that takes the camera's own frames; the camera pipeline keeps it in its list. */
public interface CameraTarget extends ResultListener2 {
}

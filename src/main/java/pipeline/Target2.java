package pipeline;

import control.Control;
import notice.Notifier;

/** A camera source that a CameraView stands for: its controls and metadata, plus its life cycle. */
public interface Target2 extends Control, Notifier {
    void onResumeAll();

    void destroy();
}

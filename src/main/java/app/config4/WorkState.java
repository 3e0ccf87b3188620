package app.config4;

/** The face capture session's work state. */
public enum WorkState {
    INIT, FACE_CAPTURING, PHOTINUS, FACE_COMPLETED, PAUSE, RET
}

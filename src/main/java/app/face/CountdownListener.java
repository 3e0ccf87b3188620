package app.face;

/** Ticks (seconds left) and the end of the face capture countdown. */
public interface CountdownListener {
    void onCountDownUpdate(int secondsLeft);

    void onCountdownCompleted();
}

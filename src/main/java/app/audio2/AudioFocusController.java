package app.audio2;

/**
 * The flag the face loading screen keeps here: true once its guide page has run, so its web view's
 * timers are resumed when it shows again. The rest of AudioFocusController (a media-live audio-focus
 * helper, AudioFocusController.kt) waits in src/pending.
 */
public final class AudioFocusController {
    public static boolean paused;
}

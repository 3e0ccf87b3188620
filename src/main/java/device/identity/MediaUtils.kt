package device.identity

/**
 * The page-type role of MediaUtils (base of app.common.ModeNone/ModeOne/ModeTwo); the media and
 * identity helpers of the same class wait in src/pending/java under this name.
 */
public abstract class MediaUtils(value: Int)

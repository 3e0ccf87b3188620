package preview;

/** The preview size the face camera asks for (width, in pixels) before it is set up. */
public final class BriroTraStore {
    public static int previewWidth = 640;
}

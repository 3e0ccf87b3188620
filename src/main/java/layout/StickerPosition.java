package layout;

/** A sticker's size and centre on the 540x960 canvas (the centre normalised to 0..1). */
public final class StickerPosition {
    public float width;
    public float height;
    public float centerX;
    public float centerY;
}

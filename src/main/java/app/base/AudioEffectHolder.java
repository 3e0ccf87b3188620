package app.base;

/** The effect module's holder over its effect source, of a kind (2: the live source's). */
public final class AudioEffectHolder {
    public Object source;
    public final int kind;

    public AudioEffectHolder(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public void release() {
        source = null;
    }
}

/*
 * Abstract texture renderer that adds only a constructor passing null for both super arguments.
 */
package app.effect;

public abstract class PlainEffect extends TextureRenderer {

    protected PlainEffect() {
        super(null, null);
    }
}

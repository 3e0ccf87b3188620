/*
 * Abstract texture renderer that adds a public count and leaves refresh() to subclasses.
 */
package app.effect;

public abstract class CountedEffect extends TextureRenderer {
    public int count;

    public abstract void refresh();

    protected CountedEffect() {
        super(null, null);
    }

}

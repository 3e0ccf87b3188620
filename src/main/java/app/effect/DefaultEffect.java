/*
 * Abstract texture renderer built with null super arguments; subclasses supply render().
 */
package app.effect;

public abstract class DefaultEffect extends TextureRenderer {

    protected DefaultEffect() {
        super(null, null);
    }

    public abstract void render();
}

package app.effect;

/**
 * EffectScene keeps lower orders earlier in its chain, and equal orders keep insertion order.
 */
public interface Orderable {

    /**
     * Gets the render order of effect nodes.
     *
     * @return Render order.
     */
    int getOrder();
}

package app.effect;

/** A node that follows detected faces; the count gives its input slots. */
public abstract class Tracker extends MediaNode {
    protected Tracker(int inputCount) {
        super(inputCount);
    }
}

package app.nodes;

/** A filter stage of the live source's render graph. */
public class FilterNode extends TextureNode {
}

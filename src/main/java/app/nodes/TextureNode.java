package app.nodes;

import app.render.base.BaseNode;

/** A graph node drawing into its own texture at its size. */
public class TextureNode extends BaseNode {
}

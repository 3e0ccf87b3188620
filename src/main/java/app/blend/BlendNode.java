package app.blend;

import app.nodes.TextureNode;

/** A blend stage of the live source's render graph. */
public class BlendNode extends TextureNode {
}

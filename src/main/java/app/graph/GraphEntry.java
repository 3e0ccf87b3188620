package app.graph;

import app.nodes.FilterNode;

/** A source feeding the render graph, with the nodes it enters by. */
public final class GraphEntry {
    public final Object source;
    public FilterNode headNode;
    public FilterNode firstNode;

    public GraphEntry(Object source, FilterNode headNode) {
        this.source = source;
        this.headNode = headNode;
    }
}

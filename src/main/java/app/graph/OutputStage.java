package app.graph;

import app.nodes.TextureNode;

import java.util.ArrayList;

/** The graph's output stage: its root entry and the entries waiting for, or drawn on, the running renderer. */
public final class OutputStage extends TextureNode {
    public final Object lock = new Object();
    public GraphEntry rootEntry;
    public final ArrayList<GraphEntry> pendingEntries = new ArrayList<>();
    public final ArrayList<GraphEntry> activeEntries = new ArrayList<>();
}

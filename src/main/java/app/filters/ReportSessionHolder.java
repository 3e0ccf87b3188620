package app.filters;

import app.nodes.FilterNode;

/** The camera input's filter, of a kind (1: the camera input). */
public final class ReportSessionHolder extends FilterNode {
    public final int kind;

    public ReportSessionHolder(int kind) {
        this.kind = kind;
    }
}

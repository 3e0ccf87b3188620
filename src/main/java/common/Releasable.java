package common;

/** A node or resource that frees what it holds when destroyed. */
public interface Releasable {
    void destroy();
}

package app.handle;

/** A recorder's open handle in a session, closed when its filter stops. */
public interface SessionHandle {
    void close();
}

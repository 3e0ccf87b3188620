package callbacks;

/** The listener the live player is handed; kind names the role it was built for. */
public final class PlayerCallback {
    public final int kind;

    public PlayerCallback(int kind) {
        this.kind = kind;
    }
}

package app.push;

/** Stands in for the Xiaomi push SDK's wire packet (kept under the app's package): only the direction its callers read. */
public class BasePacket {
    /** 1 for an upstream packet. */
    public int direction;
}

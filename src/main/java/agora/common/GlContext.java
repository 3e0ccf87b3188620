package agora.common;

/**
 * The media code's debug-log switch: read at each point that logged (frame counter, cost timer,
 * config callback, QoS upload). Nothing in the tree sets it, so it stays 0.
 */
public final class GlContext {
    public static int flag;
    /** Read by the player's surface callback before it sets the surface; nothing sets it either. */
    public static int a;
}

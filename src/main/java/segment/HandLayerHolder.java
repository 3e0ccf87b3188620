package segment;

/** The shared holder of the hand-segment layers; EffectScene creates it on first release. */
public final class HandLayerHolder {
    public static volatile HandLayerHolder instance;
}

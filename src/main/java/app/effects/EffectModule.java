package app.effects;

import app.base.AudioEffectHolder;

/** The controller's effect module: whether effects are on and the holder over its source. */
public final class EffectModule {
    public boolean effectEnabled;
    public AudioEffectHolder effectHolder;
    public Object effectSource;
}

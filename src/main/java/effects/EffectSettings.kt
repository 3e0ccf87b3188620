package effects

/** Whether effects are on; one switch for every engine. */
object EffectSettings {
    @JvmField var enabled = false
}

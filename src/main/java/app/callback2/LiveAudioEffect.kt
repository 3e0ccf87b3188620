package app.callback2

/** The engine's audio effects, matched by position to the Flutter SDKMediaLiveAudioEffectPreset. */
enum class LiveAudioEffect

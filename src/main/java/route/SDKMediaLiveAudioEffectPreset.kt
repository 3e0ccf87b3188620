package route

/** How a pushed route opens: in a new Flutter container, as a native page, or as Dart decides (ADAPTION). */
enum class SDKMediaLiveAudioEffectPreset(val value: Int) {
    FLUTTER_WITH_CONTAINER(1),
    NATIVE(2),
    ADAPTION(3),
}

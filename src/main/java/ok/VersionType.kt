package ok

/** The build flavour the APM strategy is chosen for. */
enum class VersionType { developer, debug, release }

package app.stats

/**
 * Holder of the player-config role (kind 13: target is the stream URL) of the first-commit
 * LiveEngineWrapper (src/pending/java/app/stats, a multi-role class over many unbuilt classes),
 * which replaces this file when its other roles come into the build.
 */
class LiveEngineWrapper(target: Any?, val kind: Int) {
    var target: Any? = null

    init {
        this.target = target
    }


    /**
     * Kind 13 with an empty URL, which toString shows as url=''.
     */
    constructor() : this("", 13)

    override fun toString(): String {
        // Only kind 13 is formatted as a player config, with target as the URL and every other
        // field fixed.
        return when(kind) {
            13 -> {
                "MMLivePlayerConfig{url='" + (target as String) + '\'' +
                        ", mediaConfig='" + "" + '\'' +
                        ", mode=" + "MMLivePlayerModeLive" +
                        ", cdnType=" + 0 +
                        ", businessType=" + 0 +
                        '}'
            }
            else -> {
                super.toString()
            }
        }
    }
}

package com.talvetra.ttqchat.config

/**
 * 应用构建级静态配置（编译时固定）。
 */
object AppBuildConfig {
    /**
     * 是否为 Release 语义。
     */
    const val isRelease: Boolean = true

    /**
     * 包内构建序号。
     */
    const val innerBuildNumber: Int = 1310
}

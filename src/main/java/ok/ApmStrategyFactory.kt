/*
 * Picks a fixed ApmStrategy preset for each VersionType: developer turns on everything but SQL
 * lint and energy, debug turns on every flag, and release turns every flag off.
 */
package ok

object ApmStrategyFactory {

    @JvmStatic
    fun strategyFor(versionType: VersionType): ApmStrategy {
        // The when has no else branch, so it compiles only while these three cases cover every
        // VersionType; each call returns a new ApmStrategy.
        return when (versionType) {
            VersionType.developer -> ApmStrategy(
                anrOpen = true,
                lagOpen = true,
                pageLaunchTimeOpen = true,
                memoryLeakOpen = true,
                memoryAlertOpen = true,
                sqlLintOpen = false,
                ioLeakOpen = true,
                energyOpen = false,
                threadNumOpen = true,
                trimArm32Memory = true,
            )
            VersionType.debug -> ApmStrategy(
                anrOpen = true,
                lagOpen = true,
                pageLaunchTimeOpen = true,
                memoryLeakOpen = true,
                memoryAlertOpen = true,
                sqlLintOpen = true,
                ioLeakOpen = true,
                energyOpen = true,
                threadNumOpen = true,
                trimArm32Memory = true,
            )
            // With every flag false, isAllOff on this preset returns true.
            VersionType.release -> ApmStrategy(
                anrOpen = false,
                lagOpen = false,
                pageLaunchTimeOpen = false,
                memoryLeakOpen = false,
                memoryAlertOpen = false,
                sqlLintOpen = false,
                ioLeakOpen = false,
                energyOpen = false,
                threadNumOpen = false,
                trimArm32Memory = false,
            )
        }
    }

}

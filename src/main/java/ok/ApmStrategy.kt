/*
 * Describes which monitoring features are switched on, one flag per feature, each defaulting to
 * true. Strategies can be combined with merge, which turns a feature on if either side has it on,
 * and isAllOff tells whether every monitoring feature is off. trimArm32Memory counts in equality
 * and merging but not in isAllOff.
 */
package ok

class ApmStrategy constructor(
    val anrOpen: Boolean = true,
    val lagOpen: Boolean = true,
    val pageLaunchTimeOpen: Boolean = true,
    val memoryLeakOpen: Boolean = true,
    val memoryAlertOpen: Boolean = true,
    val sqlLintOpen: Boolean = true,
    val ioLeakOpen: Boolean = true,
    val energyOpen: Boolean = true,
    val threadNumOpen: Boolean = true,
    val trimArm32Memory: Boolean = true,
) {

    /**
     * trimArm32Memory is not checked, so a strategy whose only true flag is trimArm32Memory still
     * returns true, as does the all-false release preset from ApmStrategyFactory.
     */
    fun isAllOff(): Boolean = (!anrOpen)
            && (!lagOpen)
            && (!pageLaunchTimeOpen)
            && (!memoryLeakOpen)
            && (!memoryAlertOpen)
            && (!sqlLintOpen)
            && (!ioLeakOpen)
            && (!energyOpen)
            && (!threadNumOpen)


    /**
     * Builds a new strategy and leaves both inputs unchanged. Each flag is an OR: merging the
     * developer preset (sqlLintOpen false) with the debug preset (true) gives sqlLintOpen true,
     * and merging with an all-false strategy gives a copy equal to this one.
     */
    fun merge(other: ApmStrategy): ApmStrategy {
        return ApmStrategy(
            anrOpen = anrOpen || other.anrOpen,
            lagOpen = lagOpen || other.lagOpen,
            pageLaunchTimeOpen = pageLaunchTimeOpen || other.pageLaunchTimeOpen,
            memoryLeakOpen = memoryLeakOpen || other.memoryLeakOpen,
            memoryAlertOpen = memoryAlertOpen || other.memoryAlertOpen,
            sqlLintOpen = sqlLintOpen || other.sqlLintOpen,
            ioLeakOpen = ioLeakOpen || other.ioLeakOpen,
            energyOpen = energyOpen || other.energyOpen,
            threadNumOpen = threadNumOpen || other.threadNumOpen,
            trimArm32Memory = trimArm32Memory || other.trimArm32Memory,
        )
    }

    /**
     * Compares all ten flags, trimArm32Memory included, so it matches the fields used by hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApmStrategy) return false

        if (anrOpen != other.anrOpen) return false
        if (lagOpen != other.lagOpen) return false
        if (pageLaunchTimeOpen != other.pageLaunchTimeOpen) return false
        if (memoryLeakOpen != other.memoryLeakOpen) return false
        if (memoryAlertOpen != other.memoryAlertOpen) return false
        if (sqlLintOpen != other.sqlLintOpen) return false
        if (ioLeakOpen != other.ioLeakOpen) return false
        if (energyOpen != other.energyOpen) return false
        if (threadNumOpen != other.threadNumOpen) return false
        if (trimArm32Memory != other.trimArm32Memory) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag counts as 1 when true and 0 when false, folded in with the usual multiply by
        // 31, so two strategies that are equal by equals get the same hash.
        var result = if (anrOpen) 1 else 0
        result = 31 * result + (if (lagOpen) 1 else 0)
        result = 31 * result + (if (pageLaunchTimeOpen) 1 else 0)
        result = 31 * result + (if (memoryLeakOpen) 1 else 0)
        result = 31 * result + (if (memoryAlertOpen) 1 else 0)
        result = 31 * result + (if (sqlLintOpen) 1 else 0)
        result = 31 * result + (if (ioLeakOpen) 1 else 0)
        result = 31 * result + (if (energyOpen) 1 else 0)
        result = 31 * result + (if (threadNumOpen) 1 else 0)
        result = 31 * result + (if (trimArm32Memory) 1 else 0)
        // debugLog is always false, so it only adds the last multiplication
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // debugLog is not a property of this class; the text always shows it as false.
        return "ApmStrategy(anrOpen=$anrOpen, lagOpen=$lagOpen, pageLaunchTimeOpen=$pageLaunchTimeOpen, memoryLeakOpen=$memoryLeakOpen, memoryAlertOpen=$memoryAlertOpen, sqlLintOpen=$sqlLintOpen, ioLeakOpen=$ioLeakOpen, energyOpen=$energyOpen, threadNumOpen=$threadNumOpen, trimArm32Memory=$trimArm32Memory, debugLog=false)"
    }

}

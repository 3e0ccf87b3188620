package ok

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApmStrategyFactoryTest {
    @Test
    fun releaseTurnsEveryMonitorOff() {
        assertTrue(ApmStrategyFactory.strategyFor(VersionType.release).isAllOff())
    }

    @Test
    fun developerLeavesSqlLintAndEnergyOffWhileDebugHasAll() {
        val dev = ApmStrategyFactory.strategyFor(VersionType.developer)
        assertFalse(dev.sqlLintOpen || dev.energyOpen)
        assertTrue(dev.anrOpen && dev.memoryLeakOpen)
        assertEquals(ApmStrategy(), ApmStrategyFactory.strategyFor(VersionType.debug))
        assertEquals(ApmStrategy(), dev.merge(ApmStrategyFactory.strategyFor(VersionType.debug)))
    }
}

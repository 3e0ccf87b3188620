package app.monitor2

import eo.StrategyApplyTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class MetricsConfigTest {
    private fun twoHosts() = MetricsConfig().apply { hosts = linkedSetOf("a.test", "http://b.test") }

    @Test
    fun aFailingHostMovesOnAndTheDefaultHostFollowsTheLast() {
        val config = twoHosts()
        val urls = ArrayList<String>()
        val reply = RetryFetcher.fetchWithRetry(HttpGetter { url, _ ->
            urls.add(url)
            if (url.startsWith("https://a.test")) throw IOException("down") else "r"
        }, config, { config.currentUrl() }, emptyMap<String, String>())
        assertEquals("r", reply)
        assertEquals(listOf("https://a.test/v1/monitor", "http://b.test/v1/monitor"), urls)
        config.advanceHost()
        assertTrue(config.currentUrl().endsWith(".analytics.example/v1/monitor"))
        config.advanceHost()
        assertEquals("https://a.test/v1/monitor", config.currentUrl())
    }

    @Test
    fun nullRepliesAreRetriedAtTheSameHostOncePerHost() {
        val config = twoHosts()
        val urls = ArrayList<String>()
        assertNull(RetryFetcher.fetchWithRetry(HttpGetter { url, _ -> urls.add(url); null },
            config, { config.currentUrl() }, emptyMap<String, String>()))
        assertEquals(listOf("https://a.test/v1/monitor", "https://a.test/v1/monitor"), urls)
    }

    @Test
    fun strategyReplyReplacesHostsAndKeepsWhatItLeavesOut() {
        val config = twoHosts()
        StrategyApplyTask(config, "{\"data\":{\"enabled\":true,\"hosts\":[\"c.test\"],\"maxEntries\":7}}").invoke()
        assertEquals(setOf("c.test"), config.hosts)
        assertEquals(7, config.maxEntries)
        assertEquals(5, config.maxRetries)
        assertTrue(config.enabled)
    }
}

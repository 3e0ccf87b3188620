package app.data.source

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class MultiSourceFetcherTest {
    @Test
    fun loadsBytesFromEachSource() = runBlocking {
        val file = File.createTempFile("fetch", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        assertArrayEquals(byteArrayOf(1, 2, 3), MultiSourceFetcher(file, "bin").load())
        assertArrayEquals(byteArrayOf(4), MultiSourceFetcher(byteArrayOf(4) as Any, "raw").load())
        // The generated state machine of the Java side reaches the same load.
        val viaJava = ReadFileBytes(MultiSourceFetcher(file, "bin"), null).invoke(null, null) as ByteArray
        assertArrayEquals(byteArrayOf(1, 2, 3), viaJava)
    }
}

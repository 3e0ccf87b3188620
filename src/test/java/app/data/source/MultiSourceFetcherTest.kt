package app.data.source

import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

    @Test
    fun closesTheResponseOfAFailedRequest() {
        ServerSocket(0).use { server ->
            var eof = -2
            val serving = thread {
                server.accept().use { s ->
                    s.getOutputStream().write("HTTP/1.1 500 Error\r\nTransfer-Encoding: chunked\r\n\r\n1\r\nx\r\n".toByteArray())
                    s.soTimeout = 3000
                    val input = s.getInputStream()
                    eof = try { while (input.read() != -1) { }; -1 } catch (e: Exception) { 0 }
                }
            }
            val data = runBlocking { MultiSourceFetcher("http://127.0.0.1:${server.localPort}/f", "bin").load() }
            serving.join()
            assertArrayEquals(byteArrayOf(), data)
            // The client closes the connection of the error reply it does not read.
            assertEquals(-1, eof)
        }
    }
}

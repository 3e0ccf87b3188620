/*
 * Wraps another RequestBody so that each write reports cumulative bytes and the total length to
 * onProgress. Content type and length come straight from the delegate, and writeTo routes the
 * delegate's output through a counting sink.
 */
package com.talvetra.ttqchat.dns

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody constructor(
        private val delegate: RequestBody,
        private val onProgress: (current: Long, total: Long) -> Unit
) : RequestBody() {

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val progressSink = object : ForwardingSink(sink) {
            var bytesWritten = 0L
            var contentLength = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The length is read on the first write and then kept, so an unknown length of -1
                // is passed through as the total.
                contentLength = if (contentLength == 0L) contentLength() else contentLength
                bytesWritten += byteCount
                onProgress(bytesWritten, contentLength)
            }
        }

        val bufferedSink = progressSink.buffer()
        //这里写入到缓冲区
        delegate.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through progressSink, so the final callback
        // reports the full count.
        bufferedSink.flush()
    }
}

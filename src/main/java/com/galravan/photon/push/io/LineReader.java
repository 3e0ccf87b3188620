package com.galravan.photon.push.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Only US-ASCII is accepted, so each byte is one character and scanning bytes for '\n' finds line
 * ends correctly. Not thread-safe on its own state; every read and the close lock on the wrapped
 * stream.
 */
class LineReader implements Closeable {

  private final InputStream in;
  private final Charset charset;

  /*
   * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end and the
   * data in the range [pos, end) is buffered for reading. At end of input, if there is an
   * unterminated line, we set end == -1, otherwise end == pos. If the underlying
   * {@code InputStream} throws an {@code IOException}, end may remain as either pos or -1.
   */
  private byte[] buf;
  private int pos;
  private int end;

  /**
   * Constructs a new {@code LineReader} over the given stream. Only US-ASCII is supported.
   *
   * @param in the {@code InputStream} to read data from.
   * @param charset the encoding used to decode the data.
   */
  public LineReader(InputStream in, Charset charset) {
    if (in == null || charset == null) {
      // Throwing null raises a NullPointerException.
      throw null;
    }
    if (!charset.equals(IoUtils.US_ASCII)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }

    this.in = in;
    this.charset = charset;
    this.buf = new byte[8192];
  }

  /**
   * Closes the reader by closing the underlying {@code InputStream} and
   * marking this reader as closed.
   *
   * @throws IOException for errors when closing the underlying {@code InputStream}.
   */
  @Override
  public void close() throws IOException {
    // A null buf marks the reader closed, so closing twice closes the stream only once.
    synchronized (in) {
      if (buf != null) {
        buf = null;
        in.close();
      }
    }
  }

  /**
   * Returns the charset used to decode data.
   *
   * @return the charset used to decode data.
   */
  public static Charset getCharset(LineReader lineReader) {
    return lineReader.charset;
  }

  /**
   * Returns true if the input ended while a line was still unterminated.
   */
  public boolean isEof() {
    return end == -1;
  }

  /**
   * Refills from the start of buf. At end of stream it throws before touching pos and end, so the
   * end == -1 marker set by readLine survives.
   */
  private void fillBuffer() throws IOException {
    int result = in.read(buf, 0, buf.length);
    if (result == -1) {
      throw new EOFException();
    }
    pos = 0;
    end = result;
  }

  /**
   * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}.
   *
   * @return the string containing the contents of the line, not including any line-termination
   * characters.
   *
   * @throws EOFException if the input ends before a line terminator is found.
   * @throws IOException if an I/O error occurs or reader has been closed.
   */
  public String readLine() throws IOException {
    synchronized (in) {
      // Read the next line delimiter, filling the buffer if necessary
      if (buf == null) {
        throw new IOException("LineReader is closed");
      }
      if (pos >= end) {
        fillBuffer();
      }
      // Try to find LF in the buffered data and return the line if successful
      for (int i = pos; i != end; ++i) {
        if (buf[i] == '\n') {
          // A '\r' is dropped only when it sits just before the LF in this buffer. For "ab\r\n" at
          // pos 0, i = 3, lineEnd = 2, the result is "ab" and pos becomes 4.
          int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
          String res = new String(buf, pos, lineEnd - pos, charset.name());
          pos = i + 1;
          return res;
        }
      }

      // The line did not fit into the buffer, so collect it in a growing
      // working buffer and keep reading until LF is found
      LineBuffer out = new LineBuffer(this,(end - pos) + 80);
      for (; ; )  {
        // Append data from the buffer to the working buffer
        out.write(buf, pos, end - pos);
        // Marks an unterminated line if the stream ends during the next fill
        end = -1;
        fillBuffer();
        // Try to find LF in the buffered data and return the line if successful
        for (int i = pos; i != end; ++i) {
          if (buf[i] == '\n') {
            if (i != pos) {
              out.write(buf, pos, i - pos);
            }
            pos = i + 1;
            return out.toString();
          }
        }
      }

    }
  }
}

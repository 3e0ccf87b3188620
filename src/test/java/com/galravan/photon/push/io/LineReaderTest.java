package com.galravan.photon.push.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import org.junit.Test;

public class LineReaderTest {
    @Test
    public void readsLfAndCrLfLinesAcrossTheBufferAndMarksAnUnterminatedEnd() throws IOException {
        StringBuilder longLine = new StringBuilder();
        for (int i = 0; i < 9000; i++) longLine.append('x');
        String text = "ab\r\n" + longLine + "\r\nlast";
        LineReader reader = new LineReader(new ByteArrayInputStream(text.getBytes("US-ASCII")), IoUtils.US_ASCII);
        assertEquals("ab", reader.readLine());
        assertEquals(longLine.toString(), reader.readLine());
        try {
            reader.readLine();
            fail();
        } catch (EOFException expected) {
            assertTrue(reader.isEof());
        }
        reader.close();
        try {
            reader.readLine();
            fail();
        } catch (IOException expected) {
            assertEquals("LineReader is closed", expected.getMessage());
        }
    }
}

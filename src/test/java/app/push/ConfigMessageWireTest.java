package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui.ProtoOutput;

public class ConfigMessageWireTest {
    @Test
    public void writtenFlaggedFieldsParseBackAndUnknownFieldsAreSkipped() throws Exception {
        ConfigMessage out = new ConfigMessage();
        out.hasEnabled = true;
        out.enabled = true;
        out.hasAlias = true;
        out.alias = "é";
        out.region = "never sent";
        byte[] bytes = new byte[out.getSerializedSize()];
        out.writeTo(new ProtoOutput(bytes));
        assertArrayEquals(new byte[] {8, 1, 34, 2, (byte) 0xC3, (byte) 0xA9}, bytes);

        // An unknown varint field 7 (tag 56) with a multi-byte value ahead of the known fields.
        byte[] withUnknown = new byte[bytes.length + 3];
        withUnknown[0] = 56;
        withUnknown[1] = (byte) 0x96;
        withUnknown[2] = 1;
        System.arraycopy(bytes, 0, withUnknown, 3, bytes.length);
        ConfigMessage in = (ConfigMessage) new ConfigMessage().mergeFrom(new CodedReader(withUnknown));
        assertTrue(in.hasEnabled && in.enabled);
        assertEquals("é", in.alias);
        assertFalse(in.hasRegion);
        assertEquals("", in.region);
    }
}

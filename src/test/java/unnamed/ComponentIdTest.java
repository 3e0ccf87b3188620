package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.httpdns.api.ErrorCode;
import app.httpdns.api.SDKHTTPDNSError;
import app.settings.GotoSource;
import bridge.OperatorsType;
import java.nio.ByteBuffer;
import org.junit.Test;

/** The shared codec: a kind reads back the enums and records it writes; another kind does not know its tags. */
public class ComponentIdTest {
    private static Object roundTrip(int writeKind, int readKind, Object value) {
        ByteBuffer encoded = new ComponentId(writeKind).encodeMessage(value);
        encoded.rewind();
        return new ComponentId(readKind).decodeMessage(encoded);
    }

    @Test
    public void enumsAndRecordsComeBackUnderTheirKind() {
        assertEquals(OperatorsType.values()[0], roundTrip(6, 6, OperatorsType.values()[0]));
        SDKHTTPDNSError error = new SDKHTTPDNSError(ErrorCode.TIMEOUT, "timed out", null);
        assertEquals(error, roundTrip(12, 12, error));
    }

    @Test
    public void aKindWithoutTheTagRefusesIt() {
        assertThrows(IllegalArgumentException.class, () -> roundTrip(10, 14, GotoSource.INAPP));
    }
}

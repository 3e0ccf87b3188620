package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.cosmos.push.MoMessage2;
import app.httpdns.api.ErrorCode;
import app.httpdns.api.SDKHTTPDNSError;
import app.settings.GotoSource;
import bridge.OperatorsType;
import java.nio.ByteBuffer;
import medialive.LiveAudioVolumeConfig;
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
        // kinds 7 (push) and 13 (medialive) read two fields out of list order; they still come back whole
        MoMessage2 passThrough = new MoMessage2("m1", 5L, "pkg", 2L, "hi");
        assertEquals(passThrough, roundTrip(7, 7, passThrough));
        LiveAudioVolumeConfig volume = new LiveAudioVolumeConfig(true, 300L, false, 3L);
        assertEquals(volume, roundTrip(13, 13, volume));
    }

    @Test
    public void aKindWithoutTheTagRefusesIt() {
        assertThrows(IllegalArgumentException.class, () -> roundTrip(10, 14, GotoSource.INAPP));
    }
}

package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class PushStructWireTest {
    private static byte[] bytes(PushStruct struct) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        struct.write(new ProtocolReader(null, out));
        return out.toByteArray();
    }

    private static ProtocolReader reader(byte[] data) {
        return new ProtocolReader(new ByteArrayInputStream(data), null);
    }

    @Test
    public void sendMessageRoundTripsAndForeignFieldsAreSkipped() throws Exception {
        XmPushActionSendMessage sent = new XmPushActionSendMessage();
        sent.id = "id1";
        sent.appId = "app";
        sent.topic = "t\u00e9";
        sent.params = new HashMap();
        sent.params.put("k", "v");
        XmPushActionSendMessage got = new XmPushActionSendMessage();
        got.read(reader(bytes(sent)));
        assertEquals(sent, got);
        assertEquals(0, sent.compareTo(got));

        // A subscription's list (id 8, type 15) and topic (id 5) do not fit the result struct's
        // ids 5 and 8: both are skipped, and the fields that fit are read.
        PushSubscriptionAction sub = new PushSubscriptionAction();
        sub.id = "s";
        sub.appId = "a";
        sub.topic = "news";
        sub.aliases = new ArrayList();
        sub.aliases.add("x");
        ActionSubscriptionResult result = new ActionSubscriptionResult();
        result.read(reader(bytes(sub)));
        assertEquals("s", result.id);
        assertEquals("a", result.appId);
        assertNull(result.topic);
    }

    @Test
    public void missingRequiredFieldFailsOnWriteAndAtTheEndOfRead() throws Exception {
        XmPushActionSendMessage noAppId = new XmPushActionSendMessage();
        noAppId.id = "id1";
        try {
            bytes(noAppId);
            fail();
        } catch (ValidationException expected) {
            assertTrue(expected.getMessage().contains("'appId'"));
        }
        ActionSubscriptionResult withId = new ActionSubscriptionResult();
        withId.id = "id1";
        try {
            new XmPushActionSendMessage().read(reader(bytes(withId)));
            fail();
        } catch (ValidationException expected) {
            assertTrue(expected.getMessage().contains("'appId'"));
        }
        try {
            new ActionSubscriptionResult().read(reader(new byte[] {11, 0, 3, 0, 0, 0, 9}));
            fail();
        } catch (TransportException expected) {
        }
    }
}

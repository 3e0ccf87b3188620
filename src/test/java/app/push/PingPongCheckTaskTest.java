package app.push;

import static org.junit.Assert.*;

import com.xiaomi.push.service.XMPushService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingPongCheckTaskTest {
    public static class Service extends XMPushService {
        final List<Integer> sent = new ArrayList<>();

        @Override
        public void sendMessage(int what, Object obj) {
            sent.add(what);
        }
    }

    @Test
    public void onlyAConnectedChannelWithNoResponseSinceThePingTimesOut() {
        Service service = Robolectric.setupService(Service.class);
        Connection2 connection = new Connection2(null, event -> { });
        connection.service = service;
        connection.lastResponseTime = 500;

        new PingPongCheckTask(connection, 600, 1).run();
        assertTrue(service.sent.isEmpty());

        connection.state = 1;
        new PingPongCheckTask(connection, 500, 2).run();
        assertTrue(service.sent.isEmpty());
        new PingPongCheckTask(connection, 600, 3).run();
        assertEquals(List.of(22), service.sent);
    }
}

package app.http;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;

public class ListenerFactoryTest {
    static final class Recorder extends EventListener {
        final String name;
        final List<String> log;
        Recorder(String name, List<String> log) { this.name = name; this.log = log; }
        @Override public void callStart(Call call) { log.add(name + ":start"); }
        @Override public void callEnd(Call call) { log.add(name + ":end"); }
    }

    @Test
    public void everyCallFansOutToTheSharedListInOrder() throws Exception {
        List<String> log = new ArrayList<>();
        ListenerFactory factory = new ListenerFactory();
        factory.listeners = new ArrayList<>();
        factory.listeners.add(new Recorder("a", log));
        OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(factory).build();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("1"));
            server.enqueue(new MockResponse().setBody("2"));
            try (Response r = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                r.body().string();
            }
            // the list is shared, not copied: a listener added later hears the next call
            factory.listeners.add(new Recorder("b", log));
            try (Response r = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                r.body().string();
            }
        }
        assertEquals(List.of("a:start", "a:end", "a:start", "b:start", "a:end", "b:end"), log);
    }
}

package sqlite;

import static org.junit.Assert.*;

import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class ChannelResultTest {
    @Test
    public void everyErrorCarriesTheSqliteCode() {
        List<Object> got = new ArrayList<>();
        ResultSink sink = new ChannelResult(new MethodChannel.Result() {
            public void success(Object r) { got.add(r); }
            public void error(String code, String msg, Object details) { got.add(code); got.add(msg); got.add(details); }
            public void notImplemented() { }
        });
        HashMap<String, Object> details = new HashMap<>();
        details.put("sql", "SELECT 1");
        sink.error("no such table", details);
        sink.success(3);
        assertEquals(List.of("sqlite_error", "no such table", details, 3), got);
    }
}

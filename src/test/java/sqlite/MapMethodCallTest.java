package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapMethodCallTest {
    private static MapMethodCall op(boolean noResult) {
        Map<String, Object> args = new HashMap<>();
        args.put("method", "execute");
        args.put("sql", "SELECT ?");
        args.put("arguments", java.util.Arrays.asList(1));
        return new MapMethodCall(args, noResult);
    }

    @Test
    public void outcomesWrittenThroughTheSinkAreAppended() {
        MapMethodCall call = op(false);
        assertEquals("execute SELECT ? [1]", call.toString());
        ArrayList<Object> results = new ArrayList<>();
        call.success(5);
        call.appendResult(results);
        HashMap<String, String> details = new HashMap<>();
        details.put("k", "v");
        call.error("no such table", details);
        call.appendError(results);
        assertEquals(5, ((Map) results.get(0)).get("result"));
        Map error = (Map) ((Map) results.get(1)).get("error");
        assertEquals("sqlite_error", error.get("code"));
        assertEquals("no such table", error.get("message"));
        assertEquals(details, error.get("data"));
    }

    @Test
    public void noResultAppendsNothing() {
        MapMethodCall call = op(true);
        assertTrue(call.isNoResult());
        ArrayList<Object> results = new ArrayList<>();
        call.success(5);
        call.appendResult(results);
        call.appendError(results);
        assertTrue(results.isEmpty());
    }
}

package sqlite;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqfliteChannelTest {
    private DartMessenger dart;
    private Object db;

    @Before
    public void open() throws Exception {
        FlutterEngine engine = HybridRouter.channels.getEngine();
        dart = engine.getDartExecutor().getDartMessenger();
        String path = new File(engine.getContext().getFilesDir(), "t.db").getPath();
        db = ((Map<?, ?>) call("openDatabase", Map.of("path", path))).get("id");
        call("execute", Map.of("id", db, "sql", "CREATE TABLE t (name TEXT, n INTEGER)"));
    }

    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    /** Dart calls a method and waits for the reply from the worker thread (a FlutterException for an error). */
    private Object call(String method, Map<String, Object> args) throws Exception {
        LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        dart.dartSend(SqflitePlugin.CHANNEL, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), r -> {
            try {
                replies.add(new Object[]{StandardMethodCodec.INSTANCE.decodeEnvelope(r)});
            } catch (FlutterException e) {
                replies.add(new Object[]{e});
            }
        });
        return replies.poll(5, TimeUnit.SECONDS)[0];
    }

    private static Map<String, Object> op(String method, String sql, Object... args) {
        return new HashMap<>(Map.of("method", method, "sql", sql, "arguments", List.of(args)));
    }

    @Test
    public void insertedValuesAreBoundAndABatchListsEachResultOrError() throws Exception {
        HashMap<String, Object> insert = new HashMap<>(op("insert", "INSERT INTO t (name, n) VALUES (?, ?)", "O'Brien", 3));
        insert.put("id", db);
        assertEquals(1L, call("insert", insert));
        Map<?, ?> rows = (Map<?, ?>) call("query", Map.of("id", db, "sql", "SELECT name, n FROM t WHERE n = ?", "arguments", List.of(3)));
        assertEquals(List.of("name", "n"), rows.get("columns"));
        assertEquals(List.of(List.of("O'Brien", 3L)), rows.get("rows"));

        List<?> results = (List<?>) call("batch", Map.of("id", db, "continueOnError", true, "operations", List.of(
                op("update", "UPDATE t SET n = ? WHERE name = ?", 4, "O'Brien"),
                op("insert", "INSERT INTO missing VALUES (?)", 1))));
        assertEquals(Map.of("result", 1), results.get(0));
        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) results.get(1)).get("error");
        assertEquals("sqlite_error", error.get("code"));
        assertTrue((String) error.get("message"), ((String) error.get("message")).contains("no such table"));
        assertEquals(Map.of("sql", "INSERT INTO missing VALUES (?)", "arguments", List.of(1)), error.get("data"));
    }

    @Test
    public void aFailingEntryStopsTheBatchAndFailsTheCall() throws Exception {
        Object reply = call("batch", Map.of("id", db, "operations", List.of(
                op("execute", "INSERT INTO missing VALUES (1)"),
                op("insert", "INSERT INTO t (name) VALUES (?)", "late"))));
        assertEquals("sqlite_error", ((FlutterException) reply).code);
        assertEquals("INSERT INTO missing VALUES (1)", ((Map<?, ?>) ((FlutterException) reply).details).get("sql"));
        Map<?, ?> rows = (Map<?, ?>) call("query", Map.of("id", db, "sql", "SELECT COUNT(*) FROM t"));
        assertEquals(List.of(List.of(0L)), rows.get("rows"));
    }
}

package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import agora.common.TaggedHolder;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * The SQL-over-channel plugin, written from its operation wrappers (the first commit holds no
 * plugin class): each call on its channel becomes a MethodCallRequest that runs on the one
 * database worker thread (TaggedHolder kind 2), so the databases are only touched there.
 */
public final class SqflitePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /** Chosen: the tree names no channel for these operations; this is the library's own name. */
    public static final String CHANNEL = "com.tekartik.sqflite";
    private final HashMap<Integer, SqlDatabase> databases = new HashMap<>();
    private int lastId;
    private MethodChannel channel;
    private TaggedHolder worker;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        worker = new TaggedHolder(Process.THREAD_PRIORITY_BACKGROUND);
        worker.start();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        worker.stopThread();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "openDatabase":
            case "closeDatabase":
            case "execute":
            case "query":
            case "insert":
            case "update":
            case "batch":
                MethodCallRequest op = new MethodCallRequest(call, result);
                worker.post(new RunnableHolder(() -> run(op)));
                break;
            default:
                result.notImplemented();
        }
    }

    /** On the worker thread. Open answers {"id": n}, the id later calls name the database by. */
    private void run(MethodCallRequest op) {
        String method = op.getMethod();
        if ("openDatabase".equals(method)) {
            try {
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase((String) op.getArgument("path"), null);
                databases.put(++lastId, new SqlDatabase(db));
                HashMap<String, Object> opened = new HashMap<>();
                opened.put("id", lastId);
                op.success(opened);
            } catch (RuntimeException e) {
                op.error(e.getMessage(), null);
            }
            return;
        }
        SqlDatabase database = "closeDatabase".equals(method)
                ? databases.remove(op.getArgument("id")) : databases.get(op.getArgument("id"));
        if (database == null) {
            op.error("database closed", null);
        } else if ("closeDatabase".equals(method)) {
            database.db.close();
            op.success(null);
        } else {
            database.run(op);
        }
    }
}

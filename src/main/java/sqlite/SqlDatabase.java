package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import app.sql.SqlOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One open database of SqflitePlugin, used on the worker thread only. Values in "arguments" are
 * always bound as parameters. A call carrying a null transactionId that opens a transaction
 * answers {"transactionId": n}; until that transaction ends, calls carrying another id (or none)
 * wait and then run in order.
 */
final class SqlDatabase {
    final SQLiteDatabase db;
    private final ArrayList<MethodCallRequest> waiting = new ArrayList<>();
    private Integer transactionId;
    private int lastTransactionId;

    SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    void run(MethodCallRequest op) {
        if (transactionId != null && !transactionId.equals(op.getArgument("transactionId"))) {
            waiting.add(op);
            return;
        }
        boolean begins = transactionId == null && op.isInTransaction() && op.getArgument("transactionId") == null;
        if ("batch".equals(op.getMethod())) {
            batch(op);
        } else {
            try {
                Serializable value = perform(op);
                if (begins && db.inTransaction()) {
                    transactionId = ++lastTransactionId;
                    HashMap<String, Object> opened = new HashMap<>();
                    opened.put("transactionId", transactionId);
                    value = opened;
                }
                op.success(op.isNoResult() ? null : value);
            } catch (RuntimeException e) {
                op.error(e.getMessage(), details(op));
            }
        }
        if (transactionId != null && !db.inTransaction()) {
            transactionId = null;
            ArrayList<MethodCallRequest> next = new ArrayList<>(waiting);
            waiting.clear();
            for (MethodCallRequest later : next) {
                run(later);
            }
        }
    }

    /**
     * Runs each entry of "operations" as a MapMethodCall and answers the list of their
     * result/error maps (nothing listed with noResult). A failing entry stops the batch and fails
     * the whole call unless continueOnError is true.
     */
    private void batch(MethodCallRequest op) {
        boolean continueOnError = Boolean.TRUE.equals(op.getArgument("continueOnError"));
        ArrayList<Object> results = new ArrayList<>();
        for (Object entry : (List<?>) op.getArgument("operations")) {
            MapMethodCall item = new MapMethodCall((Map) entry, op.isNoResult());
            try {
                item.success(perform(item));
            } catch (RuntimeException e) {
                item.error(e.getMessage(), details(item));
            }
            if (item.response.extra == null) {
                item.appendResult(results);
            } else if (continueOnError) {
                item.appendError(results);
            } else {
                op.error((String) item.response.state, (HashMap) item.response.store);
                return;
            }
        }
        op.success(op.isNoResult() ? null : results);
    }

    private Serializable perform(SqlOperation op) {
        String sql = (String) op.getArgument("sql");
        List<?> arguments = (List<?>) op.getArgument("arguments");
        if ("query".equals(op.getMethod())) {
            return query(sql, arguments);
        }
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            bind(statement, arguments);
            switch (op.getMethod()) {
                case "execute":
                    statement.execute();
                    return null;
                case "insert":
                    long id = statement.executeInsert();
                    return id == -1 ? null : id;
                case "update":
                    return statement.executeUpdateDelete();
                default:
                    throw new IllegalArgumentException("unknown method " + op.getMethod());
            }
        }
    }

    /** Answers {"columns": [names], "rows": [[values]]}. */
    private HashMap<String, Object> query(String sql, List<?> arguments) {
        try (Cursor cursor = db.rawQueryWithFactory((database, driver, table, query) -> {
            bind(query, arguments);
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null)) {
            ArrayList<Object> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                ArrayList<Object> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row.add(cursor.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: row.add(cursor.getDouble(i)); break;
                        case Cursor.FIELD_TYPE_STRING: row.add(cursor.getString(i)); break;
                        case Cursor.FIELD_TYPE_BLOB: row.add(cursor.getBlob(i)); break;
                        default: row.add(null);
                    }
                }
                rows.add(row);
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("columns", new ArrayList<>(Arrays.asList(cursor.getColumnNames())));
            result.put("rows", rows);
            return result;
        }
    }

    private static void bind(SQLiteProgram program, List<?> arguments) {
        if (arguments == null) {
            return;
        }
        for (int i = 0; i < arguments.size(); i++) {
            Object value = arguments.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) value);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }

    private static HashMap<String, Object> details(SqlOperation op) {
        HashMap<String, Object> details = new HashMap<>();
        details.put("sql", op.getArgument("sql"));
        details.put("arguments", op.getArgument("arguments"));
        return details;
    }
}

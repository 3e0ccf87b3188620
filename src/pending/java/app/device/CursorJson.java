/*
 * Converts the row a Cursor currently points at into a JSONObject. It reads nine columns by
 * decoded names and turns a seconds timestamp into a date string formatted in a fixed time zone.
 * Every value is then written under its own decoded key. A separate helper stamps -1 into a given
 * JSON object under one decoded key.
 */
package app.device;

import android.database.Cursor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StringDecoder;

public abstract class CursorJson {
    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{});

    /**
     * The checked JSONException is rethrown as a RuntimeException, so callers need no throws
     * clause or catch block.
     */
    public static void setMinusOne(JSONObject json) {
        try {
            json.put(StringDecoder.decode(new byte[]{}), -1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The caller must already have moved the cursor onto a valid row, because every getter reads
     * the current position.
     */
    public static JSONObject cursorToJson(Cursor cursor) throws JSONException {
        // 通过 getColumnIndexOrThrow 获取列索引
        // 若列不存在则抛异常
        long recordId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        String feature = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        String detail = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        long amount = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        String scope = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        int category = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));
        int version = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{})));

        // 时间格式转换，秒转毫秒
        Date dateTime = new Date(timestamp * 1000L);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls. Locale.US keeps digits and month names independent of the device locale.
        DateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}), Locale.US);
        // The zone comes from a decoded ID, so one timestamp gives the same string on every
        // device. For example, 1700000000 seconds becomes 1700000000000 ms before formatting.
        // TimeZone.getTimeZone falls back to GMT for an ID it does not know.
        sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode(new byte[]{})));
        String dateStr = sdf.format(dateTime);

        JSONObject json = new JSONObject();
        // The output carries the formatted date in place of the raw timestamp; every other column
        // value is copied exactly as read.
        json.put(StringDecoder.decode(new byte[]{}), recordId);
        json.put(StringDecoder.decode(new byte[]{}), feature);
        json.put(StringDecoder.decode(new byte[]{}), dateStr);
        json.put(StringDecoder.decode(new byte[]{}), detail);
        json.put(StringDecoder.decode(new byte[]{}), amount);
        json.put(StringDecoder.decode(new byte[]{}), scope);
        json.put(StringDecoder.decode(new byte[]{}), status);
        json.put(StringDecoder.decode(new byte[]{}), category);
        json.put(StringDecoder.decode(new byte[]{}), version);
        return json;
    }
}

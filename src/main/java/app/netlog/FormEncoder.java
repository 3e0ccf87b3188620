/*
 * Joins a map's entries into key=value pairs separated by & without encoding them, and carries the
 * OkHttpClient used for log uploads.
 */
package app.netlog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class FormEncoder {
    public OkHttpClient okHttpClient;

    public static StringBuffer toQueryString(HashMap params) {
        StringBuffer sb = new StringBuffer();
        try {
            Iterator iterator = params.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                sb.append((String) entry.getKey());
                sb.append("=");
                sb.append((String) entry.getValue());
                sb.append("&");

            }
            // Drops the trailing &. For an empty map, deleteCharAt(-1) throws and is caught, so an
            // empty buffer is returned. A key or value that is not a String throws
            // ClassCastException, which leaves the partial buffer.
            sb.deleteCharAt(sb.length() - 1);//去除最后一个&
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

}

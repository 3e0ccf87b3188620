/*
 * Wraps one named analytics parameter whose value is limited to JSON-friendly types, checked once
 * in the constructor; the static helpers build parameters under fixed names and always pass a
 * String value.
 */
package analytics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventParam
{
    public final String name       ;
    public final Object value      ;

    public EventParam(String name, Object value)
    {
        this.name   = name;
        // Accepted values are null, any Number, String, Boolean, JSONObject or JSONArray; anything
        // else, such as a java.util.Date, throws IllegalArgumentException, so a built instance
        // never holds another type. The name is stored unchecked and may be null.
        if (value   == null || value    instanceof Number
           || value instanceof String    || value instanceof JSONObject
           || value instanceof JSONArray || value instanceof Boolean)
            this.value   = value;
        else
            throw new IllegalArgumentException("value class is not supported");
    }

    /** 返回参数名为"action"的参数 */
    public static EventParam action(String value)
    {
        return new EventParam("action", value      );
    }

    /** 返回参数名为"category"的参数 */
    public static EventParam category(String value)
    {
        return new EventParam("category", value    );
    }

    /** 返回参数名为"errorMsg"的参数 */
    public static EventParam errorMsg(String value)
    {
        return new EventParam("errorMsg", value    );
    }

    /** 返回参数名为"info"的参数 */
    public static EventParam info(String value)
    {
        return new EventParam("info", value        );
    }

    /** 返回参数名为"msg"的参数 */
    public static EventParam msg(String value)
    {
        return new EventParam("msg", value         );
    }

    /** 返回参数名为"url"的参数 */
    public static EventParam url(String value)
    {
        return new EventParam("url", value         );
    }

}

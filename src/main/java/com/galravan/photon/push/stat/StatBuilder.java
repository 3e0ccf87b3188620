/*
 * Fluent builder that gathers the fields of one statistics event, which build turns into a
 * StatEvent by passing the builder itself. Each setter stores its value and returns the same
 * builder for chaining. The static accessors take a builder as an argument and return its raw
 * fields.
 */
package com.galravan.photon.push.stat;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.util.Map;

import org.json.JSONObject;

public final class StatBuilder {

    /**
     * Fields not set keep Java defaults: 0 for the numbers, null for label, tag and params, and
     * false for realtime.
     */
    private int type;

    private long time;

    private int count;

    private int code;

    private String label;

    private String tag;

    private JSONObject params;

    private boolean realtime;

    public StatBuilder() {
    }

    /**
     * 设置统计事件的类型
     *
     * @param type 事件的类型
     */
    public StatBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 设置统计的时长
     *
     * @param time 统计时长
     */
    public StatBuilder setTime(long time) {
        this.time = time;
        return this;
    }

    /**
     * 设置次数
     */
    public StatBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * 设置统计结果码
     */
    public StatBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * 设置统计参数Json, 解析失败时保留原参数
     */
    public StatBuilder setParamsJson(String jsonStr) {
        // Null or empty input leaves params untouched. Malformed JSON is logged, and the earlier
        // params stay, e.g. a call with "{bad" after setParams keeps the map-based object.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                params = new JSONObject(jsonStr);
            } catch (Exception e) {
                MDLog.printErrStackTrace("MoPush-STATISTIC", e);
            }
        }
        return this;
    }

    /**
     * 设置统计用户Tag
     */
    public StatBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置统计参数
     *
     * @param params 参数
     */
    public StatBuilder setParams(Map params) {
        // A null map is ignored rather than clearing params. A non-null map replaces them
        // outright, so setParams and setParamsJson overwrite each other and the last successful
        // call wins.
        if (params == null) {
            return this;
        }
        this.params = new JSONObject(params);
        return this;
    }

    /**
     * 设置该数据是否是实时上报
     */
    public StatBuilder setRealtime(boolean realtime) {
        this.realtime = realtime;
        return this;
    }

    /**
     * 生成该统计数据
     */
    public StatEvent build() {
        return new StatEvent(this);
    }

    /**
     * 获取事件的类型
     *
     * @return 事件类型
     */
    public static int getType(StatBuilder builder) {
        // These accessors are static and take the builder explicitly; passing null throws
        // NullPointerException.
        return builder.type;
    }

    /**
     * 获取事件的时长
     *
     * @return 事件的时长
     */
    public static long getTime(StatBuilder builder) {
        return builder.time;
    }

    /**
     * 获取事件的次数
     *
     * @return 事件的次数
     */
    public static int getCount(StatBuilder builder) {
        return builder.count;
    }

    /**
     * 获取事件的结果码
     *
     * @return 结果码
     */
    public static int getCode(StatBuilder builder) {
        return builder.code;
    }

    /**
     * 获取事件Lable
     */
    public static String getLabel(StatBuilder builder) {
        return builder.label;
    }

    /**
     * 获取事件参数
     *
     * @return 事件参数
     */
    public static JSONObject getParams(StatBuilder builder) {
        return builder.params;
    }

    /**
     * 获取事件Tag
     */
    public static String getTag(StatBuilder builder) {
        return builder.tag;
    }

    /**
     * 查询事件是否实时上报
     */
    public static boolean isRealtime(StatBuilder builder) {
        return builder.realtime;
    }
}

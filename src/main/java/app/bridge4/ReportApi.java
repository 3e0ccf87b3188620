/*
 * Declares a reporting backend contract: a blocking post that returns a response string, a
 * callback-based post, and getters for the endpoint URLs used for reporting and registration
 * checks.
 */
package app.bridge4;

import app.stats.ResultCallback;

import java.util.Map;

public interface ReportApi {
    /**
     * 同步请求
     */
    String post(String method, Map<String, String> params);

    /**
     * 异步请求
     */
    void post(String method, Map<String, String> params, ResultCallback callback);

    /**
     * 打点上报的api
     */
    String saveUrl();

    /**
     * 打点 schema 上报的api
     */
    String saveSchemaUrl();

    /**
     * 注册校验的api
     */
    String validateRegistrationUrl();

    /**
     * element 的地址
     */
    String getElementUrl();
}

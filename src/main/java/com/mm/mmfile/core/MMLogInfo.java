/*
 * Holds a list of header strings and a body string, set through either constructor or the setters;
 * toString prints both.
 */
package com.mm.mmfile.core;

import java.util.List;

/**
 * 数据和包头。
 */
public class MMLogInfo {
    private List<String> headers;
    private String body;

    /**
     * The no-argument constructor leaves headers and body null until the setters run.
     */
    public MMLogInfo() {

    }

    public String getBody() {
        return body;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "MMLogInfo{" +
                "headers=" + headers +
                ", body='" + body + '\'' +
                '}';
    }

    public MMLogInfo(List<String> headers, String body) {
        this.headers = headers;
        this.body = body;
    }
}

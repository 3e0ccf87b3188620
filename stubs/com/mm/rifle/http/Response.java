// Stand-in for the Rifle crash SDK core (vendor SDK, not served): an HTTP answer (status code and body text).
package com.mm.rifle.http;

public class Response {
    private final int code;
    private final String responseStr;

    public Response(int code, String responseStr) {
        this.code = code;
        this.responseStr = responseStr;
    }

    public boolean isSuccessful() { return code >= 200 && code < 300; }
    public String getResponseStr() { return responseStr; }

    @Override
    public String toString() { return "Response{code=" + code + ", body=" + responseStr + "}"; }
}

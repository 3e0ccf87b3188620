// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its HTTP client, here on OkHttp.
package com.mm.rifle.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class RifleHttp {
    public static boolean useDomainInterceptor;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Response executeGet(Request request) {
        request.get = true;
        return execute(request);
    }

    public static Response execute(Request request) {
        try {
            return chain(request, 0).proceed(request);
        } catch (Exception e) {
            return null;
        }
    }

    private static Interceptor.Chain chain(Request original, int index) {
        return new Interceptor.Chain() {
            @Override public Request request() { return original; }

            @Override public Response proceed(Request request) throws IOException {
                if (index < request.interceptors.size()) {
                    return request.interceptors.get(index).intercept(chain(request, index + 1));
                }
                return send(request);
            }
        };
    }

    private static Response send(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.get) {
            HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
            if (request.params != null) {
                for (Map.Entry<String, String> e : request.params.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build()).get();
        } else {
            RequestBody body;
            if (request.file != null) {
                MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (request.params != null) {
                    for (Map.Entry<String, String> e : request.params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
                }
                multi.addFormDataPart(request.fileKey, request.file.getName(),
                        RequestBody.create(request.file, MediaType.get("application/octet-stream")));
                body = multi.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (request.params != null) {
                    for (Map.Entry<String, String> e : request.params.entrySet()) form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
            builder.url(request.url).post(body);
        }
        try (okhttp3.Response response = CLIENT.newCall(builder.build()).execute()) {
            return new Response(response.code(), response.body() == null ? null : response.body().string());
        }
    }
}

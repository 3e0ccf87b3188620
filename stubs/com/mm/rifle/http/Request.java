// Stand-in for the Rifle crash SDK core (vendor SDK, not served): a form (or multipart, with a file) request.
package com.mm.rifle.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Request {
    public String url;
    public Map<String, String> params;
    public File file;
    public String fileKey;
    public boolean get;
    public boolean needEncode;
    public final List<Interceptor> interceptors = new ArrayList<>();

    public static class Builder {
        private final Request r = new Request();

        public Builder urlString(String url) { r.url = url; return this; }
        public Builder params(Map<String, String> params) { r.params = params; return this; }
        public Builder file(File file) { r.file = file; return this; }
        public Builder fileKey(String key) { r.fileKey = key; return this; }
        public Builder setGet() { r.get = true; return this; }
        public Builder setNeedEncode(boolean encode) { r.needEncode = encode; return this; }
        public Builder addInterceptor(Interceptor i) { r.interceptors.add(i); return this; }
        public Request build() { return r; }
    }
}

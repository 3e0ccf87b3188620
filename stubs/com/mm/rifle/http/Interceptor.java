// Stand-in for the Rifle crash SDK core (vendor SDK, not served): a hook around one request.
package com.mm.rifle.http;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}

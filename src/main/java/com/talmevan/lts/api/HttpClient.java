package com.talmevan.lts.api;

import com.b.a.a_2;
import com.b.a.c.a.d;
import com.b.a.c.f;
import com.talmevan.lts.util.ContextUtil;

/**
 * Sends the list requests (product searches, orders) through the HTTP library. Like
 * ServerApi.httpGet it sends the session cookie kept in ContextUtil.sessionCookie ("name=value")
 * once logged in. The body String reaches the callback on the UI thread.
 */
public class HttpClient {

    public static void request(com.b.a.c.b.d method, String url, f params, d callback) {
        if (params == null) {
            params = new f();
        }
        if (ContextUtil.sessionCookie != null) {
            params.addHeader("Cookie", ContextUtil.sessionCookie);
        }
        new a_2().send(method, url, params, callback);
    }
}

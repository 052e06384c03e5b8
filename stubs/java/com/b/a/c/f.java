// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): request parameters
// (sent as a form body on POST) and request headers.
package com.b.a.c;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<String[]> params = new ArrayList<String[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public void a(String name, String value) {
        params.add(new String[] { name, value });
    }

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    /** The parameters form-encoded, e.g. "params=%7B%7D"; empty when there are none. */
    public String encode() throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (String[] p : params) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return out.toString();
    }

    public void applyHeaders(URLConnection connection) {
        for (String[] header : headers) {
            connection.addRequestProperty(header[0], header[1]);
        }
    }
}

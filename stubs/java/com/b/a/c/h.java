// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): a response.
package com.b.a.c;

public class h {
    /** The body as a String for a request, the saved java.io.File for a download. */
    public Object a;

    public h(Object result) {
        this.a = result;
    }
}

// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): its exception,
// handed to the failure callback.
package com.b.a.b;

public class b extends Exception {

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}

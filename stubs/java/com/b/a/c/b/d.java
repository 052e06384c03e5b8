// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): the request method.
package com.b.a.c.b;

public enum d {
    GET, POST
}

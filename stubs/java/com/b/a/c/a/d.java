// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): the request callback.
// Every method is called on the main thread.
package com.b.a.c.a;

import com.b.a.b.b;
import com.b.a.c.h;

public abstract class d {

    /** Success: response.a holds the body String, or the File of a download. */
    public abstract void a(h response);

    /** Failure, with the cause and a message. */
    public abstract void a(b error, String msg);

    /** Progress of a download, in bytes. */
    public void a(long total, long current, boolean isUploading) {
    }

    /** Called before the request starts. */
    public void b() {
    }
}

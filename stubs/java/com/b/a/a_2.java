// Stand-in for the obfuscated HTTP library com.b.a (no registry serves it): the client. Requests
// and downloads run over HttpURLConnection on a background thread; the callback gets its calls
// on the main thread: b() first, then progress, then one success or failure.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.f;
import com.b.a.c.h;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends a GET or a POST (the parameters as a form body) with the parameters' headers; the body
     * String goes to the callback.
     */
    public void send(final com.b.a.c.b.d method, final String url, final f params, final d callback) {
        mainHandler.post(callback::b);
        WORKERS.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setUseCaches(false);
                connection.setRequestMethod(method.name());
                params.applyHeaders(connection);
                if (method == com.b.a.c.b.d.POST) {
                    byte[] bytes = params.encode().getBytes("UTF-8");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                if (failed(connection, callback)) {
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                }
                h response = new h(body.toString("UTF-8"));
                mainHandler.post(() -> callback.a(response));
            } catch (IOException e) {
                fail(callback, e, e.toString());
            }
        });
    }

    /**
     * Downloads url to the file at targetPath. With autoResume, a partial file is completed with a
     * Range request; a file that is already whole gets the server's 416 and ends in the failure
     * callback. The file always stays at targetPath (autoRename is not done here).
     */
    public void a(final String url, final String targetPath, final boolean autoResume, final boolean autoRename,
            final d callback) {
        mainHandler.post(callback::b);
        WORKERS.execute(() -> {
            File file = new File(targetPath);
            try {
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setUseCaches(false);
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                if (failed(connection, callback)) {
                    return;
                }
                boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? have : 0;
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.nanoTime();
                        if (now - lastReport >= 100_000_000L) {
                            lastReport = now;
                            progress(callback, Math.max(total, done), done);
                        }
                    }
                }
                progress(callback, Math.max(total, done), done);
                h response = new h(file);
                mainHandler.post(() -> callback.a(response));
            } catch (IOException e) {
                fail(callback, e, e.toString());
            }
        });
    }

    private void progress(d callback, long total, long current) {
        mainHandler.post(() -> callback.a(total, current, false));
    }

    /** An HTTP error status (300 and up) ends in the failure callback. */
    private boolean failed(HttpURLConnection connection, d callback) throws IOException {
        int code = connection.getResponseCode();
        if (code < 300) {
            return false;
        }
        String reason = connection.getResponseMessage();
        String msg = reason == null ? "HTTP " + code : code + " " + reason;
        connection.disconnect();
        fail(callback, null, msg);
        return true;
    }

    private void fail(d callback, Throwable cause, String msg) {
        b error = new b(msg, cause);
        mainHandler.post(() -> callback.a(error, msg));
    }
}

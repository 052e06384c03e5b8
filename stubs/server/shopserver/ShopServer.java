/*
 * Stand-in for the shop's web servers (https://shop.example, http(s)://mobile.shop.example,
 * http://www.shop.example, http://www.store.example, http://mobile.store.example) and, through Aws,
 * for the AWS hosts that push registration reaches. One server on the address that the hosts file
 * gives shop.example (127.0.0.1), ports 80 and 443, routes by path whatever the host: /api2/... (Shop), the files the data points at (PNG placeholders, the
 * catalog PDFs, small HTML pages) and /about-us. Runs and tests map the host names to 127.0.0.1 with
 * -Djdk.net.hosts.file=stubs/server/hosts and trust the certificate the build makes (see pom.xml).
 * It speaks HTTP/1.1 itself: com.sun.net.httpserver would send "Set-cookie", and ServerApi.login
 * reads the exact key "Set-Cookie" of the JDK client's case-sensitive header map.
 */
package shopserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class ShopServer {
    // Kept in the JVM's properties, so that every Robolectric sandbox finds the one running server
    private static final String RESET = "shop.server.reset";
    private static final String ENDPOINTS = "shop.server.endpoints";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile Shop shop;
    private volatile Aws aws;

    /** One answer: status, content type, body and any further headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Starts the server once per JVM (later calls return at once). Reads the seed from -Dshop.seed
     * (default stubs/server/seed.json under -Dbasedir or the working directory) and the TLS key from
     * -Dshop.keystore (PKCS12, password -Dshop.keystore.password, default "changeit").
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RESET) != null) {
            return;
        }
        ShopServer server = new ShopServer();
        server.fresh();
        String base = System.getProperty("basedir", ".");
        char[] password = System.getProperty("shop.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shop.keystore", base + "/target/tls/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getByName("shop.example");
        server.listen(new ServerSocket(80, 50, loopback));
        server.listen(tls.getServerSocketFactory().createServerSocket(443, 50, loopback));
        System.getProperties().put(RESET, (Runnable) server::fresh);
        System.getProperties().put(ENDPOINTS, (Supplier<Map<String, Map<String, String>>>) () -> server.aws.endpoints());
    }

    /** The push endpoints that the AWS stand-in keeps now: ARN -> attributes. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> endpoints() {
        return ((Supplier<Map<String, Map<String, String>>>) System.getProperties().get(ENDPOINTS)).get();
    }

    /** Puts the data back as the seed has it: customers, sessions, carts, orders, push endpoints. */
    public static void reset() {
        ((Runnable) System.getProperties().get(RESET)).run();
    }

    private void fresh() {
        try {
            String seed = System.getProperty("shop.seed", System.getProperty("basedir", ".") + "/stubs/server/seed.json");
            shop = new Shop(new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), UTF_8)));
            aws = new Aws();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void listen(ServerSocket socket) {
        new Thread(() -> {
            while (true) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "shop-server-" + socket.getLocalPort()).start();
    }

    /** Reads one request, answers it and closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            // Only a body sized by Content-Length is read. A chunked request body is left unread
            // here, though an HTTP/1.1 server must accept chunked transfer coding.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            Reply r;
            try {
                r = handle(request[0], URI.create(request[1]), headers, body);
            } catch (Exception e) {
                e.printStackTrace();
                r = new Reply(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
            // Every status under 400 gets the reason phrase OK and every other status gets Error,
            // not the standard phrases such as Not Found or Partial Content.
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + (r.status < 400 ? " OK" : " Error") + "\r\n");
            r.headers.put("Content-Type", r.type);
            r.headers.put("Content-Length", String.valueOf(r.body.length));
            r.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : r.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            OutputStream out = s.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(UTF_8));
            out.write(r.body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(UTF_8);
    }

    private Reply handle(String method, URI uri, Map<String, String> headers, byte[] body) throws Exception {
        // Every POST to the root path goes to Aws, whatever the host. Any other method, HEAD
        // included, is answered as GET would be, body and all, though HTTP sends no body for HEAD.
        if (uri.getRawPath().equals("/") && method.equals("POST")) {
            return aws.handle(headers, body);
        }
        Map<String, String> params = params(uri.getRawQuery(), false);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            params.putAll(params(new String(body, UTF_8), true));
        }
        String path = unescape(uri.getRawPath()).replaceAll("/+$", "");
        if (path.toLowerCase().startsWith("/api2/")) {
            Object out = shop.api(path.substring(6).toLowerCase(), params, session(headers.get("cookie")));
            Reply r = new Reply(out == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(out).getBytes(UTF_8));
            if (out instanceof JSONObject && path.equalsIgnoreCase("/api2/customers/login") && ((JSONObject) out).getInt("state") == 1) {
                String sid = ((JSONObject) out).getJSONArray("data").getJSONObject(0).getString("session_id");
                r.headers.put("Set-Cookie", Shop.COOKIE + "=" + sid + "; Path=/");
            }
            return r;
        } else if (path.endsWith(".png")) {
            return file(headers, "image/png", png(0x202020 + (path.hashCode() & 0xBFBFBF)));
        } else if (path.equals(URI.create(shop.seed.getJSONObject("catalog").getString("url1")).getPath())
                || path.equals(URI.create(shop.seed.getJSONObject("catalog").getString("url2")).getPath())) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            return file(headers, "application/pdf", pdf(name, name.length() % 3 + 2));
        } else if (path.endsWith(".html") || path.equals("/about-us")) {
            String page = path.equals("/about-us") ? shop.seed.getString("about")
                    : "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1) + "</h1></body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        }
        return new Reply(404, "text/plain", "Not found".getBytes(UTF_8));
    }

    private static String session(String cookies) {
        for (String cookie : String.valueOf(cookies).split(";")) {
            String[] nv = cookie.trim().split("=", 2);
            if (nv.length == 2 && nv[0].equals(Shop.COOKIE)) {
                return nv[1];
            }
        }
        return null;
    }

    /** Query string (percent-decoded once, '+' kept) or form body parameters. */
    static Map<String, String> params(String raw, boolean form) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] nv = pair.split("=", 2);
                String value = nv.length < 2 ? "" : form ? URLDecoder.decode(nv[1], UTF_8) : unescape(nv[1]);
                params.putIfAbsent(form ? URLDecoder.decode(nv[0], UTF_8) : unescape(nv[0]), value);
            }
        }
        return params;
    }

    static String unescape(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.writeBytes(String.valueOf(c).getBytes(UTF_8));
            }
        }
        return out.toString(UTF_8);
    }

    /** A file, from the offset of a "Range: bytes=N-" request when there is one. */
    private static Reply file(Map<String, String> headers, String type, byte[] data) {
        String range = headers.get("range");
        // The end of a range is dropped here. For bytes=10-19 the rest of the file from offset 10
        // is sent, where an HTTP server would send just those ten bytes.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        Reply r;
        if (from >= data.length) {
            r = new Reply(416, type, new byte[0]);
            r.headers.put("Content-Range", "bytes */" + data.length);
        } else if (from > 0) {
            r = new Reply(206, type, Arrays.copyOfRange(data, from, data.length));
            r.headers.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        } else {
            r = new Reply(200, type, data);
        }
        return r;
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0); // no filter
                for (int i = 0; i < 16; i++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0}); // 16x16, 8 bit RGB
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(UTF_8));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A PDF of a few letter pages, each saying its title and number. */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 1; i <= pages; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (" + title + " - page " + i + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(UTF_8);
    }
}

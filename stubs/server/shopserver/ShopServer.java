/*
 * Stand-in for the shop's web servers (https://shop.example, http(s)://mobile.shop.example,
 * http://www.shop.example, http://www.store.example, http://mobile.store.example) and, through Aws,
 * for the AWS hosts that push registration reaches. One server on 127.0.0.1, ports 80 and 443, routes
 * by path whatever the host: /api2/... (Shop), the files the data points at (PNG placeholders, the
 * catalog PDFs, small HTML pages) and /about-us. Runs and tests map the host names to 127.0.0.1 with
 * -Djdk.net.hosts.file=stubs/server/hosts and trust the certificate the build makes (see pom.xml).
 */
package shopserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class ShopServer implements HttpHandler {
    private final Shop shop;
    private final Aws aws = new Aws();

    private ShopServer(Shop shop) {
        this.shop = shop;
    }

    /**
     * Starts the server once per JVM (later calls return at once). Reads the seed from -Dshop.seed
     * (default stubs/server/seed.json under -Dbasedir or the working directory) and the TLS key from
     * -Dshop.keystore (PKCS12, password -Dshop.keystore.password, default "changeit").
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("shop.server") != null) {
            return;
        }
        String base = System.getProperty("basedir", ".");
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("shop.seed", base + "/stubs/server/seed.json"))), UTF_8);
        ShopServer handler = new ShopServer(new Shop(new JSONObject(seed)));
        char[] password = System.getProperty("shop.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shop.keystore", base + "/target/tls/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        // The JDK's own TLS, whatever security providers a test sandbox installs first
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{HttpServer.create(new InetSocketAddress(loopback, 80), 50), https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("shop.server", "started");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Shop server listening on 127.0.0.1:80 and :443");
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            URI uri = x.getRequestURI();
            if (uri.getRawPath().equals("/") && x.getRequestMethod().equals("POST")) {
                aws.handle(x, body);
                return;
            }
            Map<String, String> params = params(uri.getRawQuery(), false);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(params(new String(body, UTF_8), true));
            }
            String path = unescape(uri.getRawPath()).replaceAll("/+$", "");
            if (path.toLowerCase().startsWith("/api2/")) {
                Object out = shop.api(path.substring(6).toLowerCase(), params, session(x));
                if (out instanceof JSONObject && path.equalsIgnoreCase("/api2/customers/login") && ((JSONObject) out).getInt("state") == 1) {
                    String sid = ((JSONObject) out).getJSONArray("data").getJSONObject(0).getString("session_id");
                    x.getResponseHeaders().add("Set-Cookie", Shop.COOKIE + "=" + sid + "; Path=/");
                }
                send(x, out == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(out).getBytes(UTF_8));
            } else if (path.endsWith(".png")) {
                file(x, "image/png", png(0x202020 + (path.hashCode() & 0xBFBFBF)));
            } else if (path.equals(URI.create(shop.seed.getJSONObject("catalog").getString("url1")).getPath())
                    || path.equals(URI.create(shop.seed.getJSONObject("catalog").getString("url2")).getPath())) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                file(x, "application/pdf", pdf(name, name.length() % 3 + 2));
            } else if (path.endsWith(".html") || path.equals("/about-us")) {
                String page = path.equals("/about-us") ? shop.seed.getString("about")
                        : "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1) + "</h1></body></html>";
                file(x, "text/html; charset=utf-8", page.getBytes(UTF_8));
            } else {
                send(x, 404, "text/plain", "Not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    private static String session(HttpExchange x) {
        for (String header : x.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String cookie : header.split(";")) {
                String[] nv = cookie.trim().split("=", 2);
                if (nv.length == 2 && nv[0].equals(Shop.COOKIE)) {
                    return nv[1];
                }
            }
        }
        return null;
    }

    /** Query string (percent-decoded once, '+' kept, as java.net.URI writes it) or form body parameters. */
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

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
    }

    /** A file, from the offset of a "Range: bytes=N-" request when there is one. */
    private static void file(HttpExchange x, String type, byte[] data) throws IOException {
        String range = x.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from >= data.length) {
            x.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(x, 416, type, new byte[0]);
        } else if (from > 0) {
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(x, 206, type, Arrays.copyOfRange(data, from, data.length));
        } else {
            send(x, 200, type, data);
        }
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

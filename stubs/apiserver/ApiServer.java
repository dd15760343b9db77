// Stand-in for the app's API server, used for tests and local runs.
// HTTP on port 80 and HTTPS on port 443 of $API_IP (default 127.0.0.1), one handler for both.
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.*;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Api api = new Api(Path.of(args.length > 0 ? args[0] : "stubs/apiserver/seed.json"));
        api.reset();
        String ip = env("API_IP", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, Integer.parseInt(env("API_HTTP_PORT", "80"))), 64);
        http.createContext("/", ex -> handle(api, ex));
        http.setExecutor(Executors.newCachedThreadPool());
        File ks = new File(env("API_KEYSTORE", "target/stubs/keystore.jks"));
        if (ks.isFile()) {
            char[] pass = env("API_KEYSTORE_PASS", "changeit").toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(ks, pass), pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, Integer.parseInt(env("API_HTTPS_PORT", "443"))), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ex -> handle(api, ex));
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } else {
            log("no keystore at " + ks + ": HTTPS disabled");
        }
        http.start();
        log("API server stand-in listening on " + ip);
    }

    static String env(String name, String def) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? def : v;
    }

    static void log(String s) {
        System.out.println(java.time.LocalTime.now().withNano(0) + " " + s);
        System.out.flush();
    }

    static void handle(Api api, HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (api) { b = api.files.get(path.substring(9)); }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", b);
                return;
            }
            Req r = parse(ex);
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject out;
            synchronized (api) { out = path.startsWith("/test/") ? api.test(name, r) : api.call(name, r); }
            int code = out == null ? 404 : 200;
            if (out == null) out = Api.err("Unknown call " + path);
            log(ex.getRequestMethod() + " " + path + " " + r.p.keySet() + " -> error=" + out.get("error") + " " + out.get("message"));
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            try {
                send(ex, 500, "application/json", Api.err("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Reads query and body parameters: url-encoded form or multipart/form-data (files go to r.files). */
    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF (or "--" of the closing delimiter)
            int next = indexOf(b, delim, start);
            int head = indexOf(b, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name != null && file != null) r.files.put(name, new Part(file, data));
            else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file: its client-side name and bytes. */
    record Part(String filename, byte[] data) { }

    /** The parameters of one call. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }
}

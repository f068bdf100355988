/*
 * OpsServer: a stand-in for the app's real backend, for local runs and tests. It answers the GET
 * endpoints that com.talsalix.ops.RestUtil builds, and the sign-in POST, on 127.0.0.1, with
 * {"data":{"code":...}} replies computed by OpsData from the data it holds (seeded from
 * stubs/server/seed.json).
 */
package opsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OpsServer {
    private static boolean started = false;
    private static OpsData data;

    private OpsServer() {
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /**
     * Starts the server once per JVM; later calls do nothing. A port already bound (for example
     * by the same server loaded through another class loader) is taken as already started.
     */
    public static synchronized void start(int port) {
        if (started)
            return;
        try {
            OpsData d = new OpsData(new JSONObject(new String(Files.readAllBytes(seedFile()), StandardCharsets.UTF_8)));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            data = d;
            server.createContext("/", OpsServer::serve);
            server.start();
            started = true;
            System.out.println("Ops server stand-in listening on http://127.0.0.1:" + port + "/");
        } catch (BindException e) {
            started = true;
            System.out.println("Ops server stand-in: port " + port + " is already bound, taking it as running");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the ops server stand-in", e);
        }
    }

    /**
     * stubs/server/seed.json from the working directory (the project root), else seed.json found
     * from the directory this class was loaded from upwards.
     */
    private static Path seedFile() throws Exception {
        Path p = Paths.get("stubs", "server", "seed.json");
        if (Files.exists(p))
            return p;
        Path dir = Paths.get(OpsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path d = dir; d != null; d = d.getParent()) {
            for (Path c : new Path[]{d.resolve("opsserver").resolve("seed.json"), d.resolve("seed.json"),
                    d.resolve("stubs").resolve("server").resolve("seed.json")}) {
                if (Files.exists(c))
                    return c;
            }
        }
        throw new IOException("seed.json not found");
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            // A POST (sign-in) carries its PIN or OTP in a JSON body, whose values join the query's.
            if ("POST".equals(ex.getRequestMethod())) {
                JSONObject b = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (Iterator<String> k = b.keys(); k.hasNext(); ) {
                    String name = k.next();
                    p.put(name, b.getString(name));
                }
            }
            JSONObject d = data.handle(path, p);
            if (d == null) {
                status = 404;
                d = OpsData.fail(404, "Unknown endpoint: " + path);
            }
            body = new JSONObject().put("data", d);
        } catch (Exception e) {
            status = 400;
            body = new JSONObject();
            try {
                body.put("data", OpsData.fail(400, "Bad request: " + e));
            } catch (Exception ignored) {
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        if (query == null)
            return p;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}

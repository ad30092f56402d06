// Stand-in for the game and SDK servers (SG, GardaTro, Efun, ...): one small JDK HTTP server on a free port of 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The code reaches this server through the JVM's http.proxyHost / http.proxyPort (useAsHttpProxy):
 * a proxied request carries the absolute URI, so each route is matched on host and path.
 * Each area registers its endpoints with {@link #route}.
 */
public class StandInServer {

    /** One request as the client sent it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body;
        /** query string, url-encoded form and multipart fields, in that order */
        public Map<String, String> params = new LinkedHashMap<String, String>();

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Handler {
        /** @return the reply body (JSON or text); a null reply answers 404 */
        String handle(Request request) throws Exception;
    }

    private static StandInServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = Collections.synchronizedMap(new LinkedHashMap<String, Handler>());
    public final List<Request> requests = new CopyOnWriteArrayList<Request>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain-HTTP proxy setting at this server. */
    public StandInServer useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** host "*" matches any host; path is matched exactly, or as a prefix when it ends in "*". */
    public void route(String host, String path, Handler handler) {
        routes.put(host + " " + path, handler);
    }

    private Handler find(String host, String path) {
        synchronized (routes) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String[] key = e.getKey().split(" ", 2);
                boolean hostOk = "*".equals(key[0]) || key[0].equalsIgnoreCase(host);
                boolean pathOk = key[1].endsWith("*") ? path.startsWith(key[1].substring(0, key[1].length() - 1))
                        : key[1].equals(path);
                if (hostOk && pathOk) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        request.host = uri.getHost() != null ? uri.getHost() : hostOf(exchange.getRequestHeaders().getFirst("Host"));
        request.path = uri.getPath();
        for (String name : exchange.getRequestHeaders().keySet()) {
            request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        request.body = readAll(exchange.getRequestBody());
        parseQuery(uri.getRawQuery(), request.params);
        String type = request.headers.get("content-type");
        if (type != null && type.contains("multipart/form-data")) {
            parseMultipart(request, type);
        } else if (request.body.length > 0) {
            parseQuery(request.bodyText(), request.params);
        }
        requests.add(request);
        String reply;
        int status = 200;
        Handler handler = find(request.host, request.path);
        try {
            reply = handler == null ? null : handler.handle(request);
        } catch (Exception e) {
            reply = String.valueOf(e);
            status = 500;
        }
        if (reply == null) {
            reply = "not found";
            status = 404;
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return "";
        }
        int colon = hostHeader.indexOf(':');
        return colon < 0 ? hostHeader : hostHeader.substring(0, colon);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the clients sign with. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    /** Loose multipart parsing: parts split on "--boundary", a closing "--" is not required. */
    private static void parseMultipart(Request request, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).trim();
        String body = new String(request.body, StandardCharsets.UTF_8);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            request.params.put(name, value);
        }
    }
}

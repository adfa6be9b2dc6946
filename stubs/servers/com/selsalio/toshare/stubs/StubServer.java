/*
 * Stand-ins for ToShare's two outside servers, for tests and local runs, on the JDK's own HTTP
 * server, bound to this machine (127.0.0.1):
 * - shorturl: Naver's short-URL API. GET /v1/util/shorturl?url=... with the X-Naver-Client-Id and
 *   X-Naver-Client-Secret headers answers {"result":{"url","hash","orgUrl"},"code","message"}; the
 *   short URL points back at this server, which redirects GET /<hash> to the original.
 * - notice: the notice server. It serves the file it is started with at /<file name>.
 * Start: java StubServer.java shorturl PORT, or java StubServer.java notice PORT FILE
 */
package com.selsalio.toshare.stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[1]);
        HttpServer server = args[0].equals("notice") ? startNotice(port, Paths.get(args[2])) : startShortUrl(port);
        System.out.println(args[0] + " stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 takes a free port; getAddress() tells which. */
    public static HttpServer startShortUrl(int port) throws IOException {
        Map<String, String> hashes = new HashMap<>();
        Map<String, String> originals = new HashMap<>();
        return start(port, exchange -> {
            String path = exchange.getRequestURI().getPath();
            Headers headers = exchange.getRequestHeaders();
            if (!path.equals("/v1/util/shorturl")) {
                String original;
                synchronized (hashes) {
                    original = originals.get(path.substring(1));
                }
                if (original == null) {
                    send(exchange, 404, answer(null, "404", "No such short URL"));
                } else {
                    exchange.getResponseHeaders().set("Location", original);
                    send(exchange, 302, "");
                }
                return;
            }
            String url = query(exchange.getRequestURI().getRawQuery(), "url");
            // Only checks that both credential headers are present, so any values pass; Naver's
            // real API rejects a client id or secret it does not recognise.
            if (headers.getFirst("X-Naver-Client-Id") == null || headers.getFirst("X-Naver-Client-Secret") == null) {
                send(exchange, 401, answer(null, "024", "Authentication failed"));
            } else if (url == null || !url.matches("(?i)https?://\\S+")) {
                send(exchange, 400, answer(null, "MISSING_PARAMETER", "The url parameter is missing or not an http(s) URL"));
            } else {
                String hash;
                synchronized (hashes) {
                    hash = hashes.computeIfAbsent(url, u -> Integer.toString(46656 + originals.size(), 36));
                    originals.put(hash, url);
                }
                String result = "{\"url\":" + quote("http://" + headers.getFirst("Host") + "/" + hash)
                        + ",\"hash\":" + quote(hash) + ",\"orgUrl\":" + quote(url) + "}";
                send(exchange, 200, answer(result, "200", "ok"));
            }
        });
    }

    public static HttpServer startNotice(int port, Path file) throws IOException {
        return start(port, exchange -> {
            if (exchange.getRequestURI().getPath().equals("/" + file.getFileName())) {
                send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "");
            }
        });
    }

    private static HttpServer start(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    private static String query(String rawQuery, String name) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String answer(String result, String code, String message) {
        return "{" + (result == null ? "" : "\"result\":" + result + ",") + "\"code\":" + quote(code) + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

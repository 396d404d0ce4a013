/*
 * Part of the stand-in for the app's server (see StandInServer): the cloud storage that avatars and
 * covers are uploaded to (Qiniu's, which cannot be had here). POST qiniu/upload?key=<key>, with
 * "Authorization: UpToken <the token qiniu/token gives>" and the file as the body, keeps the file and
 * answers as the cloud does: {"hash": <MD5>, "key": <key>}, else {"error": ...} with 400 or 401.
 * GET files/uploads/<key> serves the file back.
 */
package standin.server;

import static standin.server.StandInServer.map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Uploads {
    static final String TOKEN = "standin-upload-token";
    private static final String FILES = "/files/uploads/";
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    void serve(HttpServer server) {
        server.createContext("/qiniu/upload", this::upload);
        server.createContext(FILES, this::download);
    }

    /** the address of an uploaded key's file ({host}: this server, as the replies give it); any other value as it is */
    String url(String key) {
        return mFiles.containsKey(key) ? "http://{host}" + FILES + key : key;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String key = query != null && query.startsWith("key=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
        byte[] file = exchange.getRequestBody().readAllBytes();
        if (!("UpToken " + TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, map("error", "bad token"));
        } else if (!"POST".equals(exchange.getRequestMethod()) || key.isEmpty() || key.contains("/") || file.length == 0) {
            reply(exchange, 400, map("error", "a POST of a file with a key is needed"));
        } else {
            mFiles.put(key, file);
            reply(exchange, 200, map("hash", md5(file), "key", key));
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] file = mFiles.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        if (file == null) {
            reply(exchange, 404, map("error", "no such file"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length);
        exchange.getResponseBody().write(file);
        exchange.close();
    }

    private static void reply(HttpExchange exchange, int code, Object reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String md5(byte[] file) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the app's server (every endpoint of com.fenlatia.xqiao.http.IcxApis), which cannot
 * be had: an in-memory HTTP server on loopback, on the JDK's com.sun.net.httpserver. Articles,
 * partners, training plans, cities and the firmware version come from seed.json beside this file.
 * Start it with main(port), or in-process with new StandInServer(port); stop() ends it.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** answered without a token */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("POST wx/login", "POST login",
            "POST auth/token/new", "GET files/firmware.bin", "GET info", "POST device/run"));

    final JsonObject mSeed;
    /** users by login code: a WeChat code, or "phone:" and the number */
    final Map<String, User> mUsers = new LinkedHashMap<>();
    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    /** every token issued, expired or not, and its user */
    private final Map<String, User> mTokens = new HashMap<>();
    private final Set<String> mLiveTokens = new HashSet<>();
    private final Map<String, List<String>> mPosted = new HashMap<>();
    volatile boolean mFirmwareDamaged;
    /** the cloud storage for avatars and covers */
    final Uploads mUploads = new Uploads();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18088;
        new StandInServer(port);
        System.out.println("server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Serves at once on 127.0.0.1:port. */
    public StandInServer(int port) throws Exception {
        mSeed = new JsonParser().parse(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        route("POST wx/login", c -> login(c.need("code")));
        route("POST login", c -> {
            c.need("password");
            return login("phone:" + c.need("phone"));
        });
        route("POST auth/token/new", c -> {
            // takes the token even when expired; one never issued is a 400, since a 401 here
            // would send the client's authenticator round again
            User user = mTokens.get(c.mToken);
            if (user == null) {
                throw new Bad("unknown token");
            }
            return data(map("token", issue(user)));
        });
        new Routes(this);
        new Ranks(this);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mUploads.serve(mServer);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Expires every token issued so far: the next call with one gets 401. */
    public synchronized void expireTokens() {
        mLiveTokens.clear();
    }

    /** Serves the firmware file damaged (one byte changed), so that it no longer has the MD5 that local/upgrade names. */
    public void setFirmwareDamaged(boolean damaged) {
        mFirmwareDamaged = damaged;
    }

    /** The JSON bodies posted to a path that only records, e.g. "error/log" or "upgrade/error". */
    public synchronized List<String> posted(String path) {
        return new ArrayList<>(mPosted.getOrDefault(path, Collections.<String>emptyList()));
    }

    void route(String key, Handler handler) {
        mRoutes.put(key, handler);
    }

    /** Keeps the body of a call that the server only records. */
    Object record(Call c) {
        mPosted.computeIfAbsent(c.mPath, k -> new ArrayList<>()).add(c.mBody.toString());
        return ok();
    }

    /** A seed city whose field has that value, or null. */
    JsonObject city(String field, int value) {
        for (JsonElement city : mSeed.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get(field).getAsInt() == value) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private Object login(String code) {
        // the same code finds the same user; a new code makes one with the defaults
        User user = mUsers.computeIfAbsent(code, k -> new User(mUsers.size() + 1));
        return data(map("token", issue(user), "user_id", user.mId, "avatar", user.mAvatar,
                "city_id", user.mCityId, "sds_token", "sds-" + user.mId));
    }

    private String issue(User user) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, user);
        mLiveTokens.add(token);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        synchronized (this) {
            try {
                Call call = new Call(exchange);
                Handler handler = mRoutes.get(exchange.getRequestMethod() + " " + call.mPath);
                if (handler == null) {
                    code = 404;
                    reply = status(404, "no such endpoint");
                } else if (!PUBLIC.contains(exchange.getRequestMethod() + " " + call.mPath)
                        && !mLiveTokens.contains(call.mToken)) {
                    code = 401;
                    reply = status(401, "token missing or expired");
                } else {
                    call.mUser = mTokens.get(call.mToken);
                    reply = handler.handle(call);
                }
            } catch (Bad e) {
                code = 400;
                reply = status(400, e.getMessage());
            } catch (RuntimeException e) {
                code = 500;
                reply = status(500, e.toString());
            }
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : GSON.toJson(reply))
                        // the seed's media (covers, avatars, audio, video) are on this server: /media/... answers 404
                        .replace("{host}", String.valueOf(exchange.getRequestHeaders().getFirst("Host"))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
                : reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> status(int code, String message) {
        return map("status_code", code, "message", message);
    }

    static Map<String, Object> ok() {
        return status(200, "ok");
    }

    /** the reply shape of most beans: the payload under "data" */
    static Map<String, Object> data(Object data) {
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    /** the reply shape of the plan, ranking, partner and if_collect beans: the payload under "lists" */
    static Map<String, Object> lists(Object lists) {
        Map<String, Object> reply = ok();
        reply.put("lists", lists);
        return reply;
    }

    interface Handler {
        Object handle(Call call);
    }

    /** Bad input: answered 400 with the message, in the shape of the app's ErrorBean. */
    static class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    /** One request: path, query, JSON body, token and the signed-in user. */
    static class Call {
        final String mPath;
        final String mToken;
        final String mHost;
        final JsonObject mBody;
        private final Map<String, String> mQuery = new HashMap<>();
        User mUser;

        Call(HttpExchange exchange) throws IOException {
            mPath = exchange.getRequestURI().getPath().substring(1);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            mToken = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            mHost = exchange.getRequestHeaders().getFirst("Host");
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                mQuery.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            try {
                JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                mBody = body.isJsonNull() ? new JsonObject() : body.getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new Bad("the body is not a JSON object");
            }
        }

        /** a body field that must be there and not empty */
        String need(String key) {
            JsonElement value = mBody.get(key);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                throw new Bad(key + " is required");
            }
            return value.getAsString();
        }

        /** a number in the body, 0 when absent */
        int num(String key) {
            try {
                return mBody.has(key) && !mBody.get(key).isJsonNull() ? mBody.get(key).getAsInt() : 0;
            } catch (NumberFormatException e) {
                throw new Bad(key + " must be a number");
            }
        }

        String query(String name) {
            return mQuery.get(name);
        }

        /** a number in the query, 0 when absent */
        int queryNum(String name) {
            try {
                return mQuery.containsKey(name) ? Integer.parseInt(mQuery.get(name)) : 0;
            } catch (NumberFormatException e) {
                throw new Bad(name + " must be a number");
            }
        }
    }
}

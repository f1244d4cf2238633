/*
 * Stand-in for the app's backend (the maker's server, which can't be had): the JDK's HTTP server
 * and Gson on loopback, an in-memory store seeded from stubs/server/data.json, the answer envelope
 * {code, message, data} and the session. Each group of calls registers its routes in the
 * constructor.
 */
package com.eldedor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int EXPIRED = 401;
    /** Header carrying the session token (the app's BaseLogic.TOKEN_HEADER). */
    public static final String TOKEN_HEADER = "skey";

    /** One call: answers the data of the envelope, or throws {@link Failure}. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A failure answered in the envelope with its code and message. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The parameters (query and form body) and the session token of a call. */
    public final class Request {
        final Map<String, String> params;
        final String token;

        Request(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        /** A parameter, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that the call needs. */
        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure(FAILED, "缺少参数 " + name);
            return value;
        }

        /** The logged-in user of the session; an unknown or expired token is answered as expired. */
        public JsonObject user() {
            Session session = token == null ? null : sessions.get(token);
            if (session == null || session.expiresAt <= now()) throw new Failure(EXPIRED, "登录已过期，请重新登录");
            return store.find("users", "id", session.userId);
        }

        public String token() {
            return token;
        }
    }

    static final class Session {
        final long userId;
        final long expiresAt;

        Session(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    public final Gson gson = new Gson();
    public final Store store;
    final Map<String, Session> sessions = new HashMap<>();
    /** The login codes sent by "SMS": mobile to {code, time it was sent}. */
    final Map<String, String[]> codes = new HashMap<>();
    /** The avatars uploaded, by user id (AvatarCalls). */
    public Map<Long, byte[]> avatars;
    private final Map<String, Handler> routes = new HashMap<>();
    private long clockOffset;
    private HttpServer server;

    public Backend(Path dataFile) {
        store = new Store(gson, dataFile);
        ProfileCalls.register(this);
        OrderCalls.register(this);
        JuCalls.register(this);
        StartCalls.register(this);
        SettingCalls.register(this);
        LoginCalls.register(this);
        WebCalls.register(this);
        WareCalls.register(this);
        ArticleDetailCalls.register(this);
        ArticleCalls.register(this);
        ImageCalls.register(this);
        DesignCalls.register(this);
        AvatarCalls.register(this);
        CreditCalls.register(this);
        AddressCalls.register(this);
        ExpenseCalls.register(this);
        ScheduleCalls.register(this);
        QuoteCalls.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Answers {@code request} as the call at {@code path} would. */
    Object call(String path, Request request) {
        return routes.get(path).handle(request);
    }

    /** The stand-in's clock (ms); {@link #advanceClock} moves it on. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The last login code sent to {@code mobile} (the stand-in's SMS outbox), else null. */
    public synchronized String codeSentTo(String mobile) {
        String[] sent = codes.get(mobile);
        return sent == null ? null : sent[0];
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Starts listening on loopback at {@code port} (0: a free one); answers the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts a stand-in seeded from stubs/server/data.json on a free port, in this process. */
    public static Backend startInProcess() throws IOException {
        Backend backend = new Backend(Paths.get("stubs/server/data.json"));
        backend.start(0);
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Paths.get("stubs/server/data.json"));
        System.out.println("backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject envelope = new JsonObject();
        int status = 200;
        Handler handler = routes.get(path);
        try {
            if (handler == null) {
                status = 404;
                throw new Failure(404, "no such call: " + path);
            }
            Object data = handler.handle(new Request(params, exchange.getRequestHeaders().getFirst(TOKEN_HEADER)));
            if (data instanceof byte[]) {
                // A file (a download): sent as it is, without the envelope.
                exchange.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) data);
                }
                return;
            }
            envelope.addProperty("code", OK);
            envelope.addProperty("message", "success");
            envelope.add("data", gson.toJsonTree(data));
        } catch (Failure failure) {
            envelope.addProperty("code", failure.code);
            envelope.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}

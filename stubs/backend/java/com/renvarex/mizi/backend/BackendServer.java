package com.renvarex.mizi.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (http/ApiStores, served under /api/), the Qiniu form-upload host
 * ("/"), the file host (/files/), the web pages the app opens (/pages/) and WeChat's OAuth code
 * exchange (/sns/oauth2/access_token). State is in memory,
 * seeded from the file named by system property backend.seed.
 */
public class BackendServer {

    interface Route {
        Object call(Call c) throws Exception;
    }

    /** A refused call: answered with this code and message and no data. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    /** One API call: its parameters, the session user (if any), and the session it starts. */
    static class Call {
        final Map<String, String> p;
        final Store s;
        Store.User user;
        String newSession;

        Call(Map<String, String> p, Store s) {
            this.p = p;
            this.s = s;
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String req(String key) {
            String v = str(key);
            if (v.isEmpty()) throw fail("缺少参数" + key);
            return v;
        }

        long num(String key, long def) {
            String v = str(key);
            return v.isEmpty() ? def : Long.parseLong(v);
        }

        int page() {
            return (int) num("page", 1);
        }

        int limit() {
            return (int) num("limit", 10);
        }

        /** Starts a session for u; the response carries it as a cookie. */
        void login(Store.User u) {
            newSession = token();
            s.sessions.put(newSession, u.uid);
            user = u;
        }
    }

    private static final String COOKIE = "MIZISESSID";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        AgentRoutes.register(this);
        ContentRoutes.register(this);
    }

    void on(String path, boolean userNeeded, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
        needsUser.put(path.toLowerCase(Locale.ROOT), userNeeded);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(new Store(System.getProperty("backend.seed", "stubs/backend/seed.json")));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.store.base = "http://127.0.0.1:" + server.getPort() + "/";
        System.out.println("[backend] listening on " + server.getBaseUrl());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return store.base + "api/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last issued to this phone (the server sends no texts; it logs them). */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            String[] sms = store.smsCodes.get(phone);
            return sms == null ? null : sms[0];
        }
    }

    /** Records the deposit of this account as paid: only a test calls this, in-process. */
    public void markPaid(String phone) {
        synchronized (store) {
            Store.User u = store.userByMobile(phone);
            if (u == null) throw new IllegalArgumentException("no account " + phone);
            u.is_cash_deposit = 1;
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("backend.port", "8080")));
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                String key = path.substring(7);
                byte[] data;
                synchronized (store) {
                    data = store.file(key);
                }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(key), data);
            } else if (path.startsWith("/pages/")) {
                String html;
                synchronized (store) {
                    html = ContentRoutes.page(store, path.substring(7), form(ex.getRequestURI().getRawQuery()));
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/sns/oauth2/access_token")) {
                send(ex, 200, "application/json", gson.toJson(wechatToken(form(ex.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod()) && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/form-data")) {
                upload(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String key = path.toLowerCase(Locale.ROOT);
        Route route = routes.get(key);
        if (route == null) {
            send(ex, 404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        Call call = new Call(params, store);
        synchronized (store) {
            try {
                String session = session(ex.getRequestHeaders().getFirst("Cookie"));
                Long uid = session == null ? null : store.sessions.get(session);
                call.user = uid == null ? null : store.users.get(uid);
                if (call.user == null && needsUser.get(key)) {
                    throw session == null ? new Fail(1000, "请先登录") : new Fail(1001, "登录已过期，请重新登录");
                }
                Object data = route.call(call);
                envelope.put("code", 1);
                envelope.put("msg", "成功");
                envelope.put("data", data);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
            } catch (NumberFormatException e) {
                envelope.put("code", 0);
                envelope.put("msg", "参数错误");
            } catch (Exception e) {
                e.printStackTrace();
                envelope.put("code", 0);
                envelope.put("msg", "服务器错误");
            }
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /api/" + path + " " + params + " -> " + envelope.get("code") + " " + envelope.get("msg"));
        if (call.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + call.newSession + "; Path=/; HttpOnly");
        }
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static String session(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
        }
        return null;
    }

    /** Qiniu form upload: multipart fields token, key and file; answers {"hash","key"}. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = multipart(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        Map<String, Object> result = new HashMap<>();
        int status;
        synchronized (store) {
            // Qiniu checks the token's signature against the access key and refuses it once the
            // policy's deadline has passed. Here a token passes if this server handed it out from
            // getUploadInfo, whatever its deadline. It then stays valid for any number of uploads
            // until the server stops.
            if (!store.uploadTokens.contains(token)) {
                status = 401;
                result.put("error", "bad token");
            } else if (file == null) {
                status = 400;
                result.put("error", "file is empty");
            } else {
                // Qiniu reports its own etag as the hash. This stub returns the lowercase hex
                // SHA-1 of the whole file instead, and that string also becomes the stored key
                // when the form sends no key field.
                String hash = sha1(file);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                store.files.put(key, file);
                status = 200;
                result.put("hash", hash);
                result.put("key", key);
            }
        }
        System.out.println("[backend] upload " + result);
        ex.getResponseHeaders().add("X-Reqid", token());
        send(ex, status, "application/json", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** WeChat's answer to an auth code: the openid and tokens follow from app id and code alone. */
    private static Map<String, Object> wechatToken(Map<String, String> p) {
        Map<String, Object> result = new LinkedHashMap<>();
        String appid = String.valueOf(p.get("appid")), code = p.get("code");
        if (code == null || code.isEmpty()) {
            result.put("errcode", 40029);
            result.put("errmsg", "invalid code");
            return result;
        }
        // WeChat's endpoint also needs the app secret and grant_type, and it accepts a code only
        // once, and only a code it issued itself. Here the secret and grant_type are ignored and
        // any non-empty code succeeds. The same appid and code always give the same tokens and
        // openid, since each is a SHA-1 digest of those two values.
        String accessToken = sha1((appid + "\n" + code).getBytes(StandardCharsets.UTF_8));
        result.put("access_token", accessToken);
        result.put("expires_in", 7200);
        result.put("refresh_token", sha1(accessToken.getBytes(StandardCharsets.UTF_8)));
        result.put("openid", "o" + sha1(("openid\n" + appid + "\n" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27));
        result.put("scope", "snsapi_userinfo");
        System.out.println("[backend] wechat code " + code + " -> " + result.get("openid"));
        return result;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    byte[] value = new byte[next - 2 - (headerEnd + 4)];
                    System.arraycopy(body, headerEnd + 4, value, 0, value.length);
                    parts.put(name, value);
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}

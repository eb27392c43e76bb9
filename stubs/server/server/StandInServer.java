// Stand-in for the app's servers (one small program on loopback): the gateway
// (/rainbow-gateway?method=…, Gateway), the IM part's REST calls (/RainbowChatServer/rest/…, ImRest) and its
// socket relay (ImRelay, on port + 1), the Aliyun OSS object store (PutObject by HTTP PUT, served back by GET)
// and the IM file servlets (/RainbowChatServer/…Uploader, …Downloader). Everything it answers comes from
// what the app sent it before. Start: StandInServer.start(0) or `java server.StandInServer [port]`.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request on one loopback HTTP port: handle() routes each request by path and verb to
 * the gateway, to the IM REST calls, to the IM upload and download servlets, or to object PUT and
 * GET. All uploads and PUTs go into one shared in-memory files map, which the GET and Downloader
 * paths read back. The relay binds the HTTP port plus one, so start(0) retries up to about 20
 * times if that next port is taken. Chunked IM uploads collect their parts in the gateway's chunks
 * map until all of them are in.
 */
public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Gateway gateway = new Gateway();
    final ImRelay relay;
    final ImRest imRest;
    /** stored files: path (OSS object path, or IM file name key) -> bytes */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        try {
            relay = new ImRelay(gateway, http.getAddress().getPort() + 1);
        } catch (IOException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        imRest = new ImRest(gateway, relay);
        http.start();
    }

    /** port 0: a free loopback port whose next port is free too (for the relay) */
    public static StandInServer start(int port) {
        for (int tries = 0; ; tries++) {
            try {
                return new StandInServer(port);
            } catch (IOException e) {
                if (port != 0 || tries > 20) throw new IllegalStateException(e);
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to this phone. */
    public String smsCode(String phone) {
        return gateway.smsCode(phone);
    }

    /** Stores a record (JSON object text) where the gateway read call `method` answers from, e.g.
     *  store("rbcloud.user.common.advert", "{\"location\":2,\"imageUrl\":…}"): data that only the
     *  operator's back office would enter. Answers the stored record with its new id. */
    public String store(String method, String json) {
        return gateway.store(method, JsonParser.parseString(json).getAsJsonObject()).toString();
    }

    public void stop() {
        relay.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String verb = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.endsWith("/rainbow-gateway") || path.startsWith("/system/zone/")) {
                String method = path.startsWith("/system/zone/") ? "system.zone." + path.substring(13) : q.remove("method");
                JsonElement in = null;
                Map<String, byte[]> uploaded = new LinkedHashMap<>();
                if (type.contains("multipart/")) {
                    Map<String, String> parts = new LinkedHashMap<>();
                    multipart(body, type, parts, uploaded);
                    q.putAll(parts);
                } else if (type.contains("x-www-form-urlencoded")) {
                    q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                } else if (body.length > 0) {
                    in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                }
                send(ex, 200, "application/json;charset=utf-8",
                        gateway.call(method, verb.equals("GET"), q, in, ex.getRequestHeaders().getFirst("token"), uploaded).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/RainbowChatServer/rest/")) {
                JsonElement in = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : new JsonObject();
                send(ex, 200, "application/json;charset=utf-8",
                        imRest.call(path.substring(24), in.getAsJsonObject()).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/RainbowChatServer/") && verb.equals("POST")) {
                imUpload(ex, path, q, body, type);
            } else if (path.startsWith("/RainbowChatServer/")) {
                imDownload(ex, q);
            } else if (verb.equals("PUT")) {
                ossPut(ex, URLDecoder.decode(path, "UTF-8"), body);
            } else {
                byte[] f = files.get(URLDecoder.decode(path, "UTF-8"));
                // A missing object gets a plain-text 404 here, whereas OSS answers a GET of an
                // absent key with an XML error body whose code is NoSuchKey.
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "application/octet-stream", f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** OSS PutObject: PUT /bucket/object (path style); kept under both /bucket/object and /object,
     *  since the app later fetches https://bucket.oss-…/object, i.e. /object here. */
    private void ossPut(HttpExchange ex, String path, byte[] body) throws Exception {
        // Every PUT body is stored as sent, and all request headers are ignored; OSS instead
        // rejects a PutObject whose Content-MD5 header does not match the body.
        files.put(path, body);
        int slash = path.indexOf('/', 1);
        if (slash > 0) files.put(path.substring(slash), body);
        StringBuilder etag = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
        ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        ex.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        send(ex, 200, "text/plain", new byte[0]);
    }

    private static long crc64(byte[] data) {
        long crc = -1;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    /** IM file servlets. POST …Uploader: multipart/form-data with text fields file_name (or fileName) and, for
     *  the chunked big-file / short-video uploads, fileMd5 (or file_md5), chunk (its number, from 1) and chunk_count,
     *  plus one file part; each POST of a chunked upload keeps its chunk at its number, and once all chunk_count
     *  chunks are in, the whole file is served; answers "1". GET …Downloader: the first held of
     *  the files named by file_name, thumb_image_file_name, file_md5 or, for a short video's thumbnail,
     *  video_file_md5 (from byte skip_length on), 404 if none. */
    private void imUpload(HttpExchange ex, String path, Map<String, String> q, byte[] body, String type) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>(q);
        Map<String, byte[]> data = new LinkedHashMap<>();
        if (type.contains("multipart/")) multipart(body, type, fields, data);
        else data.put(fields.getOrDefault("file_name", ""), body);
        for (Map.Entry<String, byte[]> e : data.entrySet()) {
            String md5 = first(fields, "fileMd5", "file_md5");
            String name = first(fields, "file_name", "fileName");
            if (md5 != null) {
                Map<Integer, byte[]> held = gateway.chunks.computeIfAbsent(md5, k -> new java.util.concurrent.ConcurrentSkipListMap<>());
                held.put(Integer.parseInt(fields.get("chunk")), e.getValue());
                if (held.size() < Integer.parseInt(fields.get("chunk_count"))) continue;
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (byte[] c : held.values()) joined.write(c);
                byte[] all = joined.toByteArray();
                files.put(md5, all);
                if (name != null) files.put(name, all);
                gateway.whole.add(md5);
            } else {
                files.put(name != null ? name : e.getKey(), e.getValue());
            }
        }
        send(ex, 200, "text/plain", "1".getBytes());
    }

    private void imDownload(HttpExchange ex, Map<String, String> q) throws IOException {
        String thumb = q.get("video_file_md5") == null ? null : q.get("video_file_md5") + ".jpg"; // a thumbnail is kept as <video md5>.jpg
        byte[] f = null;
        for (String key : new String[]{q.get("file_name"), q.get("thumb_image_file_name"), q.get("file_md5"), q.get("fileMd5"), thumb})
            if (f == null && key != null) f = files.get(key);
        if (f == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        int skip = q.containsKey("skip_length") ? (int) Math.min(f.length, Long.parseLong(q.get("skip_length"))) : 0;
        byte[] out = new byte[f.length - skip];
        System.arraycopy(f, skip, out, 0, out.length);
        send(ex, 200, "application/octet-stream", out);
    }

    private static String first(Map<String, String> m, String... keys) {
        for (String k : keys) if (m.get(k) != null && !m.get(k).isEmpty()) return m.get(k);
        return null;
    }

    /** Splits a multipart body: text parts into fields, file parts (with filename) into files (by filename). */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String h = part.substring(0, head), v = part.substring(head + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] bytes = v.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null && files != null) files.put(file, bytes);
            else if (file != null) fields.put(name, file);
            else if (name != null) fields.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String header, String name) {
        int i = header.indexOf(" " + name + "=\"");
        if (i < 0) i = header.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int from = i + name.length() + 3;
        return header.substring(from, header.indexOf('"', from));
    }

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

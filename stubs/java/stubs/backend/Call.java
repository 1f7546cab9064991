// Part of the backend stand-in: one request as a handler sees it (body fields, uploaded files, the caller).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The body is read alike whether it came as JSON, a form or multipart: {@link #body} holds its fields (the
 * signing fields removed), {@link #files} the uploaded files by part name. Values the app sends as strings
 * or numbers are read either way.
 */
public class Call {
    public final String path;
    public final Headers headers;
    public final JsonObject body = new JsonObject();
    public final Map<String, Upload> files = new HashMap<>();
    public final Store store;
    /** The "msg" of a successful answer. */
    public String msg = "操作成功";
    private final String base;

    public static class Upload {
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    Call(BackendServer server, String path, Headers headers, byte[] raw) {
        this.path = path;
        this.headers = headers;
        this.store = server.store();
        this.base = server.url();
        String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            readMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    body.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        } else if (!text.isBlank()) {
            try {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    parsed.getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
                }
            } catch (RuntimeException e) {
                System.err.println("[backend] unreadable body on " + path + ": " + text);
            }
        }
        for (String sign : new String[]{"appTimeStamp", "appNonce", "appSign", "uin"}) {
            body.remove(sign);
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The field as text, "" when absent or null. */
    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public int integer(String key, int fallback) {
        BigDecimal d = decimal(key);
        return d == null ? fallback : d.intValue();
    }

    public long number(String key, long fallback) {
        BigDecimal d = decimal(key);
        return d == null ? fallback : d.longValue();
    }

    public BigDecimal decimal(String key) {
        try {
            return new BigDecimal(str(key).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public JsonArray array(String key) {
        JsonElement e = body.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                return new JsonArray();
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The user of the accessToken header; answers 401 when it is missing or unknown. */
    public Store.User user() {
        Store.User user = userOrNull();
        if (user == null) {
            throw new ApiError(401, "token错误");
        }
        return user;
    }

    public Store.User userOrNull() {
        return store.userByToken(header("accessToken"));
    }

    /** An image named in the data as a URL the app can load: relative names are served by this server. */
    public String img(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name;
        }
        return base + (name.startsWith("/") ? name.substring(1) : name);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void readMultipart(byte[] raw, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(raw, mark, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, split - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, split + 4, next - 2);
            String name = param(head, "name");
            String filename = param(head, "filename");
            if (filename == null) {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.filename = filename;
                upload.bytes = content;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring(13).trim();
                    }
                }
                files.put(name, upload);
            }
            at = next;
        }
    }

    private static String param(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

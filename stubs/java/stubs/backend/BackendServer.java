// Part of the backend stand-in: the app's server on 127.0.0.1, in memory, answering in the app's envelope.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Every endpoint is a POST registered by an {@link Area}; the answer is HTTP 200 with
 * {"code":100,"msg":…,"data":…}, or the code and message of the {@link ApiError} a handler throws.
 * Unknown paths answer code 404 and are logged. Images named in the data are served by GET /img/…; a Range
 * header gets that part of the image, as a download asks.
 */
public class BackendServer {
    public static final String DATA_FILE = "stubs/backend-data.json";

    /** The areas whose endpoints the server serves; a new area is one class added here. */
    static List<Area> areas() {
        List<Area> list = new ArrayList<>();
        list.add(new AccountApi());
        list.add(new MallApi());
        list.add(new CartApi());
        list.add(new FeedbackApi());
        list.add(new ServiceApi());
        list.add(new MessageApi());
        list.add(new NearApi());
        list.add(new ProductApi());
        list.add(new ShopApi());
        list.add(new AddressApi());
        list.add(new OrderApi());
        list.add(new AfterSaleApi());
        list.add(new ReviewCentreApi());
        list.add(new CouponApi());
        list.add(new ActivityApi());
        list.add(new GroupBuyApi());
        list.add(new FavoriteApi());
        list.add(new OrderSubmitApi());
        list.add(new PayApi());
        list.add(new SecurityApi());
        list.add(new ZoneApi());
        list.add(new SearchApi());
        list.add(new UnionApi());
        return list;
    }

    /** One endpoint: computes the data from the call, or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Call c);
    }

    /** A group of endpoints that registers its paths. */
    public interface Area {
        void register(BackendServer server);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Path dataFile;
    private Store store;
    private HttpServer http;

    public BackendServer() {
        this(Paths.get(System.getProperty("backend.data", DATA_FILE)));
    }

    public BackendServer(Path dataFile) {
        this.dataFile = dataFile;
        for (Area area : areas()) {
            area.register(this);
        }
    }

    public void post(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            System.err.println("[backend] served twice: " + path);
        }
    }

    /** Reads the data file and listens on 127.0.0.1 at the port (0 = any free port). */
    public BackendServer start(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** Throws away what the calls wrote and reads the data file again. */
    public synchronized void reset() throws IOException {
        store = Store.load(dataFile);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized Store store() {
        return store;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = image(path);
                java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                        .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
                if (range.matches() && Integer.parseInt(range.group(1)) < png.length) { // a download asks for a part
                    int from = Integer.parseInt(range.group(1));
                    int to = range.group(2).isEmpty() ? png.length - 1 : Math.min(Integer.parseInt(range.group(2)), png.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + png.length);
                    byte[] part = java.util.Arrays.copyOfRange(png, from, to + 1);
                    ex.sendResponseHeaders(206, part.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(part);
                    }
                    return;
                }
                send(ex, png);
                return;
            }
            Handler handler = "POST".equals(ex.getRequestMethod()) ? routes.get(path) : null;
            Map<String, Object> answer;
            if (handler == null) {
                System.err.println("[backend] no such endpoint: " + ex.getRequestMethod() + " " + path);
                answer = obj("code", 404, "msg", "no such endpoint: " + path);
            } else {
                answer = answer(handler, new Call(this, path, ex.getRequestHeaders(), body));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            send(ex, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> answer(Handler handler, Call c) {
        try {
            Object data = handler.handle(c);
            return obj("code", 100, "msg", c.msg, "data", data);
        } catch (ApiError e) {
            return obj("code", e.code, "msg", e.getMessage(), "data", e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return obj("code", 500, "msg", "服务器异常：" + e);
        }
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small square in a colour taken from the image's name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Starts the server on the given port (default 8090) and data file, and waits. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        server.start(port);
        System.out.println("[backend] serving " + server.url() + " from " + server.dataFile);
        Thread.currentThread().join();
    }
}

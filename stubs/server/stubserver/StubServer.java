package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, used by the tests and the start: answers the app's form POSTs
 * from in-memory state seeded from stubs/server/data.json, in the {code, message, data} envelope.
 * The seed's picture paths ("/static/...") go out as whole addresses at this server, which serves each
 * picture (GET /static/&lt;kind&gt;/&lt;name&gt;.png) as a small PNG of one colour that follows its kind and name.
 */
public class StubServer {
    public static final int PORT = 18086;
    public static final String DEFAULT_AVATAR = StartArea.BASE + "static/avatar/default.png";
    private static final String[] PICTURES = {"avatar", "cover", "banner", "voice", "game", "gift", "lunbo", "qrcode", "firstcharge", "boot"};
    private static StubServer instance;

    public interface Handler { Object handle(Map<String, String> form) throws ApiError; }

    /** A file the server serves by GET: its bytes for the rest of the path after the prefix, null if none. */
    public interface FileHandler { byte[] handle(String name); }

    /** One part of the backend: registers its endpoints; reset() seeds its state from its keys of data.json. */
    public interface Area {
        void register(StubServer server);
        void reset(JsonObject seed);
    }

    public static class ApiError extends Exception {
        public final int code;
        public ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** A list answer: one page of items as data, with npi (the next page, -1 after the last) beside it. */
    public static class Page {
        public final List<?> data;
        public final int npi;
        public Page(List<?> data, int npi) { this.data = data; this.npi = npi; }
    }

    public static class User {
        public String uid, phone, nickname, avatar, level, token, sig;
        public int goodnum_type;
        public boolean auth, ismanager, tourist;
    }

    public static class Sms {
        public final String phone, areaCode, type, code;
        Sms(String phone, String areaCode, String type, String code) {
            this.phone = phone; this.areaCode = areaCode; this.type = type; this.code = code;
        }
    }

    static class Seed { List<User> users = new ArrayList<>(); }

    public final SharedArea shared = new SharedArea();
    private final List<Area> areas = Arrays.asList(shared, new StartArea(), new MenuArea(), new TabArea(), new RoomArea());
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Sms> sms = new ArrayList<>();
    private int nextUid;

    private StubServer() {
        on("/live/login", this::login);
        on("/live/sendSmsOverseas", this::sendSmsOverseas);
        for (String kind : PICTURES) onFile("/static/" + kind + "/", name -> name.endsWith(".png") ? picture(kind + "/" + name) : null);
        for (Area a : areas) a.register(this);
    }

    public static synchronized StubServer start() {
        if (instance != null) return instance;
        StubServer s = new StubServer();
        s.reset();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(http::start); // the dispatcher thread inherits daemon status
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server cannot start on port " + PORT, e);
        }
        return instance = s;
    }

    public static synchronized StubServer get() { return instance; }

    public synchronized void on(String path, Handler handler) { routes.put(path, handler); }

    public synchronized void onFile(String prefix, FileHandler handler) { files.put(prefix, handler); }

    /** The part of the backend of class cls. */
    public <A extends Area> A area(Class<A> cls) {
        for (Area a : areas) if (cls.isInstance(a)) return cls.cast(a);
        throw new IllegalArgumentException(cls.getName());
    }

    public synchronized void reset() {
        JsonObject root;
        try {
            String path = System.getProperty("stubserver.data", "stubs/server/data.json");
            root = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("stub server seed not readable", e);
        }
        whole(root);
        users.clear(); sms.clear(); requests.clear(); lastForms.clear();
        nextUid = 100001;
        for (User u : gson.fromJson(root, Seed.class).users) {
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        for (Area a : areas) a.reset(root);
    }

    /** e with each picture path in it ("/static/...") made a whole address at this server. */
    private static JsonElement whole(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("/static/")) return new JsonPrimitive(StartArea.BASE + e.getAsString().substring(1));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, whole(e.getAsJsonArray().get(i)));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(whole(m.getValue()));
        return e;
    }

    /** A small PNG of one colour, the picture's own (from its kind and name). */
    static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((path.hashCode() >>> 8) & 0xff) / 256f, 0.6f, 0.9f);
        for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public synchronized List<String> requests() { return new ArrayList<>(requests); }
    public synchronized Map<String, String> lastForm(String path) { return lastForms.get(path); }
    public synchronized List<Sms> smsSent() { return new ArrayList<>(sms); }
    public synchronized User userByUid(String uid) { return users.get(uid); }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Map.Entry<String, FileHandler> f : files.entrySet()) {
            if (!"GET".equals(ex.getRequestMethod()) || !path.startsWith(f.getKey())) continue;
            byte[] bytes;
            synchronized (this) { requests.add(path); bytes = f.getValue().handle(path.substring(f.getKey().length())); }
            ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) { if (bytes != null) os.write(bytes); }
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), form);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        synchronized (this) {
            requests.add(path);
            lastForms.put(path, form);
            Handler h = routes.get(path);
            try {
                if (h == null) {
                    status = 404;
                    body.put("code", 404); body.put("message", "no endpoint " + path); body.put("data", null);
                } else {
                    Object data = h.handle(form);
                    body.put("code", 200); body.put("message", "success");
                    body.put("data", data instanceof Page ? ((Page) data).data : data);
                    if (data instanceof Page) body.put("npi", ((Page) data).npi);
                }
            } catch (ApiError e) {
                body.put("code", e.code); body.put("message", e.getMessage()); body.put("data", null);
            } catch (RuntimeException e) {
                status = 500;
                body.put("code", 500); body.put("message", String.valueOf(e)); body.put("data", null);
            }
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Percent-decodes; a '+' stays '+' (the app sends raw values), undecodable values are kept raw. */
    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return v;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String need(Map<String, String> form, String key, String message) throws ApiError {
        String v = form.get(key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(1001, message);
        return v.trim();
    }

    /** The signed-in user named by the form's uid. */
    User user(Map<String, String> form) throws ApiError {
        User u = users.get(form.get("uid"));
        if (u == null) throw new ApiError(401, "用户不存在");
        return u;
    }

    private Object login(Map<String, String> form) throws ApiError {
        String phone = need(form, "cellphone", "手机号不能为空");
        need(form, "code", "验证码不能为空");
        User u = userByPhone(phone);
        boolean fresh = u == null;
        if (fresh) {
            u = newUser("用户" + phone.substring(Math.max(0, phone.length() - 4)), DEFAULT_AVATAR);
            u.phone = phone;
        }
        return signIn(u, fresh);
    }

    /** A new user with the next uid, level 1. */
    synchronized User newUser(String nickname, String avatar) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nickname = nickname;
        u.avatar = avatar;
        u.level = "1";
        users.put(u.uid, u);
        return u;
    }

    /** Gives u a fresh token and IM sig; the LoginModel answer (is_yyNewReg 1 when fresh). */
    synchronized Map<String, Object> signIn(User u, boolean fresh) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.sig = "sig-" + u.uid + "-" + UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid); m.put("nickname", u.nickname); m.put("avatar", u.avatar);
        m.put("sig", u.sig); m.put("level", u.level); m.put("token", u.token);
        m.put("goodnum_type", u.goodnum_type); m.put("is_yyNewReg", fresh ? 1 : 0);
        m.put("auth", u.auth); m.put("ismanager", u.ismanager);
        return m;
    }

    private Object sendSmsOverseas(Map<String, String> form) throws ApiError {
        String phone = need(form, "cellphone", "手机号不能为空");
        String area = form.containsKey("areaCode") ? form.get("areaCode").trim() : "";
        String prefix = "+" + area.replaceFirst("^\\+", "");
        if (prefix.length() > 1 && phone.startsWith(prefix)) phone = phone.substring(prefix.length());
        sms.add(new Sms(phone, area, form.get("type"), String.format("%06d", random.nextInt(1000000))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cellphone", phone); m.put("areaCode", area);
        return m;
    }
}

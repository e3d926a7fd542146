package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The endpoints of the app's start: switches (data.json "switches"), the host config (pointing every host at this
 * server), auto, tourist and third-party sign-in, the app version, the splash ad's config and the launch image.
 */
public class StartArea implements StubServer.Area {
    public static final String BASE = "http://127.0.0.1:" + StubServer.PORT + "/";
    /** Switch name to value; an unknown name is off. */
    public final Map<String, Boolean> switches = new HashMap<>();
    /** While true the host config fails (the bootstrap host is down). */
    public boolean hostConfigDown;
    private final Map<String, String> openUsers = new HashMap<>();
    private final Map<String, String> accountUsers = new HashMap<>();
    private JsonObject seed;
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.on("/live/switchs", f -> switchAnswer(switches.get(StubServer.need(f, "posi", "posi不能为空"))));
        s.on("/live/getHostConfig", f -> {
            if (hostConfigDown) throw new StubServer.ApiError(503, "服务器维护中");
            return hostConfig();
        });
        s.on("/live/autoLogin", f -> server.signIn(server.user(f), false));
        s.on("/live/touristLogin", f -> {
            StubServer.User u = server.newUser("游客", StubServer.DEFAULT_AVATAR);
            u.nickname = "游客" + u.uid;
            u.tourist = true;
            return server.signIn(u, true);
        });
        s.on("/live/openclientlogin", this::openLogin);
        s.on("/live/accountLogin", this::accountLogin);
        s.on("/live/getVersion", f -> seed.get("version"));
        s.on("/live/getShowAdConf", f -> seed.get("showAdConf"));
        s.on("/live/getBootImg", f -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img", seed.get("bootImg").getAsString());
            return m;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        this.seed = seed;
        switches.clear(); openUsers.clear(); accountUsers.clear();
        hostConfigDown = false;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("switches").entrySet()) switches.put(e.getKey(), e.getValue().getAsBoolean());
    }

    static Map<String, Object> switchAnswer(Boolean on) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isSwitchs", on != null && on);
        return m;
    }

    /** The seed's config with the API, static and web hosts at this server and its page paths made addresses. */
    private JsonObject hostConfig() {
        JsonObject c = seed.getAsJsonObject("hostConfig").deepCopy();
        c.addProperty("host", BASE);
        c.addProperty("staticHost", BASE);
        c.addProperty("webHost", BASE);
        for (String page : new String[]{"shareRoom", "goldHostroy", "payPal"}) c.addProperty(page, BASE + c.get(page).getAsString());
        return c;
    }

    /** Third-party sign-in: the user of that account (referer + token), made on first use. */
    private Object openLogin(Map<String, String> f) throws StubServer.ApiError {
        String key = StubServer.need(f, "referer", "登录方式不能为空") + ":" + StubServer.need(f, "token", "授权失败");
        StubServer.User u = server.userByUid(openUsers.get(key));
        boolean fresh = u == null;
        if (fresh) {
            String name = f.get("nickname");
            u = server.newUser(name == null || name.isEmpty() ? "用户" : name, f.containsKey("headimgurl") ? f.get("headimgurl") : StubServer.DEFAULT_AVATAR);
            openUsers.put(key, u.uid);
        }
        return server.signIn(u, fresh);
    }

    /** Account sign-in (the password is not checked): the user of that account, made on first use; answers its profile. */
    private Object accountLogin(Map<String, String> f) {
        String account = f.containsKey("account") ? f.get("account") : "";
        StubServer.User u = server.userByUid(accountUsers.get(account));
        if (u == null) {
            u = server.newUser("用户", StubServer.DEFAULT_AVATAR);
            u.nickname = "用户" + u.uid;
            accountUsers.put(account, u.uid);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", Integer.parseInt(u.uid)); m.put("nickname", u.nickname); m.put("avatar", u.avatar); m.put("level", u.level);
        return m;
    }
}

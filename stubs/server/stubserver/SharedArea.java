package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * State more than one part reads: the live rooms (LiveModel JSON plus the server's own keys: "tabs",
 * "password", "blacklist"), who follows whom, who has paid, and the transition pass-through.
 * Recharge answers unpaid; only a test's own call (markPaid) changes that.
 */
public class SharedArea implements StubServer.Area {
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    public final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Who is in each room now, by avRoomId. */
    public final Map<String, Set<String>> inRoom = new LinkedHashMap<>();
    /** The rooms, by avRoomId, whose anchor has ended the live (the anchor's program says so). */
    public final Set<String> offline = new HashSet<>();
    private final Set<String> paid = new HashSet<>();
    private final Set<String> transitionDone = new HashSet<>();
    private boolean transitionOn;
    private final List<String> transitionAnchors = new ArrayList<>();
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.on("/app/controlTransitionAnchorList", this::transitionList);
        s.on("/app/controlTransitionUserFinish", this::transitionFinish);
        s.on("/live/getRecharge", this::recharge);
        s.on("/live/enterroom", this::enterroom);
        s.on("/live/getAuthInfo", f -> {
            StubServer.User u = server.user(f);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("authstatus", u.auth ? "1" : "0");
            m.put("yy_authstatus", u.auth ? 1 : 0);
            return m;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        rooms.clear(); follows.clear(); inRoom.clear(); offline.clear(); paid.clear(); transitionDone.clear(); transitionAnchors.clear();
        for (JsonElement r : seed.getAsJsonArray("rooms")) rooms.put(r.getAsJsonObject().get("avRoomId").getAsString(), r.getAsJsonObject());
        JsonObject t = seed.getAsJsonObject("transition");
        transitionOn = t.get("on").getAsBoolean();
        for (JsonElement a : t.getAsJsonArray("anchors")) transitionAnchors.add(a.getAsString());
    }

    /** A test's own call: the user has recharged. */
    public void markPaid(String uid) {
        synchronized (server) { paid.add(uid); }
    }

    public boolean hasPaid(String uid) {
        synchronized (server) { return paid.contains(uid); }
    }

    /** Whom uid follows (the live set; handlers change it under the server's lock). */
    public Set<String> followsOf(String uid) {
        synchronized (server) { return follows.computeIfAbsent(uid, k -> new HashSet<>()); }
    }

    /** The room, or an error the app shows. */
    public JsonObject room(String avRoomId) throws StubServer.ApiError {
        JsonObject r = rooms.get(avRoomId);
        if (r == null) throw new StubServer.ApiError(404, "房间不存在");
        return r;
    }

    private Object transitionList(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        boolean on = transitionOn && !transitionDone.contains(u.uid) && !paid.contains(u.uid);
        List<JsonObject> list = new ArrayList<>();
        if (on) for (String id : transitionAnchors) list.add(room(id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_transition", on ? "1" : "0");
        m.put("list", list);
        return m;
    }

    private Object transitionFinish(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        if ("1".equals(f.get("is_finish"))) transitionDone.add(u.uid); else transitionDone.remove(u.uid);
        return new LinkedHashMap<>();
    }

    /** A blacklisted viewer gets blacklist true; a locked room ("room_password" "1") needs its password as secret. */
    private Object enterroom(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        JsonObject r = room(StubServer.need(f, "rid", "房间不存在"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (r.has("blacklist") && r.getAsJsonArray("blacklist").toString().contains("\"" + u.uid + "\"")) {
            m.put("blacklist", true);
            return m;
        }
        if ("1".equals(r.get("room_password").getAsString()) && !r.get("password").getAsString().equals(f.get("secret")))
            throw new StubServer.ApiError(1002, "密码错误");
        inRoom.computeIfAbsent(r.get("avRoomId").getAsString(), k -> new HashSet<>()).add(u.uid);
        String host = r.getAsJsonObject("host").get("uid").getAsString();
        Map<String, Object> fans = new LinkedHashMap<>();
        fans.put("fans_level", 0);
        fans.put("fans_Name", r.getAsJsonObject("host").get("username").getAsString() + "的粉丝团");
        m.put("blacklist", false);
        m.put("is_live", offline.contains(r.get("avRoomId").getAsString()) ? 0 : 1);
        m.put("is_pk", r.get("topPK").getAsInt() > 0 ? 1 : 0);
        m.put("ismanager", u.ismanager);
        m.put("fans", fans);
        m.put("followed", followsOf(u.uid).contains(host));
        return m;
    }

    private Object recharge(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        if (!Objects.equals(u.token, f.get("token"))) throw new StubServer.ApiError(401, "登录已过期");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isPotential", !paid.contains(u.uid));
        return m;
    }
}

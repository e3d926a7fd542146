package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The endpoints of the main screen: the user, gifts, noble state, announcements, the once-only activity, rooms by
 * password or invite code, switches, pushes received, the resources, whose zips (built from data.json
 * "resources") it serves at GET /static/res/&lt;name&gt;.zip, and the first-recharge offers ("firstRecharge", by
 * place type); office messages ("systemMessages" for type 1,
 * "activityNotices" for others, paged by cpi), feedbacks (stored) and the user's fans groups.
 */
public class MenuArea implements StubServer.Area {
    /** Invite code filled in, by uid. */
    public final Map<String, String> invitedBy = new HashMap<>();
    /** Pushed users who arrived: "uid>auid:type". */
    public final List<String> received = new ArrayList<>();
    /** Feedbacks sent: uid, link, content. */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Set<String> onceShown = new HashSet<>();
    private JsonObject seed;
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.on("/live/getUserInfo", this::userInfo);
        s.on("/live/getGiftList", f -> { server.user(f); return seed.get("gifts"); });
        s.on("/live/gainNobState", f -> {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("vip_level", vipLevel(server.user(f).uid));
            return one("viplevel", level);
        });
        s.on("/live/getAnnounce", f -> { server.user(f); return seed.get("announcements"); });
        s.on("/live/getOnceMsg", f -> one("url", onceShown.add(server.user(f).uid) ? StartArea.BASE + seed.get("onceMsg").getAsString() : null));
        s.on("/live/getAvroom", f -> {
            String uid = server.user(f).uid;
            for (JsonObject r : server.shared.rooms.values())
                if (uid.equals(r.getAsJsonObject("host").get("uid").getAsString())) return one("avRoomId", r.get("avRoomId").getAsString());
            return one("avRoomId", uid);
        });
        s.on("/live/checkpwdroom", f -> {
            server.user(f);
            JsonObject r = server.shared.room(StubServer.need(f, "roomId", "房间不存在"));
            if (r.has("password") && !r.get("password").getAsString().equals(f.get("password"))) throw new StubServer.ApiError(1002, "密码错误");
            return new LinkedHashMap<>();
        });
        s.on("/live/fillInviteCode", this::fillInviteCode);
        s.on("/live/getAndroidSelfUid", f -> one("is_self", seed.get("selfUids").toString().contains("\"" + server.user(f).uid + "\"") ? 1 : 0));
        s.on("/live/getRechargeSwitch", this::userSwitch);
        s.on("/live/getTabHomeSwitch", this::userSwitch);
        s.on("/live/getSanguoGrabList", f -> one("list", seed.get("sanguoGrabList")));
        s.on("/live/needRefreshLists", f -> seed.get("needRefreshLists"));
        s.on("/live/receiveUser", f -> {
            received.add(f.get("uid") + ">" + f.get("auid") + ":" + f.get("type"));
            return new LinkedHashMap<>();
        });
        s.on("/live/resourcesv2", f -> resources());
        s.onFile("/static/res/", this::resourceFile);
        s.on("/live/getFirstRechargeConfig", this::firstRecharge);
        s.on("/live/sysPageInfo", f -> {
            server.user(f);
            List<JsonElement> list = new ArrayList<>();
            seed.getAsJsonArray("1".equals(f.get("type")) ? "systemMessages" : "activityNotices").forEach(list::add);
            return TabArea.page(list, f.get("cpi"));
        });
        s.on("/live/feedBack", f -> {
            Map<String, String> one = new LinkedHashMap<>();
            one.put("uid", server.user(f).uid);
            one.put("link", StubServer.need(f, "link", "联系方式不能为空"));
            one.put("content", StubServer.need(f, "content", "反馈内容不能为空"));
            feedbacks.add(one);
            return new LinkedHashMap<>();
        });
        s.on("/live/getFansGroupList", this::fansGroups);
    }

    /** The fans groups the user is in (data "fansGroups": uid to anchor to fans level), each the IM group "@TGS#fans" + anchor. */
    private Object fansGroups(Map<String, String> f) throws StubServer.ApiError {
        JsonObject levels = seed.getAsJsonObject("fansGroups").getAsJsonObject(server.user(f).uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject r : server.shared.rooms.values()) {
            String anchor = r.getAsJsonObject("host").get("uid").getAsString(), name = r.getAsJsonObject("host").get("username").getAsString();
            if (levels == null || !levels.has(anchor)) continue;
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("group_id", "@TGS#fans" + anchor); g.put("anchorName", name); g.put("fans_Name", name + "的粉丝团");
            g.put("fans_level", levels.get(anchor).getAsInt()); g.put("isNoWords", 0);
            out.add(g);
        }
        return new StubServer.Page(out, -1);
    }

    @Override
    public void reset(JsonObject seed) {
        this.seed = seed;
        invitedBy.clear(); received.clear(); onceShown.clear(); feedbacks.clear();
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private String vipLevel(String uid) {
        JsonElement v = seed.getAsJsonObject("nobles").get(uid);
        return v == null ? "0" : v.getAsString();
    }

    private StubServer.User withToken(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        if (!Objects.equals(u.token, f.get("token"))) throw new StubServer.ApiError(401, "登录已过期");
        return u;
    }

    private Object userInfo(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = withToken(f);
        int fans = 0;
        for (Set<String> followed : server.shared.follows.values()) if (followed.contains(u.uid)) fans++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", Integer.parseInt(u.uid)); m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("level", u.level); m.put("goodnum_type", u.goodnum_type); m.put("vip_level", vipLevel(u.uid));
        m.put("is_tourist", u.tourist ? 1 : 0); m.put("authstatus", u.auth ? 1 : 0);
        m.put("authName", u.auth ? "您已通过实名认证" : "");
        m.put("concern", server.shared.followsOf(u.uid).size()); m.put("fans", fans);
        return m;
    }

    /** The invite code's room; each user fills in one code. */
    private Object fillInviteCode(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        String code = StubServer.need(f, "code", "请输入邀请码");
        if (invitedBy.containsKey(u.uid)) throw new StubServer.ApiError(1004, "已填写过邀请码");
        JsonElement room = seed.getAsJsonObject("inviteCodes").get(code);
        if (room == null) throw new StubServer.ApiError(1003, "邀请码不存在");
        invitedBy.put(u.uid, code);
        return one("room_id", room.getAsString());
    }

    private Object userSwitch(Map<String, String> f) throws StubServer.ApiError {
        withToken(f);
        return StartArea.switchAnswer(server.area(StartArea.class).switches.get(f.get("posi")));
    }

    /** Each resource's version and the address of its zip (or of the licence file). */
    private Object resources() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("resources").entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            boolean zip = r.has("files");
            Map<String, Object> item = one("version", r.get("version"));
            item.put("data", one(zip ? "url" : "androidUrl", StartArea.BASE + "static/res/" + e.getKey() + (zip ? ".zip" : ".lic")));
            m.put(e.getKey(), item);
        }
        return m;
    }

    private byte[] resourceFile(String name) {
        JsonElement r = seed.getAsJsonObject("resources").get(name.replaceFirst("\\.(zip|lic)$", ""));
        if (r == null) return null;
        if (name.endsWith(".lic")) return r.getAsJsonObject().get("licence").getAsString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : r.getAsJsonObject().getAsJsonObject("files").entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The offer of the place type; none (no id) for a type without one. */
    private Object firstRecharge(Map<String, String> f) throws StubServer.ApiError {
        server.user(f);
        JsonElement offer = seed.getAsJsonObject("firstRecharge").get(StubServer.need(f, "type", "type不能为空"));
        return offer == null ? new LinkedHashMap<>() : offer;
    }
}

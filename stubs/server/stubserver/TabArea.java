/*
 * Answers the tab screens' requests from memory: register maps each path to a handler, and reset
 * clears the moments, likes, uploads, invites, managers and voice rooms and refills them from the
 * seed JSON, setting the next moment id one past the highest seeded one. Most handlers resolve the
 * caller with server.user, and rooms and follows are read from server.shared. Paged lists hold
 * PAGE_SIZE items: cpi 2 over 14 items gives items 6 to 11 and next page 3, while the last page
 * gives -1. Tab and invite rooms go out as deep copies without tabs, password and blacklist.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the tabs' requests: room lists by tab ("posi") paged by "cpi", follows, moments and
 * their likes, banners, invites, followed anchors' rooms, voice rooms and room managers.
 */
public class TabArea implements StubServer.Area {
    static final int PAGE_SIZE = 6;
    /** The moments in list order (a published one first), who liked each, and the published files by name. */
    public final List<JsonObject> moments = new ArrayList<>();
    public final Map<String, Set<String>> likedBy = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, List<String>> invites = new LinkedHashMap<>();
    public final Map<String, List<String>> managers = new LinkedHashMap<>();
    private final List<JsonObject> voiceRooms = new ArrayList<>();
    private int nextMoment;
    private JsonArray banners;
    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.on("/live/getRmLiveList", this::liveList);
        s.on("/live/livelistforsmall", this::liveList);
        s.on("/live/setFollow", this::setFollow);
        s.on("/live/clickLike", this::clickLike);
        s.on("/live/getDynamicData", this::moments);
        s.on("/live/publishDynamic", this::publish);
        s.onFile("/static/moment/", name -> name.startsWith("up/") ? uploads.get(name.substring(3)) : StubServer.picture("moment/" + name));
        s.on("/live/getBanner", f -> new StubServer.Page(list(banners), -1));
        s.on("/live/inviteList", f -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (String id : invites.getOrDefault(server.user(f).uid, new ArrayList<>())) rooms.add(shown(server.shared.room(id)));
            return new StubServer.Page(rooms, -1);
        });
        s.on("/live/getCollectList", this::collectList);
        s.on("/live/getLabelRoomList", f -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : voiceRooms) if (r.get("label").getAsString().equals(f.get("label"))) out.add(r);
            return new StubServer.Page(out, -1);
        });
        s.on("/live/getVoiceLiveList", f -> {
            server.user(f);
            return listed(voiceRooms);
        });
        s.on("/live/getVoiceRankList", this::voiceRank);
        s.on("/live/getGroupManageList", this::groupManage);
    }

    @Override
    public void reset(JsonObject seed) {
        moments.clear(); likedBy.clear(); uploads.clear(); nextMoment = 0; invites.clear(); managers.clear(); voiceRooms.clear();
        for (JsonElement m : seed.getAsJsonArray("moments")) {
            JsonObject o = m.getAsJsonObject().deepCopy();
            Set<String> by = new HashSet<>();
            for (JsonElement u : o.remove("likedBy").getAsJsonArray()) by.add(u.getAsString());
            likedBy.put(o.get("id").getAsString(), by);
            nextMoment = Math.max(nextMoment, o.get("id").getAsInt() + 1);
            moments.add(o);
        }
        banners = seed.getAsJsonArray("banners");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("invites").entrySet()) invites.put(e.getKey(), strings(e.getValue()));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("managers").entrySet()) managers.put(e.getKey(), strings(e.getValue()));
        for (JsonElement r : seed.getAsJsonArray("voiceRooms")) voiceRooms.add(r.getAsJsonObject());
    }

    /** The rooms of tab posi (rm, xx, pk, lt; pk by PK score, highest first). */
    private Object liveList(Map<String, String> f) throws StubServer.ApiError {
        server.user(f);
        String tab = f.get("posi");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject r : server.shared.rooms.values()) if (strings(r.get("tabs")).contains(tab)) rooms.add(shown(r));
        if ("pk".equals(tab)) rooms.sort(Comparator.comparingInt((JsonObject r) -> -r.get("pk_score").getAsInt()));
        return page(rooms, f.get("cpi"));
    }

    /** type "2" unfollows followuid, any other follows. */
    private Object setFollow(Map<String, String> f) throws StubServer.ApiError {
        Set<String> follows = server.shared.followsOf(server.user(f).uid);
        String who = StubServer.need(f, "followuid", "关注对象不能为空");
        if ("2".equals(f.get("type"))) follows.remove(who); else follows.add(who);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("followed", follows.contains(who));
        return m;
    }

    /** type 1 likes the moment, 2 takes the like back; each user counts once. */
    private Object clickLike(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        JsonObject m = moment(f.get("id"));
        Set<String> by = likedBy.get(m.get("id").getAsString());
        boolean like = !"2".equals(f.get("type"));
        if (like ? !by.add(uid) : !by.remove(uid)) throw new StubServer.ApiError(1003, like ? "已经点过赞了" : "还没有点赞");
        m.addProperty("likes", m.get("likes").getAsInt() + (like ? 1 : -1));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("point", m.get("likes").getAsString());
        return out;
    }

    private Object moments(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : moments) {
            StubServer.User author = server.userByUid(m.get("uid").getAsString());
            JsonArray pics = m.getAsJsonArray("pics");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", m.get("id").getAsString());
            d.put("type", pics.size() > 0 ? "1" : m.has("video") ? "2" : "0");
            d.put("avatar", author.avatar);
            d.put("nickname", author.nickname);
            d.put("sign", m.get("text").getAsString());
            d.put("img", pics.size() > 0 ? pics.get(0).getAsString() : null);
            d.put("content", m.has("video") ? m.get("video").getAsString() : null);
            d.put("point", m.get("likes").getAsString());
            d.put("is_point", likedBy.get(m.get("id").getAsString()).contains(uid) ? 1 : 2);
            out.add(d);
        }
        return page(out, f.get("cpi"));
    }

    /** A new moment of the user, first in the list: its text, and its files (Base64, comma-joined) kept and served under /static/moment/up/ as pictures (type 1) or its video (type 2). */
    private Object publish(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String text = StubServer.need(f, "content", "请输入您要发送的动态");
        String id = String.valueOf(nextMoment++);
        JsonArray pics = new JsonArray();
        String files = f.getOrDefault("files", "");
        for (String file : files.isEmpty() ? new String[0] : files.split(",")) {
            String name = id + "-" + pics.size();
            uploads.put(name, java.util.Base64.getDecoder().decode(file));
            pics.add(StartArea.BASE + "static/moment/up/" + name);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id); m.addProperty("uid", uid); m.addProperty("text", text); m.addProperty("likes", 0);
        if ("2".equals(f.get("type")) && pics.size() > 0) m.add("video", pics.remove(0));
        m.add("pics", pics);
        moments.add(0, m);
        likedBy.put(id, new HashSet<>());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        return out;
    }

    /** The rooms of the anchors the user follows, as voice-room entries. */
    private Object collectList(Map<String, String> f) throws StubServer.ApiError {
        Set<String> follows = server.shared.followsOf(server.user(f).uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject r : server.shared.rooms.values()) {
            JsonObject host = r.getAsJsonObject("host");
            if (!follows.contains(host.get("uid").getAsString())) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("chat_room_id", r.get("avRoomId").getAsString());
            v.put("chat_room_name", host.get("username").getAsString());
            v.put("chat_room_icon", host.get("avatar").getAsString());
            v.put("chat_online_num", r.get("watchCount").getAsString());
            v.put("mic_list", new String[]{host.get("avatar").getAsString()});
            out.add(v);
        }
        return new StubServer.Page(out, -1);
    }

    /** Voice rooms by head count, highest first; tag > 0 keeps that label only. */
    private Object voiceRank(Map<String, String> f) {
        String tag = f.getOrDefault("tag", "0");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : voiceRooms) if ("0".equals(tag) || r.get("label").getAsString().equals(tag)) out.add(r);
        out.sort(Comparator.comparingInt((JsonObject r) -> -r.get("chat_online_num").getAsInt()));
        return listed(out);
    }

    /** The managers of anchor adminUid (uid when empty); command "del" first removes dellUid. */
    private Object groupManage(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String anchor = f.getOrDefault("adminUid", "").isEmpty() ? uid : f.get("adminUid");
        List<String> ids = managers.computeIfAbsent(anchor, k -> new ArrayList<>());
        if ("del".equals(f.get("command"))) ids.remove(f.get("dellUid"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            StubServer.User u = server.userByUid(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid); m.put("nickname", u.nickname); m.put("avatar", u.avatar);
            out.add(m);
        }
        return page(out, f.get("cpi"));
    }

    private JsonObject moment(String id) throws StubServer.ApiError {
        for (JsonObject m : moments) if (m.get("id").getAsString().equals(id)) return m;
        throw new StubServer.ApiError(404, "动态不存在");
    }

    /** Page cpi (from 1) of items, PAGE_SIZE a page. */
    static StubServer.Page page(List<?> items, String cpi) {
        int p = cpi == null || cpi.isEmpty() ? 1 : Math.max(1, Integer.parseInt(cpi.trim()));
        int from = Math.min(items.size(), (p - 1) * PAGE_SIZE), to = Math.min(items.size(), from + PAGE_SIZE);
        return new StubServer.Page(new ArrayList<>(items.subList(from, to)), to < items.size() ? p + 1 : -1);
    }

    /** The room as the app sees it: without the server's own keys. */
    private static JsonObject shown(JsonObject room) {
        JsonObject r = room.deepCopy();
        r.remove("tabs"); r.remove("password"); r.remove("blacklist");
        return r;
    }

    private static Map<String, Object> listed(List<?> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", items);
        return m;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    private static List<String> strings(JsonElement a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }
}

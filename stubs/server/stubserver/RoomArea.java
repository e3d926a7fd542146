package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the app's room requests: entering and leaving (SharedArea.inRoom), follow (SharedArea.follows),
 * watch tasks, pollen, link-mic, PK streams (data "pk"), games (data "games"), reports, shares, the room's state and
 * audience, and gifts paid with coins (data "coins", prices from "gifts").
 */
public class RoomArea implements StubServer.Area {
    private StubServer server;
    private final List<JsonObject> games = new ArrayList<>();
    private final List<JsonObject> pk = new ArrayList<>();
    private final List<JsonObject> lunbo = new ArrayList<>();
    private final Map<String, Integer> watchRewards = new HashMap<>();
    private final Map<String, Integer> roomPollen = new HashMap<>();
    private final Map<String, Integer> userPollen = new HashMap<>();
    private final Map<String, Set<String>> watchDone = new HashMap<>();
    private final Set<String> timerSuspended = new HashSet<>();
    /** Link-mic requests: viewer uid to avRoomId. */
    private final Map<String, String> linkMic = new HashMap<>();
    /** Mixed link-mics: viewer uid to when the mix began. */
    private final Map<String, Long> mixed = new HashMap<>();
    /** Coins per user, and the value of the gifts each anchor uid received. */
    public final Map<String, Integer> coins = new HashMap<>(), received = new HashMap<>();
    private final Map<String, Integer> giftPrices = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** Shares per anchor uid. */
    public final Map<String, Integer> shares = new HashMap<>();
    /** Statistics events: "event:hostuid" to how often it came. */
    public final Map<String, Integer> buries = new HashMap<>();

    @Override
    public void register(StubServer s) {
        server = s;
        s.on("/live/getEnterRoom", this::enter);
        s.on("/live/getOutRoom", f -> {
            String uid = server.user(f).uid;
            for (JsonObject r : server.shared.rooms.values())
                if (r.get("chatRoomId").getAsString().equals(f.get("chatRoomId"))) {
                    Set<String> in = server.shared.inRoom.get(r.get("avRoomId").getAsString());
                    if (in != null) in.remove(uid);
                    return new LinkedHashMap<>();
                }
            throw new StubServer.ApiError(404, "房间不存在");
        });
        s.on("/live/suspendtimer", f -> {
            timerSuspended.add(server.user(f).uid);
            return new LinkedHashMap<>();
        });
        s.on("/live/roomLunbo", f -> {
            server.user(f);
            hostRoom(StubServer.need(f, "hostuid", "主播不存在"));
            return listOf(lunbo);
        });
        s.on("/live/userwatchtask", this::watchTask);
        s.on("/live/followUser", this::follow);
        s.on("/live/collectPollen", this::collectPollen);
        s.on("/live/sendLMRequest", f -> {
            String uid = server.user(f).uid;
            String rid = server.shared.room(StubServer.need(f, "rid", "房间不存在")).get("avRoomId").getAsString();
            if (linkMic.containsKey(uid)) throw new StubServer.ApiError(1007, "已申请连麦");
            linkMic.put(uid, rid);
            return new LinkedHashMap<>();
        });
        s.on("/live/getMypushurl", f -> {
            String uid = server.user(f).uid;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pushUrl", "rtmp://127.0.0.1/live/lm_" + linkRoom(uid) + "_" + uid);
            return m;
        });
        s.on("/live/linkMicSureToMix", f -> {
            String uid = server.user(f).uid;
            if (!linkRoom(uid).equals(f.get("rid"))) throw new StubServer.ApiError(1008, "未申请连麦");
            mixed.put(uid, System.currentTimeMillis());
            return new LinkedHashMap<>();
        });
        s.on("/live/endLM", f -> {
            String uid = server.user(f).uid;
            linkRoom(uid);
            linkMic.remove(uid);
            mixed.remove(uid);
            return new LinkedHashMap<>();
        });
        s.on("/live/getPKsteamurl", this::pkStream);
        s.on("/live/getRoomInfo", f -> {
            server.user(f);
            String rid = server.shared.room(StubServer.need(f, "rid", "房间不存在")).get("avRoomId").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lm_time", 0);
            for (Map.Entry<String, Long> e : mixed.entrySet())
                if (rid.equals(linkMic.get(e.getKey()))) {
                    m.put("lm_time", (System.currentTimeMillis() - e.getValue()) / 1000 + 1);
                    m.put("lm_avatar", server.userByUid(e.getKey()).avatar);
                }
            return m;
        });
        s.on("/live/getRoomMember", f -> {
            server.user(f);
            String rid = server.shared.room(StubServer.need(f, "rid", "房间不存在")).get("avRoomId").getAsString();
            List<Map<String, String>> list = new ArrayList<>();
            for (String uid : server.shared.inRoom.getOrDefault(rid, new HashSet<>())) {
                Map<String, String> u = new LinkedHashMap<>();
                u.put("uid", uid);
                u.put("nickname", server.userByUid(uid).nickname);
                list.add(u);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("npi", -1);
            return m;
        });
        s.on("/live/sendGift", this::sendGift);
        s.on("/live/queryGameConfig", f -> {
            server.user(f);
            return listOf(games);
        });
        s.on("/live/getReport", f -> {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("uid", server.user(f).uid);
            report.put("touid", hostRoom(StubServer.need(f, "touid", "主播不存在")).getAsJsonObject("host").get("uid").getAsString());
            report.put("reason", StubServer.need(f, "reason", "请选择举报原因"));
            reports.add(report);
            int n = 0;
            for (Map<String, String> r : reports) if (r.get("touid").equals(report.get("touid"))) n++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reports", n);
            return m;
        });
        s.on("/live/getQrCodeImage", f -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ercode_image", "http://127.0.0.1:" + StubServer.PORT + "/static/qrcode/" + server.user(f).uid + ".png");
            return m;
        });
        s.on("/live/buryStatistic", f -> {
            server.user(f);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", buries.merge(StubServer.need(f, "event", "缺少事件") + ":" + f.get("hostuid"), 1, Integer::sum));
            return m;
        });
        s.on("/live/identityAuth", f -> {
            StubServer.User u = server.user(f);
            StubServer.need(f, "realname", "请填写真实姓名");
            StubServer.need(f, "idcard", "请填写身份证号");
            u.auth = true;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("authstatus", "1");
            return m;
        });
        s.on("/live/sharecallback", f -> {
            server.user(f);
            String to = hostRoom(StubServer.need(f, "touid", "主播不存在")).getAsJsonObject("host").get("uid").getAsString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shares", shares.merge(to, 1, Integer::sum));
            return m;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        games.clear(); pk.clear(); lunbo.clear(); watchRewards.clear(); roomPollen.clear(); userPollen.clear();
        watchDone.clear(); timerSuspended.clear(); linkMic.clear(); mixed.clear(); reports.clear(); shares.clear(); buries.clear();
        coins.clear(); received.clear(); giftPrices.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("coins").entrySet()) coins.put(e.getKey(), e.getValue().getAsInt());
        for (JsonElement g : seed.getAsJsonObject("gifts").getAsJsonArray("coinGrabs"))
            giftPrices.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject().get("price").getAsInt());
        for (JsonElement g : seed.getAsJsonArray("games")) games.add(g.getAsJsonObject());
        for (JsonElement p : seed.getAsJsonArray("pk")) pk.add(p.getAsJsonObject());
        for (JsonElement l : seed.getAsJsonArray("lunbo")) lunbo.add(l.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("watchTasks").entrySet()) watchRewards.put(e.getKey(), e.getValue().getAsInt());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pollen").entrySet()) roomPollen.put(e.getKey(), e.getValue().getAsInt());
    }

    private static Map<String, Object> listOf(List<JsonObject> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("npi", -1);
        return m;
    }

    private JsonObject hostRoom(String hostUid) throws StubServer.ApiError {
        for (JsonObject r : server.shared.rooms.values())
            if (r.getAsJsonObject("host").get("uid").getAsString().equals(hostUid)) return r;
        throw new StubServer.ApiError(404, "主播不存在");
    }

    private String linkRoom(String uid) throws StubServer.ApiError {
        String rid = linkMic.get(uid);
        if (rid == null) throw new StubServer.ApiError(1008, "未申请连麦");
        return rid;
    }

    /** Entering the room the viewer moved to: no password asked; a blacklisted viewer gets blacklist true; the watch timer runs again. */
    private Object enter(Map<String, String> f) throws StubServer.ApiError {
        StubServer.User u = server.user(f);
        JsonObject r = server.shared.room(StubServer.need(f, "rid", "房间不存在"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (r.has("blacklist") && r.getAsJsonArray("blacklist").toString().contains("\"" + u.uid + "\"")) {
            m.put("blacklist", true);
            return m;
        }
        server.shared.inRoom.computeIfAbsent(r.get("avRoomId").getAsString(), k -> new HashSet<>()).add(u.uid);
        timerSuspended.remove(u.uid);
        JsonObject host = r.getAsJsonObject("host");
        Map<String, Object> fans = new LinkedHashMap<>();
        fans.put("fans_level", 0);
        fans.put("fans_Name", host.get("username").getAsString() + "的粉丝团");
        m.put("blacklist", false);
        m.put("is_live", server.shared.offline.contains(r.get("avRoomId").getAsString()) ? 0 : 1);
        m.put("is_pk", r.get("topPK").getAsInt() > 0 ? 1 : 0);
        m.put("ismanager", u.ismanager);
        m.put("fans", fans);
        m.put("followed", server.shared.followsOf(u.uid).contains(host.get("uid").getAsString()));
        return m;
    }

    /** The user pays gift giftid's price in coins to anchor touid; too few coins refuse it. */
    private Object sendGift(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String anchor = hostRoom(StubServer.need(f, "touid", "主播不存在")).getAsJsonObject("host").get("uid").getAsString();
        Integer price = giftPrices.get(StubServer.need(f, "giftid", "礼物不存在"));
        if (price == null) throw new StubServer.ApiError(404, "礼物不存在");
        int coin = coins.getOrDefault(uid, 0);
        if (price > coin) throw new StubServer.ApiError(1009, "金币不足，请先充值");
        coins.put(uid, coin - price);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin", coin - price);
        m.put("received", received.merge(anchor, price, Integer::sum));
        return m;
    }

    /** A day's watch task (seconds "600" or "1800") pays its reward once. */
    private Object watchTask(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String time = StubServer.need(f, "time", "任务不存在");
        Integer reward = watchRewards.get(time);
        if (reward == null) throw new StubServer.ApiError(1001, "任务不存在");
        if (timerSuspended.contains(uid)) throw new StubServer.ApiError(1003, "观看已暂停");
        if (!watchDone.computeIfAbsent(uid, k -> new HashSet<>()).add(time)) throw new StubServer.ApiError(1003, "任务已完成");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time);
        m.put("reward", reward);
        return m;
    }

    /** follow "true" follows the anchor followuid, anything else unfollows. */
    private Object follow(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String anchor = hostRoom(StubServer.need(f, "followuid", "主播不存在")).getAsJsonObject("host").get("uid").getAsString();
        if (anchor.equals(uid)) throw new StubServer.ApiError(1004, "不能关注自己");
        Set<String> mine = server.shared.followsOf(uid);
        if ("true".equals(f.get("follow"))) mine.add(anchor); else mine.remove(anchor);
        int fans = 0;
        for (Set<String> s : server.shared.follows.values()) if (s.contains(anchor)) fans++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("followed", mine.contains(anchor));
        m.put("fans", fans);
        return m;
    }

    /** Takes the room's pollen into the user's; an empty room refuses. */
    private Object collectPollen(Map<String, String> f) throws StubServer.ApiError {
        String uid = server.user(f).uid;
        String rid = server.shared.room(StubServer.need(f, "rid", "房间不存在")).get("avRoomId").getAsString();
        int n = roomPollen.getOrDefault(rid, 0);
        if (n == 0) throw new StubServer.ApiError(1006, "暂无花粉可领取");
        roomPollen.put(rid, 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pollen", n);
        m.put("total", userPollen.merge(uid, n, Integer::sum));
        return m;
    }

    /** The streams of the PK room rid is in: the starter's (suid) and its partner's. */
    private Object pkStream(Map<String, String> f) throws StubServer.ApiError {
        server.user(f);
        String rid = StubServer.need(f, "rid", "房间不存在");
        for (JsonObject p : pk) {
            String suid = p.get("suid").getAsString(), ruid = p.get("ruid").getAsString();
            if (!rid.equals(suid) && !rid.equals(ruid)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_new_pk", p.get("is_new_pk").getAsInt());
            m.put("suid", Integer.parseInt(suid));
            m.put("splayUrl", server.shared.room(suid).get("steamurl"));
            m.put("rplayUrl", server.shared.room(ruid).get("steamurl"));
            return m;
        }
        throw new StubServer.ApiError(1005, "主播不在PK中");
    }
}

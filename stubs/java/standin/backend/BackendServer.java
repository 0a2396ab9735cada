// Stand-in for the app's backend HTTP server: a small loopback server with its own in-memory state
// (users, tokens, rooms, games, orders, account logs, addresses, sign-ins, notices), answering
// POST /<module>/<path> form requests with flat JSON {"errno":0,"errmsg":"",...} and serving
// small generated files under /file/v1/.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final int[] SIGNIN_COINS = {5, 5, 10, 10, 15, 15, 30};
    private static final int SIGNIN_POINTS = 10, POINTS_PER_COIN = 10, INVITE_COINS = 20;
    private static final int FREE_DOLLS = 2, SHIP_COINS = 20;
    private static volatile BackendServer current;

    private final HttpServer http;
    private final String base;
    private final Map<String, User> logins = new HashMap<>(), wechat = new HashMap<>(), tokens = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, RoomSeed> rooms = new LinkedHashMap<>();
    private final Map<Integer, Game> games = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<CoinPack> packs = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<JsonObject> configs = new ArrayList<>();
    private final Map<String, String> plat = new LinkedHashMap<>();
    private final Map<String, String[]> pages = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final byte[] wav = wav();
    private int nextId = 1000;
    private volatile int newestVersion;

    public static class RoomSeed {
        public int roomId, roomCost, maintStatus, isOnline;
        public String name, imageUrl, successImgUrl, maintMessage;
        public List<String> sounds;
        public List<JsonObject> roomDescItems;
        public transient int exchangeCoins;
    }

    static class User {
        int userId, invitorId;
        String nickName, avatar, invitationCode;
        transient String credential;
        transient int coins, availableCoins, points;
        transient final List<Log> bill = new ArrayList<>(), recharge = new ArrayList<>();
        transient final List<Log> gained = new ArrayList<>(), spent = new ArrayList<>();
        transient final List<Address> addresses = new ArrayList<>();
        transient final TreeSet<String> signins = new TreeSet<>();
    }

    static class Game {
        int gameId, userId, roomId, result, exchangeCoins;
        int isExchange, exchangeStatus, isDelivery, shippingStatus, signinStatus;
        String name, imageUrl;
        long endTime;
    }

    static class Log {
        int changedNum;
        String changedType, changedDesc, imageUrl;
        long timestamp;
    }

    static class Address {
        long addressId;
        String consignee, mobile, address;
        int province, city, district, isDefault;
    }

    static class Notice {
        int type;
        String content;
        long createTime;
        transient int userId;
    }

    static class CoinPack {
        int coinsId, isPromotion, unitCoins, unitAmount;
    }

    static class Order {
        String paySN, orderSN, requestBiz, payWay, payParams;
        int payOn;
        transient int userId, coins, amount;
        transient boolean paid;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this);
        seed();
    }

    public static synchronized BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            current = s;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static BackendServer current() {
        return current;
    }

    public String baseUrl() {
        return base;
    }

    public synchronized RoomSeed room(int roomId) {
        return rooms.get(roomId);
    }

    /** The newest app version: the platform config offers it, and its APK is the only one served. */
    public synchronized void setNewestVersion(int versionCode) {
        newestVersion = versionCode;
        plat.put("kAndroidUpgrade", obj("versionCode", String.valueOf(versionCode), "apkUrl", file(apk(versionCode)),
                "updateTitle", "发现新版本", "changeLog", "1. 优化抓取体验\n2. 修复已知问题", "forced", false).toString());
    }

    private static String apk(int versionCode) {
        return "app-" + versionCode + ".apk";
    }

    /** The payment service's word that an order is paid (only a test's paid answer gives it): credits its coins once. */
    public synchronized void markPaid(String orderSN) {
        Order o = orders.get(orderSN);
        if (o == null || o.paid) return;
        o.paid = true;
        recharge(users.get(o.userId), o.coins, String.format("充值%.2f元", o.amount / 100.0));
    }

    /** Called by the game server stand-in when a paid game ends. */
    public synchronized void finishGame(int gameId, boolean win) {
        Game g = games.get(gameId);
        if (g == null || g.result != 0) return;
        g.result = win ? 1 : 2;
        g.endTime = System.currentTimeMillis();
    }

    // ---- seed ----

    private void seed() {
        String[] names = {"粉红兔兔", "小黄鸭", "皮卡熊", "独角兽", "海绵宝宝", "招财猫"};
        int[] costs = {10, 20, 30, 50, 20, 30};
        for (int i = 0; i < names.length; i++) {
            addRoom(i + 1, names[i], costs[i], i == 4 ? 0 : 1, i == 5 ? "机器维护中，请稍后再来" : null);
        }
        User t = addUser("tester-3", "password", "测试玩家3");
        User g = addUser("Guest-001", "password", "游客001");
        User d = addUser(null, null, "小鹿爱抓娃娃");
        addUser("demo-user-1", "YOUR_PASSWORD", "演示用户");
        for (User u : new User[]{t, g}) {
            recharge(u, 500, "充值50.00元");
            points(u, 35, "签到", "签到奖励积分");
        }
        long h = 3600_000L, now = System.currentTimeMillis();
        seedGame(t, 1, 1, now - 50 * h);
        seedGame(t, 2, 2, now - 30 * h);
        seedGame(t, 2, 1, now - 26 * h);
        seedGame(d, 3, 1, now - 5 * h);
        seedGame(d, 1, 1, now - 2 * h);
        Address a = new Address();
        a.addressId = ++nextId;
        a.consignee = "张三";
        a.mobile = "13800000000";
        a.province = 440000;
        a.city = 440100;
        a.district = 440106;
        a.address = "天河路1号";
        a.isDefault = 1;
        t.addresses.add(a);
        notice(null, 40, "欢迎来到抓娃娃！每天签到领金币，邀请好友双方各得" + INVITE_COINS + "金币。");
        int[][] p = {{1, 1, 60, 600}, {2, 1, 130, 1200}, {3, 1, 330, 3000}, {4, 1, 700, 6000}, {5, 0, 1, 10}};
        for (int[] x : p) {
            CoinPack c = new CoinPack();
            c.coinsId = x[0];
            c.isPromotion = x[1];
            c.unitCoins = x[2];
            c.unitAmount = x[3];
            packs.add(c);
        }
        pages.put("xieyi", new String[]{"用户协议", "欢迎使用抓娃娃。使用本应用即表示您同意遵守本协议。"});
        pages.put("signin", new String[]{"每日签到", "每周连续签到7天，金币奖励逐日增加。"});
        pages.put("invite", new String[]{"邀请好友", "好友填写您的邀请码，双方各得" + INVITE_COINS + "金币。"});
        List<JsonObject> banners = new ArrayList<>();
        for (String key : new String[]{"signin", "invite"}) {
            String url = base + "/file/v1/zw/html/" + key + ".html";
            banners.add(obj("title", pages.get(key)[0], "subTitle", pages.get(key)[1], "imageUrl", file("banner/" + key + ".jpg"),
                    "width", 750, "height", 300, "redirectURI", url, "html5", url, "sourceKey", key));
        }
        configs.add(obj("valid", 1, "module", "home", "type", "banner", "data", banners, "sort", 1, "version", 1,
                "configId", 1, "width", 750, "height", 300));
        plat.put("kSignin", obj("domain", base + "/signin/v1/sign_images").toString());
        plat.put("kAndroidTestUUID", "4F76B12E-4B90-4F94-8DA0-E52FA6710865");
        setNewestVersion(Integer.getInteger("standin.newestVersion", 1));
        plat.put("kPrefsAppQRCodeImageUrl", file("qrcode/app.png"));
        plat.put("kPrefsWxServiceId", "zww_kefu");
        plat.put("kPrefsWxServiceQRCodeImageUrl", file("qrcode/service.png"));
        plat.put("kPrefsShareRoomImageUrl", file("share/room.png"));
    }

    private void addRoom(int id, String name, int cost, int online, String maint) {
        RoomSeed r = new RoomSeed();
        r.roomId = id;
        r.name = name;
        r.roomCost = cost;
        r.exchangeCoins = cost * 2;
        r.isOnline = online;
        r.maintStatus = maint == null ? 0 : 1;
        r.maintMessage = maint == null ? "" : maint;
        r.imageUrl = file("room/" + id + ".png");
        r.successImgUrl = file("room/" + id + "_success.png");
        r.sounds = Collections.singletonList(file("sound/bgm.wav"));
        r.roomDescItems = Arrays.asList(obj("imageUrl", file("room/" + id + "_desc1.jpg"), "width", 750, "height", 500),
                obj("imageUrl", file("room/" + id + "_desc2.jpg"), "width", 750, "height", 400));
        rooms.put(id, r);
    }

    private User addUser(String identifier, String credential, String nick) {
        User u = new User();
        u.userId = 10001 + users.size();
        u.nickName = nick == null ? "微信用户" + u.userId : nick;
        u.avatar = file("avatar/" + u.userId + ".png");
        u.invitationCode = "ZW" + u.userId;
        u.credential = credential;
        users.put(u.userId, u);
        if (identifier != null) logins.put(identifier, u);
        return u;
    }

    private void seedGame(User u, int roomId, int result, long endTime) {
        Game g = newGame(u, rooms.get(roomId));
        g.result = result;
        g.endTime = endTime;
    }

    private Game newGame(User u, RoomSeed r) {
        Game g = new Game();
        g.gameId = ++nextId;
        g.userId = u.userId;
        g.roomId = r.roomId;
        g.name = r.name;
        g.imageUrl = r.imageUrl;
        g.exchangeCoins = r.exchangeCoins;
        g.endTime = System.currentTimeMillis();
        games.put(g.gameId, g);
        return g;
    }

    // ---- state changes ----

    private void coins(User u, int delta, String type, String desc) {
        u.coins += delta;
        u.availableCoins += delta;
        u.bill.add(0, log(delta, type, desc));
    }

    private void points(User u, int delta, String type, String desc) {
        u.points += delta;
        (delta > 0 ? u.gained : u.spent).add(0, log(delta, type, desc));
    }

    private void recharge(User u, int n, String desc) {
        coins(u, n, "充值", desc);
        u.recharge.add(0, log(n, "充值", desc));
        notice(u, 10, desc + "成功，获得" + n + "金币");
    }

    private void notice(User u, int type, String content) {
        Notice n = new Notice();
        n.type = type;
        n.content = content;
        n.createTime = System.currentTimeMillis();
        n.userId = u == null ? 0 : u.userId;
        notices.add(0, n);
    }

    private Log log(int n, String type, String desc) {
        Log l = new Log();
        l.changedNum = n;
        l.changedType = type;
        l.changedDesc = desc;
        l.timestamp = System.currentTimeMillis();
        return l;
    }

    private void setDefault(User u, Address a) {
        for (Address x : u.addresses) x.isDefault = x == a ? 1 : 0;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        // Unlike the real file server, which stores and returns uploaded content, nothing here is
        // read from disk. Every png or jpg name gets a generated single-colour tile, every wav
        // name gets the same tone, and only the newest version's APK name is recognised.
        if (path.startsWith("file/v1/")) {
            String name = path.substring(8), ext = name.substring(name.lastIndexOf('.') + 1);
            String[] page = ext.equals("html") ? pages.get(name.substring(name.lastIndexOf('/') + 1, name.length() - 5)) : null;
            if (ext.equals("png") || ext.equals("jpg")) {
                type = "image/png";
                out = images.computeIfAbsent(name, BackendServer::png);
            } else if (ext.equals("wav")) {
                type = "audio/wav";
                out = wav;
            } else if (name.equals(apk(newestVersion))) {
                type = "application/vnd.android.package-archive";
                // The body is a short line of text naming the version, not an installable Android
                // package, even though it is sent with the package-archive content type. An update
                // download therefore succeeds over HTTP but cannot be installed.
                out = ("stand-in apk, versionCode " + newestVersion).getBytes(UTF_8);
            } else if (page != null) {
                type = "text/html; charset=utf-8";
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h3>"
                        + page[0] + "</h3><p>" + page[1] + "</p></body></html>").getBytes(UTF_8);
            } else {
                status = 404;
                type = "text/plain";
                out = "not found".getBytes(UTF_8);
            }
        } else {
            JsonObject r = obj("errno", 0, "errmsg", "");
            try {
                for (Map.Entry<String, JsonElement> e : reply(path, params(ex), ex.getRequestHeaders().getFirst("token")).entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
            } catch (ApiError e) {
                r = obj("errno", e.code, "errmsg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = obj("errno", 1099, "errmsg", "服务器内部错误");
            }
            out = r.toString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonObject reply(String path, Map<String, String> p, String token) throws ApiError {
        switch (path) {
            case "auth/v1/authorize": {
                User u = logins.get(p.get("identifier"));
                if (u == null || !u.credential.equals(p.get("credential"))) throw new ApiError(1001, "账号或密码错误");
                return login(u);
            }
            case "auth/v1/login_with_wechat": {
                String code = p.getOrDefault("code", "");
                if (code.isEmpty()) throw new ApiError(1001, "微信授权失败");
                // Any non-empty code is accepted and is itself the account key, so sending the
                // same code again logs into the same user. No exchange with WeChat's service is
                // made, whereas a real WeChat login trades a one-time code for the user's
                // identity.
                User u = wechat.get(code);
                if (u == null) {
                    wechat.put(code, u = addUser(null, null, null));
                    coins(u, 100, "赠送", "新用户赠送金币");
                }
                return login(u);
            }
            case "plat/v1/plat_config":
                return obj("list", plat.entrySet().stream().map(e -> obj("name", e.getKey(), "value", e.getValue()))
                        .collect(Collectors.toList()));
            case "signin/v1/sign_images": {
                List<JsonObject> list = new ArrayList<>();
                for (int d = 1; d <= SIGNIN_COINS.length; d++) {
                    list.add(obj("rewardImageUrl", file("signin/reward_" + d + ".png"), "signNormalUrl", file("signin/day_" + d + ".png"),
                            "signedUrl", file("signin/signed_" + d + ".png"), "rewardCoins", SIGNIN_COINS[d - 1]));
                }
                return obj("list", list);
            }
        }
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new ApiError(1002, token == null ? "请先登录" : "登录已失效，请重新登录");
        switch (path) {
            case "user/v1/get_user_info":
                return obj("list", ids(p, "ids").stream().map(users::get).filter(x -> x != null).collect(Collectors.toList()));
            case "user/v1/bind_invitation_code": {
                String code = p.getOrDefault("invitation_code", "").trim();
                User inv = users.values().stream().filter(x -> x.invitationCode.equalsIgnoreCase(code)).findFirst().orElse(null);
                if (u.invitorId != 0) throw new ApiError(1005, "您已经填写过邀请码");
                if (inv == null) throw new ApiError(1005, "邀请码不存在");
                if (inv == u) throw new ApiError(1005, "不能填写自己的邀请码");
                u.invitorId = inv.userId;
                coins(u, INVITE_COINS, "邀请", "填写邀请码奖励");
                coins(inv, INVITE_COINS, "邀请", "邀请好友奖励");
                notice(inv, 20, u.nickName + "填写了您的邀请码，奖励" + INVITE_COINS + "金币");
                return obj("invitor_id", inv.userId);
            }
            case "user_count/v1/get_user_count": {
                int id = num(p, "user_id", u.userId);
                return obj("user_count", obj("successGrabs", games(g -> g.userId == id && g.result == 1).size()));
            }
            case "account/v1/get_account":
                return obj("account", account(u));
            case "account/v1/list_buy_coins":
                return obj("list", u.recharge);
            case "account/v1/list_coins":
                return obj("list", u.bill);
            case "account/v1/list_gain_points":
                return obj("list", u.gained);
            case "account/v1/list_expend_points":
                return obj("list", u.spent);
            case "account/v1/points_exchange_to_coins_num":
                return obj("coins_num", u.points / POINTS_PER_COIN);
            case "account/v1/points_exchange_to_coins": {
                int n = u.points / POINTS_PER_COIN;
                if (n == 0) throw new ApiError(1004, "积分不足，" + POINTS_PER_COIN + "积分兑换1金币");
                points(u, -n * POINTS_PER_COIN, "兑换", "兑换" + n + "金币");
                coins(u, n, "积分兑换", "积分兑换金币");
                return obj("account", account(u));
            }
            case "coins/v1/list_coins":
                return obj("list", packs);
            case "coins/v1/buy_coins":
                return buyCoins(u, p);
            case "signin/v1/get_signin": {
                boolean can = !u.signins.contains(LocalDate.now().toString());
                return obj("data", obj("canSignin", can ? 1 : 0, "alreadSigninId", weekSignins(u)));
            }
            case "signin/v1/signin_confirm": {
                if (!u.signins.add(LocalDate.now().toString())) throw new ApiError(1009, "今天已经签到");
                int day = weekSignins(u);
                coins(u, SIGNIN_COINS[day - 1], "签到", "第" + day + "天签到奖励");
                points(u, SIGNIN_POINTS, "签到", "签到奖励积分");
                return obj("data", obj("signinId", day));
            }
            case "notice/v1/list_notices":
                return obj("list", notices.stream().filter(n -> n.userId == 0 || n.userId == u.userId).collect(Collectors.toList()));
            case "config/v1/list_configs": {
                String module = p.getOrDefault("module", "");
                return obj("list", configs.stream().filter(c -> c.get("module").getAsString().equals(module)).collect(Collectors.toList()));
            }
            case "room/v1/list_online_rooms": {
                int page = num(p, "page", 0), size = num(p, "size", 20);
                return obj("list", rooms.values().stream().skip((long) page * size).limit(size).collect(Collectors.toList()));
            }
            case "room/v1/get_room_info":
                return obj("list", Collections.singletonList(room(num(p, "ids", 0), false)));
            case "room/v1/pay_game": {
                RoomSeed r = room(num(p, "room_id", 0), true);
                if (u.availableCoins < r.roomCost) throw new ApiError(1003, "金币不足，请先充值");
                coins(u, -r.roomCost, "游戏", "抓" + r.name);
                return obj("game_info", newGame(u, r));
            }
            case "game/v1/list_games": {
                int id = num(p, "user_id", u.userId);
                Set<Integer> results = new HashSet<>(ids(p, "results"));
                return obj("list", games(g -> g.userId == id && results.contains(g.result)));
            }
            case "game/v1/get_game_info":
                return GSON.toJsonTree(game(u, num(p, "ids", 0), false)).getAsJsonObject();
            case "game/v1/list_games_deliverable":
                return obj("list", games(g -> g.userId == u.userId && g.result == 1 && g.isExchange == 0 && g.isDelivery == 0),
                        "shipping_is_free", 0, "shipping_free_dolls_num", FREE_DOLLS, "shipping_pay_coins", SHIP_COINS);
            case "game/v1/request_delivery":
                return delivery(u, p);
            case "game/v1/request_exchange_coins": {
                Game g = game(u, num(p, "ids", 0), true);
                g.isExchange = 1;
                g.exchangeStatus = 1;
                coins(u, g.exchangeCoins, "兑换", "娃娃" + g.name + "兑换金币");
                return obj("game_status_list", Collections.singletonList(g));
            }
            case "game/v1/get_recent_rewards":
                return obj("list", rewards(g -> g.result == 1));
            case "game/v1/get_room_rewards": {
                int roomId = num(p, "room_id", 0);
                return obj("list", rewards(g -> g.result == 1 && g.roomId == roomId));
            }
            case "address/v1/list_address":
                return obj("list", u.addresses.stream().sorted(Comparator.comparingInt(a -> -a.isDefault)).collect(Collectors.toList()));
            case "address/v1/add_address": {
                Address a = editInfo(p);
                a.addressId = ++nextId;
                u.addresses.add(a);
                if (a.isDefault == 1 || u.addresses.size() == 1) setDefault(u, a);
                return obj("new_address", a);
            }
            case "address/v1/update_address": {
                Address a = editInfo(p), old = address(u, a.addressId);
                u.addresses.set(u.addresses.indexOf(old), a);
                if (a.isDefault == 1 || old.isDefault == 1) setDefault(u, a);
                return obj("address", a);
            }
            case "address/v1/remove_address": {
                Address a = address(u, num(p, "ids", 0));
                u.addresses.remove(a);
                if (a.isDefault == 1 && !u.addresses.isEmpty()) setDefault(u, u.addresses.get(0));
                return new JsonObject();
            }
            case "address/v1/set_default_address":
                setDefault(u, address(u, num(p, "address_id", 0)));
                return new JsonObject();
            default:
                throw new ApiError(1007, "接口不存在: " + path);
        }
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return obj("token", token, "user", u);
    }

    private JsonObject account(User u) {
        return obj("coins", u.coins, "availableCoins", u.availableCoins, "availablePoints", u.points);
    }

    private int weekSignins(User u) {
        return u.signins.tailSet(LocalDate.now().with(DayOfWeek.MONDAY).toString()).size();
    }

    private JsonObject buyCoins(User u, Map<String, String> p) throws ApiError {
        int id = num(p, "coins_id", 0);
        CoinPack c = packs.stream().filter(x -> x.coinsId == id).findFirst().orElse(null);
        if (c == null) throw new ApiError(1007, "充值套餐不存在");
        int n = num(p, "coins_num", 0);
        if (n <= 0) throw new ApiError(1000, "充值数量错误");
        Order o = new Order();
        o.userId = u.userId;
        o.coins = n;
        o.amount = n * c.unitAmount / c.unitCoins;
        o.orderSN = "ZW" + System.currentTimeMillis() + (++nextId);
        o.paySN = "PAY" + o.orderSN.substring(2);
        o.requestBiz = "buy_coins";
        o.payWay = p.getOrDefault("pay_way", "wxpay");
        o.payOn = num(p, "pay_on", 10);
        // These payment parameters are built locally: no prepay order is created with WeChat Pay,
        // and the sign is only the hex hash of the order number. An order is therefore credited
        // only through markPaid, never by a real payment.
        o.payParams = obj("appid", "wx-standin-app", "partnerid", "1900000109", "prepayid", "prepay" + o.orderSN,
                "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(o.orderSN.hashCode()),
                "orderSN", o.orderSN, "totalFee", o.amount).toString();
        orders.put(o.orderSN, o);
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    private JsonObject delivery(User u, Map<String, String> p) throws ApiError {
        Address a = address(u, num(p, "address_id", 0));
        List<Game> list = new ArrayList<>();
        for (int id : ids(p, "ids")) list.add(game(u, id, true));
        if (list.isEmpty()) throw new ApiError(1000, "请选择要发货的娃娃");
        int fee = list.size() >= FREE_DOLLS ? 0 : SHIP_COINS;
        if (u.availableCoins < fee) throw new ApiError(1003, "金币不足，无法支付运费");
        if (fee > 0) coins(u, -fee, "运费", "娃娃发货运费");
        for (Game g : list) {
            g.isDelivery = 1;
            g.shippingStatus = 1;
        }
        notice(u, 30, "您的" + list.size() + "个娃娃已发货，收件人" + a.consignee + "，请注意查收");
        return obj("game_status_list", list, "delivery_order", obj("coinsPaid", fee, "addressId", a.addressId));
    }

    private RoomSeed room(int id, boolean playable) throws ApiError {
        RoomSeed r = rooms.get(id);
        if (r == null) throw new ApiError(1007, "房间不存在");
        if (playable && r.isOnline == 0) throw new ApiError(1008, "房间已下线");
        if (playable && r.maintStatus != 0) throw new ApiError(1008, r.maintMessage);
        return r;
    }

    /** A game of this user; held = a won doll not yet exchanged or shipped. */
    private Game game(User u, int id, boolean held) throws ApiError {
        Game g = games.get(id);
        if (g == null || g.userId != u.userId) throw new ApiError(1007, "游戏记录不存在");
        if (held && (g.result != 1 || g.isExchange == 1 || g.isDelivery == 1)) throw new ApiError(1010, "娃娃" + g.name + "已兑换或已发货");
        return g;
    }

    private List<Game> games(Predicate<Game> f) {
        return games.values().stream().filter(f).sorted(Comparator.comparingLong((Game g) -> g.endTime).reversed())
                .collect(Collectors.toList());
    }

    private List<JsonObject> rewards(Predicate<Game> f) {
        return games(f).stream().limit(20).map(g -> {
            User w = users.get(g.userId);
            return obj("userId", w.userId, "nickName", w.nickName, "avatar", w.avatar, "timestamp", g.endTime);
        }).collect(Collectors.toList());
    }

    private Address address(User u, long id) throws ApiError {
        for (Address a : u.addresses) if (a.addressId == id) return a;
        throw new ApiError(1007, "收货地址不存在");
    }

    private static Address editInfo(Map<String, String> p) throws ApiError {
        Address a;
        try {
            a = GSON.fromJson(p.get("edit_info"), Address.class);
        } catch (JsonSyntaxException e) {
            a = null;
        }
        if (a == null) throw new ApiError(1006, "地址信息有误");
        if (blank(a.consignee)) throw new ApiError(1006, "请填写收货人");
        if (blank(a.mobile)) throw new ApiError(1006, "请填写手机号码");
        if (blank(a.address)) throw new ApiError(1006, "请填写详细地址");
        return a;
    }

    // ---- helpers ----

    private String file(String name) {
        return base + "/file/v1/" + name;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static int num(Map<String, String> p, String key, int def) throws ApiError {
        String v = p.get(key);
        if (blank(v)) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1000, "参数错误: " + key);
        }
    }

    private static List<Integer> ids(Map<String, String> p, String key) throws ApiError {
        List<Integer> list = new ArrayList<>();
        try {
            for (String s : p.getOrDefault(key, "").split("[|,]")) if (!blank(s)) list.add(Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            throw new ApiError(1000, "参数错误: " + key);
        }
        return list;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<>();
        for (String s : ((q == null ? "" : q) + "&" + body.toString("UTF-8")).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f));
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Half a second of a quiet 440 Hz tone, 8 kHz 8-bit mono PCM. */
    private static byte[] wav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(UTF_8)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        return b.array();
    }
}

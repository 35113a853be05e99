// Stand-in for the SDK's backend (sy server, host list, log server, web pages) and for the game's
// own server (the demo's oauth call), on http://127.0.0.1:18080/ and, as the test environment,
// under /test/. Each answer is made from what the request carries; every request is kept for
// tests (requests, awaitRequest).
package com.torritor.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static java.util.Collections.singletonList;

/**
 * Keeps one running instance in a static field: start shuts down the previous one, then binds a
 * MockWebServer whose dispatcher forwards to the new instance, and shutdown stops only the
 * instance that is still current. Dispatch strips a leading /test/ so both environments share
 * handlers, while the host-list answer points back at whichever prefix the request used. JSON
 * replies wrap content in a ret/msg/content object; host list and oauth recompute an MD5 sign from
 * fields found in the query, a form body or a JSON body. Other .png paths get fixed image bytes,
 * other GETs an HTML page naming the path, the rest 404.
 */
public class StandInServer {
    public static final String HOST = "http://127.0.0.1:18080/";
    public static final String GAME_SECRET = "demo-game-secret";
    private static final Gson GSON = new Gson();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static StandInServer current;

    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    private final Map<String, Object> sdkConfig = map("os", "android", "login_type", 1, "full_screen", 0,
            "auto_login", 1, "float_position", 2, "shift_ratios", 0.2, "screen_bangs", 0, "behavior_event_type", 1,
            "tt_id", "demo-tt-id", "tt_channel_id", "demo-tt-channel", "ks_oaid_enable", 0,
            "risk_control_switch", 1, "risk_control_anti_cheat_switch", 1, "yidun_anti_cheat_time", 60,
            "yidun_product_id", "demo-yd-product", "yidun_anti_cheat_product_id", "demo-yd-anti-cheat",
            "yidun_business_id_map", map("business_id_register", "demo-bid-register",
                    "business_id_anti_cheating", "demo-bid-anti-cheating"));
    private volatile int configRet = 1;
    private volatile Boolean vip;

    private StandInServer() {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    /** Starts a new server on 127.0.0.1:18080, shutting down the one started before. */
    public static synchronized StandInServer start() throws IOException {
        if (current != null) {
            current.shutdown();
        }
        current = new StandInServer();
        StandInServer started = current;
        current.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return started.dispatch(r);
            }
        });
        current.server.start(InetAddress.getByName("127.0.0.1"), 18080);
        return current;
    }

    public void shutdown() throws IOException {
        synchronized (StandInServer.class) {
            if (current == this) {
                current = null;
                server.shutdown();
            }
        }
    }

    /** The config answer's content (SdkConfig JSON names); a test may change it. */
    public Map<String, Object> sdkConfig() {
        return sdkConfig;
    }

    public void setConfigRet(int ret) {
        configRet = ret;
    }

    /** null (the default): VIP is an even user id. */
    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public List<RecordedRequest> requests(String pathPart) {
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : received) {
            if (r.getPath().contains(pathPart)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The latest request whose path contains pathPart, waiting up to ms for one; else null. */
    public RecordedRequest awaitRequest(String pathPart, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        List<RecordedRequest> list;
        while ((list = requests(pathPart)).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static String body(RecordedRequest r) {
        return r.getBody().clone().readUtf8();
    }

    /** A query parameter, form field or top-level JSON member of the request, as a String. */
    public static String field(RecordedRequest r, String name) {
        String value = r.getRequestUrl().queryParameter(name);
        String body = body(r);
        if (value != null || body.isEmpty()) {
            return value;
        }
        if (String.valueOf(r.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            return HttpUrl.get(HOST + "?" + body).queryParameter(name);
        }
        JsonObject json = GSON.fromJson(body, JsonObject.class);
        JsonElement e = json == null ? null : json.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private MockResponse dispatch(RecordedRequest r) {
        received.add(r);
        String path = r.getRequestUrl().encodedPath().replaceFirst("^/test/", "/");
        String host = path.equals(r.getRequestUrl().encodedPath()) ? HOST : HOST + "test/";
        switch (path) {
            case "/api/sdk/config":
                return configRet == 1 ? answer(1, "ok", sdkConfig) : answer(configRet, "config refused", null);
            case "/api/sdk/host/list":
                return md5("appkey=" + field(r, "appkey") + "&type=AndroidYW_VERIFY_SIGN").equals(field(r, "sign"))
                        ? answer(1, "ok", map("sy_server", host, "sy_host_urls", host, "sy_log", host, "sy_web", host))
                        : answer(0, "sign error", null);
            case "/api/sdk/prepare/config":
                return answer(1, "ok", map("features", singletonList(
                        map("event", "BEFORE_EXIT_GAME", "url", HOST + "page/before_exit_game?app_key=" + field(r, "app_key")))));
            case "/api/sdk/activity/show":
                String click = field(r, "click_sum_id");
                return answer(1, "ok", map("activity_id", 501, "activity_name", "demo activity",
                        "sum_id", click == null || click.isEmpty() ? 601 : Integer.valueOf(click), "sum_name", "demo sum",
                        "flash", 0, "float_type", 3, "float_background", HOST + "static/float.png", "timing", 1,
                        "target_online_time", 300, "role_online_time", 60,
                        "rules", singletonList(map("activity_id", 501, "flash_id", 701, "priority", 1, "show_type", 12,
                                "condition_type", 12, "satisfy_status", 1,
                                "url", HOST + "page/flash?flash_id=701&role_id=" + field(r, "role_id"),
                                "flash_rule_list", singletonList(map("type", 12, "threshold", 0, "first_login_time", 0))))));
            case "/api/sdk/float/info":
                return answer(1, "ok", map("jump_packet", "jump-" + field(r, "server_num") + "-" + field(r, "role_id")));
            case "/api/sdk/game/icon/show":
                return answer(1, "ok", map("icon_data", singletonList(map("type", field(r, "type"), "show", true,
                        "config_id", 1, "icon_image", HOST + "static/icon.png", "extra_field",
                        map("h5_link", HOST + "page/icon?user_id=" + field(r, "user_id") + "&role_id=" + field(r, "role_id"),
                                "device_orientation", "behind")))));
            case "/api/sdk/exit/notice":
                return answer(1, "ok", map("exit_account", "user " + field(r, "user_id"),
                        "exit_explain", "See you tomorrow", "exit_image", HOST + "static/exit.png"));
            case "/api/sdk/user/vip":
                return answer(1, "ok", vip != null ? vip : String.valueOf(field(r, "user_id")).matches("\\d*[02468]"));
            case "/api/v1/user/login/oauth/c":
                return oauth(r);
            case "/api/sdk/role/report":
            case "/api/sdk/event/report":
            case "/api/sdk/pay/order/report":
            case "/api/sdk/user/cancellation":
            case "/api/sdk/feedback/submit":
            case "/api/sdk/activity/report":
            case "/api/log/exception":
                return answer(1, "ok", GSON.fromJson(body(r), JsonElement.class));
            default:
                if (path.endsWith(".png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
                }
                return "GET".equals(r.getMethod())
                        ? new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body>" + path + "</body></html>")
                        : new MockResponse().setResponseCode(404);
        }
    }

    /** The game's server: checks the demo's sign with the game secret, then gives the user's token. */
    private MockResponse oauth(RecordedRequest r) {
        String code = field(r, "authorize_code");
        String gameId = field(r, "xx_game_id");
        String sign = md5("authorize_code=" + code + "&channel_id=" + field(r, "channel_id") + "&device_id=" + field(r, "device_id") + "&ip="
                + field(r, "ip") + "&timestamp=" + field(r, "timestamp") + "&xx_game_id=" + gameId + GAME_SECRET);
        if (!sign.equals(field(r, "sign"))) {
            return answer(0, "sign error", null).setResponseCode(403);
        }
        String userId = String.valueOf(code).replaceAll("\\D", "");
        userId = userId.isEmpty() ? "10001" : userId;
        return answer(1, "ok", map("user_id", userId, "user_name", "user" + userId,
                "access_token", "token-" + md5(code + GAME_SECRET).substring(0, 16),
                "fx_user_id", "fx" + userId, "unique_flag", md5(gameId + "-" + userId)));
    }

    private static MockResponse answer(int ret, String msg, Object content) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(map("ret", ret, "msg", msg, "content", content)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

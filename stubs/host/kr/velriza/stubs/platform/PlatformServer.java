// Stand-in for the delivery platform's API server (the app's Retrofit2Api and its bootstrap
// server-info request). In-memory state seeded from a JSON file, served on loopback only.
package kr.velriza.stubs.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The platform server: sessions, drivers, calls, card settlements, messages, notices and money.
 * Every reply is a JSON object with code (200 on success) and msg; a request without a known
 * session (ATHRKY header) gets HTTP 401. Start with main(port, seedFile[, mqttPort]) or
 * in-process with new PlatformServer(seedFile).start(0).
 */
public class PlatformServer {

    public static final int SUCCESS = 200;
    public static final int UNAUTHORIZED = 401;
    public static final int DENIED = 403;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;

    static final String SESSION = "ATHRKY";
    static final String HOST = "127.0.0.1";

    // DLVR_STTUS, SETLE_SE, IPP_SE, ATTEND_SE and OWNER_SE codes of kr.lantevo.lib.type
    static final int 접수 = 7010, 배차 = 7015, 운행 = 7020, 픽업 = 7030, 완료 = 7035;
    static final int 카드 = 7102, 입금 = 7401, 출금 = 7402, 출근 = 7301, BHF = 1404, MRHST = 1405, DRVER = 1406;

    private static final Gson GSON = new Gson();

    private final JsonObject seed;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Long, JsonObject> calls = new HashMap<>();
    private long nextId = 100000;
    private HttpServer http;
    private Integer mqttPort;

    /** A refused request: its code and message go back in the reply. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public PlatformServer(String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("calls")) {
            JsonObject call = e.getAsJsonObject();
            seed.getAsJsonObject("callDefaults").entrySet().forEach(d -> { if (!call.has(d.getKey())) call.add(d.getKey(), d.getValue()); });
            join(call, find("shops", "mrhstId", call.get("mrhstId")), "terminal");
            join(call, find("customers", "customerId", call.get("customerId")), "customerId");
            minutesAgo(call, "reqMinutesAgo", "reqTime", now);
            minutesAgo(call, "pickupMinutesAgo", "pickupTime", now);
            minutesAgo(call, "compMinutesAgo", "compTime", now);
            if (call.has("driverId")) {
                call.addProperty("driverNm", driver(call.get("driverId").getAsString()).get("drverNm").getAsString());
            }
            if (!call.has("settlements")) {
                call.add("settlements", new JsonArray());
            }
            calls.put(call.get("callSn").getAsLong(), call);
        }
        for (String list : new String[]{"messages", "notices", "receiptsPays", "excclcs"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                minutesAgo(item, "minutesAgo", "regdt", now);
                if (item.has("regdt")) {
                    item.addProperty("messageid", nextId++);
                }
                if (item.has("daysAgo")) {
                    long time = now - item.get("daysAgo").getAsLong() * 86400000L;
                    item.addProperty(list.equals("notices") ? "regDt" : "rcppayDt", time);
                    item.addProperty("date", day(time));
                }
            }
        }
    }

    /** Serves on loopback at the port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The MQTT broker port on loopback that server info hands out (app_flag 3). */
    public void setMqttPort(int mqttPort) {
        this.mqttPort = mqttPort;
    }

    /** A copy of a driver's record as the platform keeps it: agreements, attendance, last reported position. */
    public synchronized JsonObject driverRecord(String drverId) {
        return driver(drverId).deepCopy();
    }

    /** What the office sets for a driver (new-call delay, balance…): the next request sees it. */
    public synchronized void setDriver(String drverId, String key, Object value) {
        set(driver(drverId), key, value);
    }

    /** The office posts a notice to a branch; returns it, with its id and time, for the MQTT notice. */
    public synchronized JsonObject postNotice(long bhfId, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", nextId++);
        notice.addProperty("notice", text);
        notice.addProperty("regDt", System.currentTimeMillis());
        notice.addProperty("bhfId", bhfId);
        seed.getAsJsonArray("notices").add(notice);
        return notice;
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(args[1]);
        if (args.length > 2) {
            server.setMqttPort(Integer.parseInt(args[2]));
        }
        System.out.println("platform stand-in on http://" + HOST + ":" + server.start(Integer.parseInt(args[0])) + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            synchronized (this) {
                reply = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), params,
                        exchange.getRequestHeaders().getFirst(SESSION), exchange);
            }
            reply.addProperty("code", SUCCESS);
            if (!reply.has("msg")) {
                reply.addProperty("msg", "성공");
            }
        } catch (Refused e) {
            reply = new JsonObject();
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            status = e.code == UNAUTHORIZED ? UNAUTHORIZED : 200;
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", 400);
            reply.addProperty("msg", "잘못된 요청입니다. " + e);
            status = 400;
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String request, Map<String, String> p, String sessionId, HttpExchange exchange) {
        switch (request) {
            case "GET /server/info":
            case "GET /server/info/all":
                return serverInfo();
            case "POST /session":
                return login(p, exchange);
        }
        String drverId = sessions.get(sessionId == null ? "" : sessionId);
        if (drverId == null) {
            throw new Refused(UNAUTHORIZED, "세션이 만료되었습니다. 다시 로그인 해주세요.");
        }
        JsonObject me = driver(drverId);
        String bhf = me.get("bhfId").getAsString();
        switch (request) {
            case "DELETE /session":
                sessions.remove(sessionId);
                return new JsonObject();
            case "PUT /driver/password":
                if (!me.get("password").getAsString().equals(p.get("password"))) {
                    throw new Refused(DENIED, "현재 비밀번호가 올바르지 않습니다.");
                }
                me.addProperty("password", p.get("passwordNew"));
                me.addProperty("pass_de", day(System.currentTimeMillis()));
                return new JsonObject();
            case "PUT /driver/toastmsg":
                return set(me, "toastMsg", p.get("toastMsg"));
            case "PUT /driver/eula":
                return set(me, "agreeEulaYn", p.get("agree"));
            case "PUT /driver/dailyagree":
                return set(me, "dailyCheckYn", p.get("agree"));
            case "PUT /driver/attended":
                if (!drverId.equals(p.get("userId"))) {
                    throw new Refused(DENIED, "다른 기사의 출근 처리는 할 수 없습니다.");
                }
                return set(me, "attendSe", 출근);
            case "PUT /driver/attend":
                return set(me, "attendSe", Integer.parseInt(p.get("attendSe")));
            case "PUT /driver/coord":
                set(me, "longitude", Double.parseDouble(p.get("longitude")));
                return set(me, "latitude", Double.parseDouble(p.get("latitude")));
            case "GET /driver/info":
                return info(me);
            case "GET /driver/state":
                return state(me);
            case "GET /notices":
                return page(seed.getAsJsonArray("notices"), n -> n.get("bhfId").getAsString().equals(bhf),
                        Comparator.comparing((JsonObject n) -> -n.get("regDt").getAsLong()), p, "notices");
            case "GET /messages":
                return messages("group:" + bhf, p);
            case "POST /messages":
                return postMessage("group:" + bhf, me, p);
            case "GET /orgnztusers/messages":
                return messages("user:" + p.get("userId") + ":" + drverId, p);
            case "POST /orgnztusers/messages":
                return postMessage("user:" + p.get("userId") + ":" + drverId, me, p);
            case "GET /drivers/messages":
                return messages(pair(drverId, p.get("drverId")), p);
            case "POST /drivers/messages":
                return postMessage(pair(drverId, p.get("drverId")), me, p);
            case "GET /mrhsts/messages":
                return messages("mrhst:" + p.get("mrhstId") + ":" + drverId, p);
            case "POST /mrhsts/messages":
                return postMessage("mrhst:" + p.get("mrhstId") + ":" + drverId, me, p);
            case "GET /orgnztusers":
                return users("orgnztUsers", "userid", "usernm", "lastmessagedt", me, u -> "user:" + u + ":" + drverId, "users");
            case "GET /drivers":
                return users("drivers", "drverId", "drverNm", "lastMessageDt", me, d -> pair(drverId, d), "drivers");
            case "GET /mrhsts/caralclimit": {
                JsonObject reply = new JsonObject();
                reply.add("mrhstIds", me.has("caralcLmttMrhstIds") ? me.get("caralcLmttMrhstIds") : new JsonArray());
                return reply;
            }
        }
        return request.contains("/calls/") ? calls(request, p, me) : money(request, p, me);
    }

    // ---- session and driver ----

    private JsonObject serverInfo() {
        JsonArray list = new JsonArray();
        list.add(server(2, http.getAddress().getPort()));
        if (mqttPort != null) {
            list.add(server(3, mqttPort));
        }
        JsonObject reply = new JsonObject();
        reply.add("serverInfoList", list);
        return reply;
    }

    private static JsonObject server(int appFlag, int port) {
        JsonObject info = new JsonObject();
        info.addProperty("app_flag", appFlag);
        info.addProperty("url", "http://" + HOST);
        info.addProperty("port", port);
        return info;
    }

    /** Checks the SHA-256 of the stored password, counts the login; a new session ends the driver's older ones. */
    private JsonObject login(Map<String, String> p, HttpExchange exchange) {
        JsonObject me = find("drivers", "drverId", GSON.toJsonTree(p.get("account")));
        if (me == null || !sha256(me.get("password").getAsString()).equals(p.get("password"))) {
            throw new Refused(DENIED, "아이디 또는 비밀번호가 올바르지 않습니다.");
        }
        me.addProperty("logins", me.has("logins") ? me.get("logins").getAsInt() + 1 : 1);
        sessions.values().removeIf(me.get("drverId").getAsString()::equals);
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, me.get("drverId").getAsString());
        exchange.getResponseHeaders().set(SESSION, sessionId);
        JsonObject reply = me.deepCopy();
        reply.remove("password");
        return reply;
    }

    private JsonObject info(JsonObject me) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"bhfNm", "telno", "drverNM", "cid", "accmlBlce", "virtualBankNm", "virtualBankAccount", "bankNm",
                "bankAccount", "bankOwner", "creditMoney", "transLimit", "drver_name", "ihidnum", "nationality", "visa_type"}) {
            if (me.has(key)) {
                reply.add(key, me.get(key));
            }
        }
        int available = Math.min(me.get("accmlBlce").getAsInt() - me.get("creditMoney").getAsInt(), me.get("transLimit").getAsInt());
        reply.addProperty("transAvailable", Math.max(available, 0));
        return reply;
    }

    private JsonObject state(JsonObject me) {
        JsonObject reply = new JsonObject();
        JsonObject balance = new JsonObject();
        balance.addProperty("number1", 0);
        balance.add("number2", me.get("accmlBlce"));
        reply.add("accmlBlce", balance);
        reply.addProperty("lastMessageDt", lastMessageDt("group:" + me.get("bhfId").getAsString()));
        String today = day(System.currentTimeMillis());
        List<JsonObject> done = select(c -> mine(c, me) && status(c) == 완료 && day(c.get("compTime").getAsLong()).equals(today));
        reply.addProperty("deliveryCount", done.size());
        reply.addProperty("deliveryChargeSum", done.stream().mapToLong(c -> c.get("dlvrChrge").getAsLong()).sum());
        return reply;
    }

    // ---- messages ----

    private static String pair(String a, String b) {
        return "driver:" + (a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a);
    }

    /** Newest page when lastMsgId is absent or -1, else the page older than it; oldest first. */
    private JsonObject messages(String channel, Map<String, String> p) {
        long before = p.containsKey("lastMsgId") && Long.parseLong(p.get("lastMsgId")) > 0 ? Long.parseLong(p.get("lastMsgId")) : Long.MAX_VALUE;
        List<JsonObject> all = select("messages", m -> m.get("channel").getAsString().equals(channel));
        List<JsonObject> older = new ArrayList<>();
        all.stream().filter(m -> m.get("messageid").getAsLong() < before).sorted(Comparator.comparing(m -> m.get("messageid").getAsLong())).forEach(older::add);
        int count = p.containsKey("cntPerPage") ? Integer.parseInt(p.get("cntPerPage")) : 50;
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", all.size());
        reply.add("messages", GSON.toJsonTree(older.subList(Math.max(0, older.size() - count), older.size())));
        return reply;
    }

    private JsonObject postMessage(String channel, JsonObject me, Map<String, String> p) {
        String text = p.get("message");
        if (text == null || text.isEmpty()) {
            throw new Refused(400, "메시지를 입력해 주세요.");
        }
        JsonObject reply = new JsonObject();
        reply.add("message", store(channel, DRVER, me.get("drverId"), me.get("drverNm"), text));
        return reply;
    }

    private JsonObject store(String channel, int trnsmiterSe, JsonElement id, JsonElement name, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.addProperty("messageid", nextId++);
        message.addProperty("regdt", System.currentTimeMillis());
        message.addProperty("message", text);
        message.addProperty("trnsmiterSe", trnsmiterSe);
        message.add("trnsmiterId", id);
        message.add("trnsmiterNm", name);
        seed.getAsJsonArray("messages").add(message);
        return message;
    }

    /**
     * A message sent through the platform by someone other than the app's driver: an office user (BHF), a shop
     * (MRHST) or another driver (DRVER), to the driver `to`, or to the sender's branch group when `to` is null.
     * Returns the stored message; it publishes nothing: its caller publishes it over MQTT, as the platform would.
     */
    public synchronized JsonObject send(int trnsmiterSe, String from, String to, String text) {
        JsonObject sender = trnsmiterSe == BHF ? find("orgnztUsers", "userid", GSON.toJsonTree(from))
                : trnsmiterSe == MRHST ? find("shops", "mrhstId", GSON.toJsonTree(Long.parseLong(from))) : driver(from);
        String channel = to == null ? "group:" + sender.get("bhfId").getAsString()
                : trnsmiterSe == BHF ? "user:" + from + ":" + to : trnsmiterSe == MRHST ? "mrhst:" + from + ":" + to : pair(from, to);
        JsonElement name = sender.get(trnsmiterSe == BHF ? "usernm" : trnsmiterSe == MRHST ? "mrhstNm" : "drverNm");
        return store(channel, trnsmiterSe, new JsonPrimitive(from), name, text);
    }

    private Long lastMessageDt(String channel) {
        return select("messages", m -> m.get("channel").getAsString().equals(channel)).stream()
                .map(m -> m.get("regdt").getAsLong()).max(Long::compare).orElse(null);
    }

    /** Office users or the other drivers of the branch, with the time of their last message to me. */
    private JsonObject users(String list, String idKey, String nameKey, String timeKey, JsonObject me,
                             java.util.function.Function<String, String> channel, String replyKey) {
        JsonArray users = new JsonArray();
        for (JsonObject u : select(list, u -> u.get("bhfId").equals(me.get("bhfId")) && !u.get(idKey).equals(me.get("drverId")))) {
            JsonObject user = new JsonObject();
            user.add(idKey, u.get(idKey));
            user.add(nameKey, u.get(nameKey));
            user.addProperty(timeKey, lastMessageDt(channel.apply(u.get(idKey).getAsString())));
            users.add(user);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", users.size());
        reply.add(replyKey, users);
        return reply;
    }

    // ---- calls ----

    private JsonObject calls(String request, Map<String, String> p, JsonObject me) {
        String drverId = me.get("drverId").getAsString();
        switch (request) {
            case "GET /calls/counts": {
                JsonObject reply = new JsonObject();
                reply.addProperty("newCount", select(c -> isNew(c, me, p)).size());
                reply.addProperty("runningCount", select(c -> mine(c, me) && running(c)).size());
                reply.addProperty("completeCount", select(c -> mine(c, me) && status(c) == 완료).size());
                reply.addProperty("cardCompleteCount", select(c -> mine(c, me) && card(c)).size());
                reply.addProperty("otherRunningCount", select(c -> other(c, me)).size());
                return reply;
            }
            case "GET /calls/new": {
                boolean descending = "2".equals(p.get("sortValue"));
                return callPage(c -> isNew(c, me, p), descending, p);
            }
            case "GET /calls/running":
                return callPage(c -> mine(c, me) && running(c), false, p);
            case "GET /calls/complete":
                return callPage(c -> mine(c, me) && status(c) == 완료, true, p);
            case "GET /calls/card":
                return callPage(c -> mine(c, me) && card(c), true, p);
            case "GET /calls/other":
                return callPage(c -> other(c, me), false, p);
            case "GET /calls/driver":
                return callPage(c -> c.has("driverId") && c.get("driverId").getAsString().equals(p.get("drverId")), true, p);
        }
        JsonObject call = calls.get(Long.parseLong(p.get("callSn")));
        if (call == null) {
            throw new Refused(NOT_FOUND, "콜 정보가 없습니다.");
        }
        JsonObject reply = new JsonObject();
        switch (request) {
            case "GET /calls/call":
                grab(call, drverId, reply);
                reply.add("call", view(call));
                return reply;
            case "GET /calls/chghsts":
                reply.add("chghsts", GSON.toJsonTree(select("chghsts", h -> h.get("callSn").equals(call.get("callSn")))));
                return reply;
            case "GET /calls/card/prev":
            case "GET /calls/card/precancel":
            case "GET /calls/setle":
                return terminal(call, request.endsWith("setle"));
            case "PUT /calls/run":
                if (call.has("driverId") || grabbedByOther(call, drverId)) {
                    throw new Refused(CONFLICT, "이미 다른 기사가 배차한 콜입니다.");
                }
                if (status(call) != 접수) {
                    throw new Refused(CONFLICT, "배차할 수 없는 콜입니다.");
                }
                int limit = me.has("opratCo") ? me.get("opratCo").getAsInt() : 0;
                if (limit > 0 && select(c -> mine(c, me) && running(c)).size() >= limit) {
                    throw new Refused(CONFLICT, "제한 콜 수를 초과했습니다.");
                }
                call.addProperty("driverId", drverId);
                call.add("driverNm", me.get("drverNm"));
                call.remove("grabDriverId");
                call.addProperty("callGrabYn", "N");
                return move(call, 운행, "배차");
            case "PUT /calls/releasegrab":
                if (grabbedByOther(call, drverId)) {
                    throw new Refused(CONFLICT, "타 기사가 잡은 콜입니다.");
                }
                call.remove("grabDriverId");
                return set(call, "callGrabYn", "N");
            case "PUT /calls/allotrun":
                own(call, drverId, 배차);
                return move(call, 운행, "강제배차 수락");
            case "PUT /calls/allotcancel":
                own(call, drverId, 배차);
                return open(call, "강제배차 거절");
            case "PUT /calls/open":
                own(call, drverId, 배차, 운행);
                open(call, "취소 요청");
                reply.addProperty("msg", "콜 취소 요청이 처리되었습니다.");
                return reply;
            case "PUT /calls/pointrun":
                own(call, drverId, 운행, 픽업);
                return move(call, status(call), "강제운행 확인");
            case "PUT /calls/pickup":
                own(call, drverId, 운행);
                call.addProperty("pickupTime", System.currentTimeMillis());
                return move(call, 픽업, "픽업");
            case "PUT /calls/complete":
                own(call, drverId, 운행, 픽업);
                int setleSe = p.containsKey("setleSe") ? Integer.parseInt(p.get("setleSe")) : call.get("setleSe").getAsInt();
                return complete(call, setleSe, p.get("memo"));
            case "PUT /calls/revertcomplete":
                own(call, drverId, 완료);
                call.add("settlements", new JsonArray());
                call.remove("compTime");
                call.remove("realSetleSe");
                return move(call, 픽업, "완료 취소");
            case "PUT /calls/setle":
                own(call, drverId, 배차, 운행, 픽업);
                return set(call, "setleSe", Integer.parseInt(p.get("setleSe")));
            case "PUT /calls/memo":
                own(call, drverId, 배차, 운행, 픽업, 완료);
                return set(call, "driverMemo", p.get("memo"));
            case "PUT /calls/foodchrge":
                own(call, drverId, 배차, 운행, 픽업);
                return set(call, "foodChrge", Integer.parseInt(p.get("foodChrge")));
            case "POST /calls/card/merge":
                own(call, drverId, 운행, 픽업);
                reply.add("settle", settle(call, p));
                return reply;
            case "POST /calls/card/cancelmerged":
                own(call, drverId, 운행, 픽업, 완료);
                if (!call.getAsJsonArray("settlements").remove(settlement(call, p.get("confmNo")))) {
                    throw new Refused(NOT_FOUND, "취소할 결제 내역이 없습니다.");
                }
                return reply;
            case "POST /calls/card/completemerged": {
                own(call, drverId, 운행, 픽업);
                int paid = Integer.parseInt(p.get("cashSettleAmount"));
                for (JsonElement e : call.getAsJsonArray("settlements")) {
                    paid += e.getAsJsonObject().get("setle_amount").getAsInt();
                }
                if (paid != call.get("foodChrge").getAsInt()) {
                    throw new Refused(CONFLICT, "결제 금액이 음식값과 맞지 않습니다.");
                }
                return complete(call, call.getAsJsonArray("settlements").size() > 0 ? 카드 : call.get("setleSe").getAsInt(), null);
            }
            case "PUT /calls/card/complete":
                own(call, drverId, 운행, 픽업);
                settle(call, p);
                return complete(call, 카드, null);
            case "PUT /calls/card/revertcomplete":
                own(call, drverId, 완료);
                if (!call.getAsJsonArray("settlements").remove(settlement(call, p.get("confmNo")))) {
                    throw new Refused(NOT_FOUND, "취소할 결제 내역이 없습니다.");
                }
                call.remove("compTime");
                call.remove("realSetleSe");
                return move(call, 픽업, "카드 결제 취소");
        }
        throw new Refused(NOT_FOUND, "없는 요청입니다: " + request);
    }

    /**
     * A new call with a grab window (its grabTime in seconds) is held for the first driver who opens it: it leaves
     * the others' new-call lists until that driver takes or releases it. The window and the cancel limit go back in
     * the reply.
     */
    private static void grab(JsonObject call, String drverId, JsonObject reply) {
        if (status(call) != 접수 || !call.has("grabTime") || grabbedByOther(call, drverId)) {
            return;
        }
        call.addProperty("callGrabYn", "Y");
        call.addProperty("grabDriverId", drverId);
        reply.add("grabTime", call.get("grabTime"));
        reply.add("cancelLimit", call.get("cancelLimit"));
    }

    private static boolean grabbedByOther(JsonObject call, String drverId) {
        return call.has("grabDriverId") && !call.get("grabDriverId").getAsString().equals(drverId);
    }

    private static int status(JsonObject call) {
        return call.get("dlvrSttus").getAsInt();
    }

    private static boolean mine(JsonObject call, JsonObject me) {
        return call.has("driverId") && call.get("driverId").equals(me.get("drverId"));
    }

    private static boolean running(JsonObject call) {
        return status(call) == 배차 || status(call) == 운행 || status(call) == 픽업;
    }

    private static boolean card(JsonObject call) {
        return status(call) == 완료 && call.has("realSetleSe") && call.get("realSetleSe").getAsInt() == 카드;
    }

    private static boolean other(JsonObject call, JsonObject me) {
        return call.has("driverId") && !mine(call, me) && (status(call) == 운행 || status(call) == 픽업);
    }

    /**
     * An open call the driver may see: not held, not from a restricted shop, from the own branch
     * (other=false), another branch (other=true) or any (absent), and within range metres of the
     * driver's position when both are given.
     */
    private static boolean isNew(JsonObject call, JsonObject me, Map<String, String> p) {
        if (status(call) != 접수 || call.has("driverId") || "Y".equals(call.get("callGrabYn").getAsString())) {
            return false;
        }
        if (me.has("caralcLmttMrhstIds") && me.getAsJsonArray("caralcLmttMrhstIds").contains(call.get("mrhstId"))) {
            return false;
        }
        if (p.containsKey("other") && Boolean.parseBoolean(p.get("other")) == call.get("orgnztId").equals(me.get("bhfId"))) {
            return false;
        }
        if (p.containsKey("range") && p.containsKey("driverLa") && p.containsKey("driverLo")) {
            return distance(Double.parseDouble(p.get("driverLa")), Double.parseDouble(p.get("driverLo")),
                    call.get("strtpntLa").getAsDouble(), call.get("strtpntLo").getAsDouble()) <= Double.parseDouble(p.get("range"));
        }
        return true;
    }

    private static double distance(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        calls.values().stream().filter(filter).forEach(list::add);
        return list;
    }

    private JsonObject callPage(Predicate<JsonObject> filter, boolean newestFirst, Map<String, String> p) {
        Comparator<JsonObject> byTime = Comparator.comparing(c -> c.get("reqTime").getAsLong());
        JsonArray list = new JsonArray();
        select(filter).stream().map(PlatformServer::view).forEach(list::add);
        JsonObject reply = page(list, c -> true, newestFirst ? byTime.reversed() : byTime, p, "calls");
        reply.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        return reply;
    }

    /** The call as the app sees it: without the stand-in's own settlement list. */
    private static JsonObject view(JsonObject call) {
        JsonObject view = call.deepCopy();
        view.remove("settlements");
        return view;
    }

    private static void own(JsonObject call, String drverId, int... statuses) {
        if (!call.has("driverId") || !call.get("driverId").getAsString().equals(drverId)) {
            throw new Refused(CONFLICT, "타 기사의 콜 입니다.");
        }
        for (int status : statuses) {
            if (status(call) == status) {
                return;
            }
        }
        throw new Refused(CONFLICT, "현재 상태에서 처리할 수 없는 콜입니다.");
    }

    private JsonObject move(JsonObject call, int status, String change) {
        call.addProperty("dlvrSttus", status);
        JsonObject history = new JsonObject();
        history.add("callSn", call.get("callSn"));
        history.addProperty("chghst", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + change
                + (call.has("driverNm") ? " " + call.get("driverNm").getAsString() : ""));
        seed.getAsJsonArray("chghsts").add(history);
        return new JsonObject();
    }

    private JsonObject open(JsonObject call, String change) {
        move(call, 접수, change);
        call.remove("driverId");
        call.remove("driverNm");
        return new JsonObject();
    }

    private JsonObject complete(JsonObject call, int realSetleSe, String memo) {
        call.addProperty("realSetleSe", realSetleSe);
        call.addProperty("compTime", System.currentTimeMillis());
        if (memo != null) {
            call.addProperty("driverMemo", memo);
        }
        return move(call, 완료, "완료");
    }

    /**
     * Card terminal data of the call's shop with the card payments made on the call; a shop
     * without a terminal answers without its fields.
     */
    private JsonObject terminal(JsonObject call, boolean single) {
        JsonObject shop = find("shops", "mrhstId", call.get("mrhstId"));
        JsonObject reply = shop == null || !shop.has("terminal") ? new JsonObject() : shop.getAsJsonObject("terminal").deepCopy();
        if (!single) {
            reply.add("settlementList", call.get("settlements"));
            return reply;
        }
        reply.add("bsnTelno", shop.get("strtpntTelno"));
        JsonArray settlements = call.getAsJsonArray("settlements");
        if (settlements.size() > 0) {
            JsonObject first = settlements.get(0).getAsJsonObject();
            reply.add("confmNo", first.get("confm_no"));
            reply.add("setleAmount", first.get("setle_amount"));
            reply.addProperty("instlmtMonth", Integer.parseInt(first.get("instlmt_month").getAsString()));
        }
        return reply;
    }

    private JsonObject settle(JsonObject call, Map<String, String> p) {
        JsonObject settlement = new JsonObject();
        settlement.addProperty("sn", nextId++);
        settlement.addProperty("setle_amount", Integer.parseInt(p.get("setleAmount")));
        settlement.addProperty("instlmt_month", p.getOrDefault("instlmtMonth", "0"));
        settlement.addProperty("confm_no", p.get("confmNo"));
        long confmDe = p.containsKey("confmDe") ? Long.parseLong(p.get("confmDe")) : System.currentTimeMillis();
        settlement.addProperty("confm_de", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(confmDe)));
        settlement.addProperty("cardCmpny", p.get("cardCmpny"));
        settlement.addProperty("cardNo", p.get("cardNo"));
        call.getAsJsonArray("settlements").add(settlement);
        return settlement;
    }

    private static JsonElement settlement(JsonObject call, String confmNo) {
        for (JsonElement e : call.getAsJsonArray("settlements")) {
            if (e.getAsJsonObject().get("confm_no").getAsString().equals(confmNo)) {
                return e;
            }
        }
        return null;
    }

    // ---- money ----

    private JsonObject money(String request, Map<String, String> p, JsonObject me) {
        JsonObject reply = new JsonObject();
        String drverId = me.get("drverId").getAsString();
        switch (request) {
            case "GET /money/today": {
                String today = day(System.currentTimeMillis());
                List<JsonObject> done = select(c -> mine(c, me) && status(c) == 완료 && day(c.get("compTime").getAsLong()).equals(today));
                reply.addProperty("today", done.stream().mapToInt(c -> c.get("dlvrChrge").getAsInt()).sum());
                reply.addProperty("elctc", done.stream().filter(PlatformServer::card).mapToInt(c -> c.get("foodChrge").getAsInt()).sum());
                reply.add("blce", me.get("accmlBlce"));
                return reply;
            }
            case "GET /money/day":
            case "GET /money/month":
                return excclc(drverId, p.get("date"), me);
            case "GET /money/receiptspays":
                reply.add("receiptsPays", GSON.toJsonTree(select("receiptsPays", r -> r.get("drverId").getAsString().equals(drverId)
                        && between(r.get("date").getAsString(), p))));
                return reply;
            case "GET /money/cnsgnmchrges": {
                JsonArray list = new JsonArray();
                for (JsonObject c : select(c -> mine(c, me) && status(c) == 완료 && between(day(c.get("compTime").getAsLong()), p))) {
                    JsonObject chrge = new JsonObject();
                    for (String key : new String[]{"reqTime", "callSn", "mrhstNm", "startInfo", "alocInfo"}) {
                        chrge.add(key, c.get(key));
                    }
                    chrge.add("reqDe", c.get("compTime"));
                    chrge.add("ordMemo", c.get("driverMemo"));
                    chrge.add("cnsgnmChrge", me.get("cnsgnmChrge"));
                    list.add(chrge);
                }
                reply.add("cnsgnmChrges", list);
                return reply;
            }
            case "GET /money/withdraw/fee":
                reply.add("fee", seed.get("withdrawFee"));
                return reply;
            case "POST /money/withdraw": {
                int money = Integer.parseInt(p.get("money"));
                if (money <= 0 || money + seed.get("withdrawFee").getAsInt() > info(me).get("transAvailable").getAsInt()) {
                    throw new Refused(CONFLICT, "출금 가능 금액을 초과했습니다.");
                }
                pay(me, money + seed.get("withdrawFee").getAsInt(), "출금", p.get("remark"));
                return reply;
            }
            case "POST /mrhsts/accml": {
                int money = Integer.parseInt(p.get("money"));
                JsonObject shop = find("shops", "mrhstId", GSON.toJsonTree(Long.parseLong(p.get("mrhstId"))));
                if (shop == null || money <= 0 || money > me.get("accmlBlce").getAsInt()) {
                    throw new Refused(CONFLICT, "이체할 수 없습니다.");
                }
                pay(me, money, "가맹점 이체", shop.get("mrhstNm").getAsString());
                return reply;
            }
        }
        throw new Refused(NOT_FOUND, "없는 요청입니다: " + request);
    }

    private void pay(JsonObject me, int money, String reason, String remark) {
        int balance = me.get("accmlBlce").getAsInt();
        JsonObject entry = new JsonObject();
        entry.add("drverId", me.get("drverId"));
        entry.addProperty("rcppayDt", System.currentTimeMillis());
        entry.addProperty("date", day(System.currentTimeMillis()));
        entry.addProperty("rcppayResnNm", reason);
        entry.addProperty("ippSe", 출금);
        entry.addProperty("rcpmny", 0);
        entry.addProperty("defray", money);
        entry.addProperty("cyfd", balance);
        entry.addProperty("blce", balance - money);
        entry.addProperty("remark", remark);
        seed.getAsJsonArray("receiptsPays").add(entry);
        me.addProperty("accmlBlce", balance - money);
    }

    /** One day ("yyyy-MM-dd") or the sum of a month's days ("yyyy-MM"); no data gives zeros. */
    private JsonObject excclc(String drverId, String date, JsonObject me) {
        List<JsonObject> days = select("excclcs", e -> e.get("drverId").getAsString().equals(drverId) && e.get("date").getAsString().startsWith(date));
        days.sort(Comparator.comparing(e -> e.get("date").getAsString()));
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"start", "rcp", "ern", "deduction", "fee", "cnsgnm", "cash", "empinsu", "rsrv", "credit", "sum"}) {
            reply.addProperty(key, days.stream().mapToInt(e -> e.get(key).getAsInt()).sum());
        }
        reply.add("prevBlce", days.isEmpty() ? me.get("accmlBlce") : days.get(0).get("prevBlce"));
        reply.add("blce", days.isEmpty() ? me.get("accmlBlce") : days.get(days.size() - 1).get("blce"));
        return reply;
    }

    private static boolean between(String day, Map<String, String> p) {
        return day.compareTo(p.get("startDate")) >= 0 && day.compareTo(p.get("endDate")) <= 0;
    }

    // ---- helpers ----

    private JsonObject page(JsonArray all, Predicate<JsonObject> filter, Comparator<JsonObject> order, Map<String, String> p, String key) {
        List<JsonObject> list = new ArrayList<>();
        all.forEach(e -> { if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject()); });
        list.sort(order);
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int count = p.containsKey("cntPerPage") ? Integer.parseInt(p.get("cntPerPage")) : 50;
        int from = Math.min(list.size(), Math.max(0, (page - 1) * count));
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", list.size());
        reply.add(key, GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + count))));
        return reply;
    }

    private List<JsonObject> select(String list, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        seed.getAsJsonArray(list).forEach(e -> { if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject()); });
        return found;
    }

    private JsonObject find(String list, String key, JsonElement value) {
        List<JsonObject> found = select(list, o -> o.get(key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject driver(String drverId) {
        return find("drivers", "drverId", GSON.toJsonTree(drverId));
    }

    private static JsonObject set(JsonObject object, String key, Object value) {
        object.add(key, GSON.toJsonTree(value));
        return new JsonObject();
    }

    private static void join(JsonObject call, JsonObject from, String skip) {
        if (from != null) {
            from.entrySet().forEach(e -> { if (!e.getKey().equals(skip)) call.add(e.getKey(), e.getValue()); });
        }
    }

    private static void minutesAgo(JsonObject item, String from, String to, long now) {
        if (item.has(from)) {
            item.addProperty(to, now - item.remove(from).getAsLong() * 60000L);
        }
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

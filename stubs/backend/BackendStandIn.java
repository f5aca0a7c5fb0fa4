// Backend stand-in for the parents' app: a small HTTP server (com.sun.net.httpserver) that answers
// every AppReq call with the {"code","msg","data"} envelope that AppResponseBodyConverter reads.
// One handler dispatches on the "method" field; state is kept in memory. What only a card, a school
// or an operator would report comes from seed.json beside this file. Every host the app names
// reaches it through the JVM proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort), see startAsProxy().
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    /** Envelope codes: 0 success, 400 empty list, 405 token invalid, 10030 card already has an administrator. */
    public static final int OK = 0, EMPTY_LIST = 400, TOKEN_INVALID = 405, HAS_ADMIN = 10030;
    public static final int PHONE_REGISTERED = 10001, PHONE_UNKNOWN = 10002, WRONG_PASSWORD = 10003,
            WRONG_CODE = 10004, CARD_UNKNOWN = 10005, ALREADY_BOUND = 10006, NOT_ADMIN = 10007,
            NOT_FOUND = 10008, UNKNOWN_METHOD = 10009;

    /** Verification codes sent by SMS, per phone (shared by every instance; tests read them). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static volatile Integer versionCode;
    private static volatile Boolean forcedUpdates;

    /** Lists whose screens take code 400 as "nothing (more) to show". */
    private static final Set<String> EMPTY_AS_400 = new HashSet<>(Arrays.asList("queryDeviceAlarmInfoList",
            "querySafeAlarmInfoList", "getAttendanceListByImei", "getTemperatureList", "getClassTable",
            "getBindImeiRelationByUser", "queryGeozoneInfoByUserId", "queryGeozoneInfo", "getNoticeListByParent"));
    private static final Set<String> NO_TOKEN = new HashSet<>(Arrays.asList("login", "register", "captcha",
            "validateCaptcha", "resetPassword", "getVersionInfo", "selectByAreaName"));
    /** Operations that do not act on the card named by "imei". */
    private static final Set<String> CARDLESS = new HashSet<>(Arrays.asList("logout", "validatePassword",
            "updatePassword", "validateNewAccount", "updateAccount", "logoutAccount", "queryBindEquipmentList",
            "queryBindEquipmentSimList", "insertUserDeviceRelation", "addBindApplyMember", "updateStatusById",
            "selectRefuseApplyList", "againApply", "deleteApplyById", "validatePhoneIsParent",
            "batchAddUserDeviceRelation", "getBindImeiRelationByUser", "getHomeworkNoticeById",
            "getAppWebgeozoneSet", "updateAppWebgeozoneSet", "insertFeedback", "selectAllRenewArea"));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public final JsonObject seed;
    /** phone → {userId, phone, password (MD5), switchStatus}. */
    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** token → phone. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** imei → card: student, members, location, track, alarms, notices, instructions, dnd, zones ... */
    public final Map<String, JsonObject> cards = new LinkedHashMap<>();
    /** Bind applications {id, imei, account, phone, applicantName, creationDate, status pending/agreed/refused, adminPhone}. */
    public final List<JsonObject> applications = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Served files by path (avatars, app package). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** method → Host header it was last asked on (which region's server a call went to). */
    public final Map<String, String> hosts = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int nextId = 1000;

    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Changes the published app version (the app updates when it is above 31); null restores the seed. */
    public static void setVersionCode(Integer code) {
        versionCode = code;
    }

    public static void setForcedUpdates(Boolean forced) {
        forcedUpdates = forced;
    }

    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    /** Starts on a free port and points http.proxyHost/http.proxyPort at it. */
    public static BackendStandIn startAsProxy() throws IOException {
        BackendStandIn standIn = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8890);
        System.out.println("backend stand-in on port " + standIn.port());
    }

    private BackendStandIn(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("password", md5(str(a, "password")));
            if (!a.has("switchStatus")) a.addProperty("switchStatus", 0);
            accounts.put(str(a, "phone"), a);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cards").entrySet()) {
            JsonObject card = e.getValue().getAsJsonObject().deepCopy();
            card.getAsJsonObject("student").addProperty("imei", e.getKey());
            for (String k : new String[]{"members", "track", "deviceAlarms", "safeAlarms", "attendance", "notices",
                    "temperatures", "classTable", "schoolFences", "alarmSettings", "zones"}) {
                if (!card.has(k)) card.add(k, new JsonArray());
            }
            if (!card.has("instructions")) card.add("instructions", new JsonObject());
            if (!card.has("dnd")) card.add("dnd", new JsonObject());
            for (JsonElement m : card.getAsJsonArray("members")) m.getAsJsonObject().addProperty("id", String.valueOf(nextId++));
            cards.put(e.getKey(), card);
        }
        JsonObject version = seed.getAsJsonObject("version");
        files.put(java.net.URI.create(str(version, "downloadUrl")).getPath(), new byte[64 * 1024]);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject card(String imei) {
        return cards.get(imei);
    }

    private JsonObject loadSeed() throws IOException {
        byte[] bytes;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/seed.json")) {
            bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
        }
        // "{{today}}" / "{{today-N}}" become dates relative to the start, so tracks stay inside the app's 3 months.
        Matcher m = Pattern.compile("\\{\\{today(-\\d+)?}}").matcher(new String(bytes, StandardCharsets.UTF_8));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L)));
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            if (files.containsKey(path)) {
                sendFile(ex, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", files.get(path));
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, uploads);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if ((host != null && host.startsWith("poi.")) || path.equals("/poi")) {
                // the reverse geocoder answers the bare address text, no envelope
                send(ex, 200, "text/plain;charset=UTF-8", address(p.get("latlng")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (host != null) hosts.put(p.getOrDefault("method", ""), host);
            JsonObject reply = dispatch(p.getOrDefault("method", ""), p, uploads, host);
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file as a download server serves it: its length on HEAD, and the part a "Range: bytes=a-b" asks for. */
    private static void sendFile(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else if (range != null && range.startsWith("bytes=")) {
            // Only one "start-end" or "start-" range is read. Unlike HTTP, where "bytes=-N" means
            // the last N bytes and a list of ranges is allowed, both of those fail here with a
            // 500.
            String[] ends = range.substring(6).split("-", -1);
            int start = Integer.parseInt(ends[0]);
            int end = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
            send(ex, 206, type, Arrays.copyOfRange(bytes, start, end + 1));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> uploads) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) uploads.put(name.group(1), bytes);
            else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- envelope

    private static JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", OK);
        r.addProperty("msg", "");
        r.add("data", data instanceof JsonElement ? (JsonElement) data
                : data == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(String.valueOf(data)));
        return r;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject list(String method, JsonArray items) {
        return items.size() == 0 && EMPTY_AS_400.contains(method) ? err(EMPTY_LIST, "暂无数据") : ok(items);
    }

    // ---------------------------------------------------------------- operations

    private JsonObject dispatch(String method, Map<String, String> p, Map<String, byte[]> uploads, String host) {
        String me = tokens.get(p.getOrDefault("token", ""));
        if (!NO_TOKEN.contains(method) && (me == null || !accounts.containsKey(me))) {
            return err(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject account = me == null ? null : accounts.get(me);
        String imei = p.getOrDefault("imei", "");
        JsonObject card = cards.get(imei);
        if (card == null && !NO_TOKEN.contains(method) && !CARDLESS.contains(method)) return err(CARD_UNKNOWN, "设备不存在");
        String phone = p.getOrDefault("phone", "");
        switch (method) {
            // ---- accounts
            case "selectByAreaName":
                return ok(seed.getAsJsonArray("regions"));
            case "getVersionInfo": {
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                if (versionCode != null) v.addProperty("versionCode", versionCode);
                if (forcedUpdates != null) v.addProperty("forcedUpdates", forcedUpdates);
                return ok(v);
            }
            case "captcha":
                return sendCode(phone);
            case "validateNewAccount": {
                String newPhone = p.getOrDefault("newPhone", "");
                return accounts.containsKey(newPhone) ? err(PHONE_REGISTERED, "该手机号已注册") : sendCode(newPhone);
            }
            case "validateCaptcha":
                return codeMatches(phone, p.get("code")) ? ok("验证成功") : err(WRONG_CODE, "验证码错误");
            case "register": {
                if (!codeMatches(phone, p.get("code"))) return err(WRONG_CODE, "验证码错误");
                if (accounts.containsKey(phone)) return err(PHONE_REGISTERED, "该手机号已注册");
                JsonObject a = new JsonObject();
                a.addProperty("userId", String.valueOf(nextId++));
                a.addProperty("phone", phone);
                a.addProperty("password", p.getOrDefault("password", "").toLowerCase());
                a.addProperty("switchStatus", 0);
                accounts.put(phone, a);
                CODES.remove(phone);
                return ok(str(a, "userId"));
            }
            case "resetPassword": {
                if (!codeMatches(phone, p.get("code"))) return err(WRONG_CODE, "验证码错误");
                if (!accounts.containsKey(phone)) return err(PHONE_UNKNOWN, "该手机号未注册");
                accounts.get(phone).addProperty("password", p.getOrDefault("password", "").toLowerCase());
                CODES.remove(phone);
                return ok("密码重置成功");
            }
            case "login": {
                JsonObject a = accounts.get(phone);
                if (a == null) return err(PHONE_UNKNOWN, "该手机号未注册");
                if (!str(a, "password").equalsIgnoreCase(p.getOrDefault("password", ""))) return err(WRONG_PASSWORD, "账号或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, phone);
                JsonObject login = new JsonObject();
                login.addProperty("userId", str(a, "userId"));
                login.addProperty("token", token);
                login.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
                login.addProperty("platformBelongsTo", str(seed, "platform"));
                return ok(login);
            }
            case "logout":
                tokens.remove(p.get("token"));
                return ok("退出成功");
            case "validatePassword":
                return str(account, "password").equalsIgnoreCase(p.getOrDefault("password", "")) ? ok("验证成功") : err(WRONG_PASSWORD, "密码错误");
            case "updatePassword":
                if (!str(account, "password").equalsIgnoreCase(p.getOrDefault("oldPassword", ""))) return err(WRONG_PASSWORD, "原密码错误");
                account.addProperty("password", p.getOrDefault("newPassword", "").toLowerCase());
                return ok("修改成功");
            case "updateAccount": {
                if (!codeMatches(phone, p.get("code"))) return err(WRONG_CODE, "验证码错误");
                if (accounts.containsKey(phone)) return err(PHONE_REGISTERED, "该手机号已注册");
                accounts.remove(me);
                account.addProperty("phone", phone);
                accounts.put(phone, account);
                tokens.replaceAll((t, ph) -> ph.equals(me) ? phone : ph);
                for (JsonObject c : cards.values()) for (JsonElement m : c.getAsJsonArray("members")) {
                    if (str(m.getAsJsonObject(), "phone").equals(me)) m.getAsJsonObject().addProperty("phone", phone);
                }
                for (JsonObject a : applications) if (str(a, "account").equals(me)) a.addProperty("account", phone);
                CODES.remove(phone);
                return ok("修改成功");
            }
            case "logoutAccount":
                accounts.remove(me);
                tokens.values().removeIf(me::equals);
                for (JsonObject c : cards.values()) removeMember(c, me);
                applications.removeIf(a -> str(a, "account").equals(me));
                return ok("注销成功");
            // ---- cards, applications, members
            case "queryBindEquipmentList": {
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonObject> e : cards.entrySet()) {
                    if (member(e.getValue(), me) == null) continue;
                    JsonObject s = student(e.getValue());
                    JsonObject d = new JsonObject();
                    d.addProperty("headimg", str(s, "photoAddr"));
                    d.addProperty("babyname", str(s, "name"));
                    d.addProperty("imei", e.getKey());
                    d.addProperty("endtime", str(e.getValue(), "endtime"));
                    out.add(d);
                }
                return ok(out);
            }
            case "queryBindEquipmentSimList": {
                JsonArray out = new JsonArray();
                for (JsonObject c : cards.values()) {
                    JsonObject s = student(c);
                    if (member(c, me) == null) continue;
                    JsonObject n = new JsonObject();
                    n.addProperty("name", str(s, "name"));
                    n.addProperty("phone", str(s, "sim"));
                    n.addProperty("photoAddr", str(s, "photoAddr"));
                    out.add(n);
                }
                return ok(out);
            }
            case "insertUserDeviceRelation":
                if (card == null) return err(CARD_UNKNOWN, "设备不存在，请检查IMEI号");
                if (member(card, me) != null) return err(ALREADY_BOUND, "您已绑定该设备");
                if (admin(card) != null) return err(HAS_ADMIN, "该设备已有管理员，需向管理员申请绑定");
                addMember(card, me, me, "1");
                return ok("绑定成功");
            case "addBindApplyMember": {
                if (card == null) return err(CARD_UNKNOWN, "设备不存在，请检查IMEI号");
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(nextId++));
                a.addProperty("imei", imei);
                a.addProperty("account", me);
                a.addProperty("phone", phone.isEmpty() ? me : phone);
                a.addProperty("applicantName", p.getOrDefault("applicantName", ""));
                a.addProperty("creationDate", now());
                a.addProperty("status", "pending");
                applications.add(a);
                return ok("申请已发送");
            }
            case "selectUnauditedApplyList": {
                JsonArray out = new JsonArray();
                for (JsonObject a : applications) if (str(a, "imei").equals(imei) && str(a, "status").equals("pending")) out.add(a);
                return ok(out);
            }
            case "updateStatusById": {
                JsonObject a = application(p.get("applyId"));
                if (a == null) return err(NOT_FOUND, "申请不存在");
                JsonObject c = cards.get(str(a, "imei"));
                if (!isAdmin(c, me)) return err(NOT_ADMIN, "您不是该设备的管理员");
                if ("1".equals(p.get("status"))) {
                    if (member(c, str(a, "account")) == null) addMember(c, str(a, "account"), str(a, "applicantName"), "0");
                    a.addProperty("status", "agreed");
                } else {
                    a.addProperty("status", "refused");
                }
                a.addProperty("adminPhone", me);
                return ok("操作成功");
            }
            case "selectRefuseApplyList": {
                JsonArray out = new JsonArray();
                for (JsonObject a : applications) {
                    if (!str(a, "account").equals(me) || !str(a, "status").equals("refused")) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("id", str(a, "id"));
                    r.addProperty("imei", str(a, "imei"));
                    r.addProperty("phone", str(a, "adminPhone"));
                    r.addProperty("creationDate", str(a, "creationDate"));
                    out.add(r);
                }
                return ok(out);
            }
            case "againApply": {
                JsonObject a = application(p.get("applyId"));
                if (a == null) return err(NOT_FOUND, "申请不存在");
                a.addProperty("status", "pending");
                a.addProperty("creationDate", now());
                return ok("申请已发送");
            }
            case "deleteApplyById":
                applications.removeIf(a -> str(a, "id").equals(p.get("applyId")) && str(a, "account").equals(me));
                return ok("删除成功");
            case "selectMemberList": {
                JsonArray out = new JsonArray();
                JsonObject adm = admin(card);
                if (adm != null) out.add(adm);
                for (JsonElement m : card.getAsJsonArray("members")) if (m != adm) out.add(m);
                return ok(out);
            }
            case "deleteBandMember": {
                if (!isAdmin(card, me)) return err(NOT_ADMIN, "您不是该设备的管理员");
                Iterator<JsonElement> it = card.getAsJsonArray("members").iterator();
                while (it.hasNext()) if (str(it.next().getAsJsonObject(), "id").equals(p.get("memberId"))) it.remove();
                return ok("删除成功");
            }
            case "validatePhoneIsParent":
                return accounts.containsKey(phone) ? ok("校验成功") : err(PHONE_UNKNOWN, "该手机号未注册");
            case "batchAddUserDeviceRelation":
                for (String i : p.getOrDefault("imeis", "").split(",")) {
                    JsonObject c = cards.get(i.trim());
                    if (c != null && isAdmin(c, me) && member(c, phone) == null) addMember(c, phone, p.getOrDefault("name", ""), "0");
                }
                return ok("添加成功");
            case "getBindImeiRelationByUser": {
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonObject> e : cards.entrySet()) {
                    if (!isAdmin(e.getValue(), me)) continue;
                    JsonObject s = student(e.getValue());
                    JsonObject d = new JsonObject();
                    d.addProperty("name", str(s, "name"));
                    d.addProperty("photoAddr", str(s, "photoAddr"));
                    d.addProperty("imei", e.getKey());
                    d.addProperty("isBind", member(e.getValue(), phone) != null ? 1 : 0);
                    out.add(d);
                }
                return list(method, out);
            }
            case "adminMakeOver": {
                if (!isAdmin(card, me)) return err(NOT_ADMIN, "您不是该设备的管理员");
                for (JsonElement m : card.getAsJsonArray("members")) {
                    JsonObject mo = m.getAsJsonObject();
                    if (str(mo, "id").equals(p.get("newAdminId"))) mo.addProperty("type", "1");
                    else if (str(mo, "id").equals(p.get("oldAdminId"))) mo.addProperty("type", "0");
                }
                return ok("转让成功");
            }
            case "untyingUserDeviceRelation":
                removeMember(card, me);
                return ok("解绑成功");
            case "getLoginUserInfo": {
                boolean isAdmin = isAdmin(card, me);
                int pending = 0;
                for (JsonObject a : applications) if (str(a, "imei").equals(imei) && str(a, "status").equals("pending")) pending++;
                JsonObject info = new JsonObject();
                info.addProperty("isAdmin", isAdmin ? "1" : "0");
                info.addProperty("unauditedTotal", String.valueOf(isAdmin ? pending : 0));
                info.addProperty("unreadNoticeCount", String.valueOf(unread(card, "notices", "notice") + unread(card, "notices", "homework")));
                return ok(info);
            }
            // ---- child profile
            case "getStudentByImei":
                return ok(student(card));
            case "updateStudentByImei": {
                JsonObject s = card.getAsJsonObject("student");
                // the app sends the field it does not change as ""
                if (!p.getOrDefault("name", "").isEmpty()) s.addProperty("nickName", p.get("name"));
                if (!p.getOrDefault("sex", "").isEmpty()) s.addProperty("sex", p.get("sex"));
                return ok("修改成功");
            }
            case "updateSimByImei":
                card.getAsJsonObject("student").addProperty("sim", p.getOrDefault("sim", ""));
                return ok("修改成功");
            case "uploadPhoto": {
                byte[] photo = uploads.get("photoFile");
                if (photo == null) return err(NOT_FOUND, "未收到图片");
                String path = "/files/photo/" + imei + "-" + (nextId++) + ".jpg";
                files.put(path, photo);
                card.getAsJsonObject("student").addProperty("photoAddr", "http://" + host + path);
                return ok("上传成功");
            }
            // ---- card settings (instructions)
            case "getPagePower": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("instructions")) {
                    JsonObject i = e.getAsJsonObject();
                    if (!i.has("onPage") || !i.get("onPage").getAsBoolean()) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("typeName", str(i, "typeName"));
                    o.addProperty("instructionId", i.get("instructionId").getAsInt());
                    out.add(o);
                }
                return ok(out);
            }
            case "queryWhiteList":
            case "queryFamilyCard":
            case "querySOS":
            case "getUnicomAttendClassInvisible":
                return ok(instruction(card, method));
            case "sendInstruction":
                card.getAsJsonObject("instructions").addProperty(p.getOrDefault("instructionId", ""), p.getOrDefault("param", ""));
                return ok("指令已发送");
            case "resetAlipay":
                card.addProperty("alipayResets", card.has("alipayResets") ? card.get("alipayResets").getAsInt() + 1 : 1);
                return ok("指令已发送");
            // ---- do not disturb (China Mobile)
            case "getAttendClassInvisible":
                return ok(mobileDisturb(card));
            case "setAttendClassInvisibleSwitch":
                card.getAsJsonObject("dnd").addProperty("stealthState", p.getOrDefault("stealthStatus", "0"));
                return ok("设置成功");
            case "sendAttendClassInvisible":
                return sendAttendClassInvisible(card, p);
            // ---- danger zones, school fences
            case "queryGeozoneInfo":
                return list(method, card.getAsJsonArray("zones"));
            case "addGeozoneInfo":
            case "updateGeozone": {
                JsonObject z = method.equals("updateGeozone") ? zone(card, p.get("geozoneId")) : new JsonObject();
                if (z == null) return err(NOT_FOUND, "围栏不存在");
                if (method.equals("addGeozoneInfo")) {
                    z.addProperty("geozoneId", String.valueOf(nextId++));
                    card.getAsJsonArray("zones").add(z);
                }
                z.addProperty("geozoneName", p.getOrDefault("geozoneName", ""));
                z.addProperty("radius", p.getOrDefault("radius", "0"));
                z.addProperty("scale", (int) Double.parseDouble(p.getOrDefault("scale", "0")));
                z.addProperty("lat", Double.parseDouble(p.getOrDefault("lat", "0")));
                z.addProperty("lng", Double.parseDouble(p.getOrDefault("lng", "0")));
                z.addProperty("mapType", p.getOrDefault("mapType", ""));
                z.addProperty("alarmStatus", p.getOrDefault("alarmStatus", ""));
                z.addProperty("address", address(p.get("lat") + "," + p.get("lng")));
                return ok("保存成功");
            }
            case "deleteGeozone":
                card.getAsJsonArray("zones").remove(zone(card, p.get("geozoneId")));
                return ok("删除成功");
            case "getAppWebgeozoneSet": {
                JsonObject s = new JsonObject();
                s.addProperty("switchStatus", account.get("switchStatus").getAsInt());
                return ok(s);
            }
            case "updateAppWebgeozoneSet":
                account.addProperty("switchStatus", Integer.parseInt(p.getOrDefault("switchStatus", "0")));
                return ok("设置成功");
            case "queryGeozoneInfoByUserId":
                return list(method, card.getAsJsonArray("schoolFences"));
            // ---- alarm push settings, feedback
            case "queryAlarmType":
                return ok(card.getAsJsonArray("alarmSettings"));
            case "updateAlarmPushSet":
                for (JsonElement e : card.getAsJsonArray("alarmSettings")) {
                    if (str(e.getAsJsonObject(), "alarmType").equals(p.get("alarmType"))) {
                        e.getAsJsonObject().addProperty("alarmStatus", Integer.parseInt(p.getOrDefault("alarmStatus", "0")));
                    }
                }
                return ok("设置成功");
            case "insertFeedback": {
                JsonObject f = new JsonObject();
                f.addProperty("phone", me);
                f.addProperty("opinionContent", p.getOrDefault("opinionContent", ""));
                f.addProperty("type", p.getOrDefault("type", ""));
                f.addProperty("creationDate", now());
                feedback.add(f);
                return ok("提交成功");
            }
            // ---- what the card, the school and the operator report
            case "getLocationInfo":
                return card.has("location") ? ok(card.getAsJsonObject("location")) : err(NOT_FOUND, "暂无定位数据");
            case "sendImmediateLocation":
                // the card answers the request with a fresh fix at its last position
                card.addProperty("locateRequests", card.has("locateRequests") ? card.get("locateRequests").getAsInt() + 1 : 1);
                if (card.has("location")) card.getAsJsonObject("location").addProperty("gpsTime", now());
                return ok("指令已发送");
            case "getPlaybackRecord": {
                JsonArray out = new JsonArray();
                for (JsonElement e : card.getAsJsonArray("track")) {
                    String t = str(e.getAsJsonObject(), "gpsTime");
                    if (t.compareTo(p.getOrDefault("startTime", "")) >= 0 && t.compareTo(p.getOrDefault("endTime", "")) <= 0) out.add(e);
                }
                return ok(out);
            }
            case "queryAlarmHomePage":
                return ok(homePage(card));
            case "queryDeviceAlarmInfoList":
                return list(method, page(card, "deviceAlarms", null, p.get("currentPage"), p.get("pageSize")));
            case "querySafeAlarmInfoList":
                return list(method, page(card, "safeAlarms", null, p.get("currentPage"), p.get("pageSize")));
            case "getAttendanceListByImei":
                return list(method, page(card, "attendance", null, p.get("pageNum"), p.get("pageSize")));
            case "getNoticeListByParent":
                return list(method, page(card, "notices", p.get("type"), p.get("pageNum"), p.get("pageSize")));
            case "getHomeworkNoticeById":
                for (JsonObject c : cards.values()) for (JsonElement e : c.getAsJsonArray("notices")) {
                    if (str(e.getAsJsonObject(), "id").equals(p.get("noticeId"))) {
                        e.getAsJsonObject().addProperty("read", true);
                        return ok(e);
                    }
                }
                return err(NOT_FOUND, "通知不存在");
            case "getTemperatureList":
                return list(method, page(card, "temperatures", null, p.get("pageNum"), p.get("pageSize")));
            case "getClassTable":
                return list(method, card.getAsJsonArray("classTable"));
            case "selectAllRenewArea":
                return ok(seed.getAsJsonArray("outlets"));
            default:
                return err(UNKNOWN_METHOD, "未知接口：" + method);
        }
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        CODES.put(phone, code);
        return ok("验证码已发送");
    }

    private static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** BabyInfoBean: the school's record plus what the parents set; name is the nickname when there is one. */
    private static JsonObject student(JsonObject card) {
        JsonObject s = card.getAsJsonObject("student").deepCopy();
        s.addProperty("name", str(s, "nickName").isEmpty() ? str(s, "studentName") : str(s, "nickName"));
        return s;
    }

    private static JsonObject member(JsonObject card, String phone) {
        if (card == null) return null;
        for (JsonElement m : card.getAsJsonArray("members")) if (str(m.getAsJsonObject(), "phone").equals(phone)) return m.getAsJsonObject();
        return null;
    }

    private static JsonObject admin(JsonObject card) {
        for (JsonElement m : card.getAsJsonArray("members")) if (str(m.getAsJsonObject(), "type").equals("1")) return m.getAsJsonObject();
        return null;
    }

    private static boolean isAdmin(JsonObject card, String phone) {
        JsonObject m = member(card, phone);
        return m != null && str(m, "type").equals("1");
    }

    private void addMember(JsonObject card, String phone, String name, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("memberName", name);
        m.addProperty("phone", phone);
        m.addProperty("type", type);
        card.getAsJsonArray("members").add(m);
    }

    /** Removes a member; when the administrator leaves, the earliest remaining member takes over. */
    private static void removeMember(JsonObject card, String phone) {
        JsonObject m = member(card, phone);
        if (m == null) return;
        JsonArray members = card.getAsJsonArray("members");
        members.remove(m);
        if (str(m, "type").equals("1") && members.size() > 0) members.get(0).getAsJsonObject().addProperty("type", "1");
    }

    private JsonObject application(String id) {
        for (JsonObject a : applications) if (str(a, "id").equals(id)) return a;
        return null;
    }

    private static JsonObject zone(JsonObject card, String id) {
        for (JsonElement z : card.getAsJsonArray("zones")) if (str(z.getAsJsonObject(), "geozoneId").equals(id)) return z.getAsJsonObject();
        return null;
    }

    /** InstructionBean of the list the query method names, its paramList filled from the stored "a;b;c" text. */
    private JsonObject instruction(JsonObject card, String query) {
        for (JsonElement e : seed.getAsJsonArray("instructions")) {
            JsonObject def = e.getAsJsonObject();
            if (!str(def, "query").equals(query)) continue;
            String id = str(def, "instructionId");
            String[] vals = str(card.getAsJsonObject("instructions"), id).split(";", -1);
            JsonArray names = def.getAsJsonArray("paramNames");
            int size = def.get("phoneSize").getAsInt();
            JsonArray params = new JsonArray();
            for (int i = 0; i < size; i++) {
                JsonObject param = new JsonObject();
                param.addProperty("paramId", i + 1);
                param.addProperty("paramName", names.get(i % names.size()).getAsString() + (i / names.size() + 1));
                param.addProperty("paramType", "string");
                param.addProperty("defaultVal", "");
                param.addProperty("paramMsg", "");
                param.addProperty("paramVals", i < vals.length ? vals[i] : "");
                param.addProperty("paramRecord", "");
                params.add(param);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("instructionId", def.get("instructionId").getAsInt());
            bean.addProperty("instType", 1);
            bean.addProperty("orderContent", str(card.getAsJsonObject("instructions"), id));
            bean.addProperty("orderName", str(def, "typeName"));
            bean.addProperty("orderExplain", str(def, "typeName"));
            bean.addProperty("commandParamGroupingVo", "");
            bean.addProperty("phoneSize", size);
            bean.add("paramList", params);
            return bean;
        }
        throw new IllegalStateException("no instruction for " + query + " in seed.json");
    }

    /** MobileDisturbBean: a weekday can still be chosen (flag) while it has fewer periods than dndMaxPerDay. */
    private JsonObject mobileDisturb(JsonObject card) {
        JsonObject dnd = card.getAsJsonObject("dnd");
        if (!dnd.has("list")) dnd.add("list", new JsonArray());
        JsonObject bean = new JsonObject();
        bean.addProperty("stealthState", dnd.has("stealthState") ? str(dnd, "stealthState") : "0");
        bean.addProperty("usageStatus", str(dnd, "usageStatus"));
        JsonArray days = new JsonArray();
        for (JsonElement d : seed.getAsJsonArray("weekdays")) {
            int used = 0;
            for (JsonElement l : dnd.getAsJsonArray("list")) {
                if (Arrays.asList(str(l.getAsJsonObject(), "days").split("、")).contains(d.getAsString())) used++;
            }
            JsonObject day = new JsonObject();
            day.addProperty("day", d.getAsString());
            day.addProperty("flag", used < seed.get("dndMaxPerDay").getAsInt());
            days.add(day);
        }
        bean.add("dayList", days);
        bean.add("list", dnd.getAsJsonArray("list"));
        return bean;
    }

    private JsonObject sendAttendClassInvisible(JsonObject card, Map<String, String> p) {
        JsonObject dnd = card.getAsJsonObject("dnd");
        if (!dnd.has("list")) dnd.add("list", new JsonArray());
        JsonArray list = dnd.getAsJsonArray("list");
        String type = p.getOrDefault("type", "");
        JsonObject period = null;
        for (JsonElement l : list) if (str(l.getAsJsonObject(), "indexs").equals(p.get("indexs"))) period = l.getAsJsonObject();
        if (type.equals("add")) {
            period = new JsonObject();
            period.addProperty("indexs", String.valueOf(nextId++));
            list.add(period);
        } else if (period == null) {
            return err(NOT_FOUND, "时段不存在");
        } else if (type.equals("delete")) {
            list.remove(period);
            return ok("删除成功");
        }
        period.addProperty("days", p.getOrDefault("days", ""));
        period.addProperty("time", p.getOrDefault("startTime", "") + "-" + p.getOrDefault("endTime", ""));
        return ok("设置成功");
    }

    /** One page (1-based) of a card's records, optionally of one type; page 1 marks those records read. */
    private static JsonArray page(JsonObject card, String key, String type, String pageStr, String sizeStr) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : card.getAsJsonArray(key)) if (type == null || str(e.getAsJsonObject(), "type").equals(type)) all.add(e.getAsJsonObject());
        int page = pageStr == null ? 1 : Integer.parseInt(pageStr), size = sizeStr == null ? 15 : Integer.parseInt(sizeStr);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        if (page == 1) for (JsonObject o : all) if (!key.equals("notices")) o.addProperty("read", true);
        return out;
    }

    private static int unread(JsonObject card, String key, String type) {
        int n = 0;
        for (JsonElement e : card.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if ((type == null || str(o, "type").equals(type)) && !(o.has("read") && o.get("read").getAsBoolean())) n++;
        }
        return n;
    }

    /** MessageBean per category: latest record and unread count. */
    private JsonArray homePage(JsonObject card) {
        JsonArray out = new JsonArray();
        String[][] categories = {{"noticeAlarm", "notices", "notice"}, {"homeworkAlarm", "notices", "homework"},
                {"deviceAlarm", "deviceAlarms", null}, {"safeAlarm", "safeAlarms", null}, {"attendanceAlarm", "attendance", null}};
        for (String[] c : categories) {
            JsonObject latest = null;
            for (JsonElement e : card.getAsJsonArray(c[1])) {
                if (c[2] == null || str(e.getAsJsonObject(), "type").equals(c[2])) {
                    latest = e.getAsJsonObject();
                    break;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("type", c[0]);
            m.addProperty("title", str(seed.getAsJsonObject("messageTitles"), c[0]));
            m.addProperty("unreadNum", unread(card, c[1], c[2]));
            m.addProperty("content", latest == null ? "" : str(latest, latest.has("title") ? "title" : "alarmTypeName"));
            m.addProperty("createTime", latest == null ? "" : str(latest, latest.has("createTime") ? "createTime" : "pushTime"));
            out.add(m);
        }
        return out;
    }

    /** Reverse geocoding: the nearest seeded place within 5 km, else the coordinates as text. */
    private String address(String latlng) {
        String[] ll = latlng == null ? new String[0] : latlng.split(",");
        if (ll.length < 2) return "";
        double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), best = 5000;
        String found = null;
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject pl = e.getAsJsonObject();
            double dLat = Math.toRadians(pl.get("lat").getAsDouble() - lat);
            double dLng = Math.toRadians(pl.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (d < best) {
                best = d;
                found = str(pl, "address");
            }
        }
        return found != null ? found : String.format("北纬%.5f，东经%.5f", lat, lng);
    }
}

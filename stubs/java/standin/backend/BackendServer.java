/*
 * Stand-in for the app's backend server: the REST API behind ApiService (ApiHelper / RxHttpUtils)
 * and the three HttpUtils.doPost paths. Its data (users, pets, diaries, articles, notices, vet
 * visits, temperatures, immunity records, the app-version record) is loaded from data.json beside
 * this file and then kept in memory; writes change it until the server stops.
 *
 * Replies are HTTP 200 with {code, msg, data} or {code, msg, total, rows}: code 200 on success,
 * 401 when a request that needs a user has no valid header "token", 500 with a readable msg when
 * the request cannot be done, 404 for an unknown path.
 *
 * SMS: postSms "texts" a random 6-digit code by printing "SMS code for <mobile>: <code>" on
 * System.out. lastSmsCode(mobile) is the console's twin, so tests can read what was texted.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private interface Route {
        JsonObject run(Req r) throws IOException;
    }

    /** One request: raw body, its JSON (parsed on first use), the caller and where files are served. */
    private static class Req {
        byte[] raw;
        String contentType;
        Map<String, String> query = new HashMap<>();
        JsonObject user;
        String fileBase;
        private JsonObject json;

        String str(String key) {
            if (json == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return s(json, key);
        }

        boolean has(String key) {
            str(key);
            return json.has(key) && !json.get(key).isJsonNull();
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, Route> withUser = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> texted = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/backend/data.json")) {
            if (in == null) throw new IOException("data.json not found on the class path");
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonObject v : all("appVersions", o -> true)) { // a placeholder package a version
            files.put(s(v, "anUrl"), ("package of version " + s(v, "anVersion")).getBytes(StandardCharsets.UTF_8));
        }
        open.put("pets/user/sms", this::sms);
        open.put("pets/user/mobileLogin", this::mobileLogin);
        open.put("pets/user/passwordLogin", this::passwordLogin);
        open.put("pets/user/passwordModify", this::passwordModify);
        open.put("pets/file/upload", this::upload);
        open.put("pets/file/uploads", this::uploads);
        open.put("pets/news/list", this::news);
        open.put("pets/news/getInfo", this::newsInfo);
        open.put("pets/notice/pageNotice", this::notices);
        open.put("pets/app/version", this::version);
        withUser.put("pets/user/getInfo", this::userInfo);
        withUser.put("pets/user/modify", this::modifyUser);
        withUser.put("pets/user/uploadBanner", this::uploadBanner);
        withUser.put("pets/pets/list", this::petsList);
        withUser.put("pets/pets/getInfo", this::petsInfo);
        withUser.put("pets/diary/list", this::diaryList);
        withUser.put("pets/diary/getInfo", this::diaryInfo);
        withUser.put("pets/diary/add", this::diaryAdd);
        withUser.put("pets/diary/delete", this::diaryDelete);
        withUser.put("pets/seeDoctor/getInfo", this::visit);
        withUser.put("pets/seeDoctor/pageTemperature", this::visits);
        withUser.put("pets/temperature/pageTemperature", this::temperatures);
        withUser.put("pets/temperature/pageTemperatureByChipNum", this::temperaturesByChip);
        withUser.put("pets/immunity/pageImmunity", this::immunity);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last texted to mobile (what postSms printed on the console), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return texted.get(mobile);
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file = files.get(path.substring(6));
                String type = file == null ? null : URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            Req r = new Req();
            r.raw = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.fileBase = (host == null ? baseUrl() : "http://" + host + "/") + "files/";
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) r.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            JsonObject reply;
            int status = 200;
            Route route = open.get(path);
            if (route == null && (route = withUser.get(path)) != null) {
                String token = ex.getRequestHeaders().getFirst("token");
                r.user = token == null ? null : find("users", "userId", tokens.get(token));
                if (r.user == null) route = req -> message(401, "登录已过期，请重新登录");
            }
            if (route == null) {
                status = 404;
                reply = message(404, "接口不存在：" + path);
            } else {
                try {
                    reply = route.run(r);
                } catch (JsonParseException e) {
                    reply = message(500, "请求内容不是有效的 JSON");
                } catch (RuntimeException e) {
                    reply = message(500, "请求处理失败：" + e.getMessage());
                }
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- replies and data helpers ----

    private static JsonObject message(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg) {
        return message(200, msg);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok("操作成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject rows(List<JsonObject> list) {
        JsonObject o = ok("查询成功");
        o.addProperty("total", list.size());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        o.add("rows", a);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> l = value == null ? Collections.emptyList() : all(table, o -> value.equals(s(o, key)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Sorted by createTime; among equal times the later added comes first when newest first. */
    private static List<JsonObject> byTime(List<JsonObject> list, boolean newestFirst) {
        List<JsonObject> l = new ArrayList<>(list);
        if (newestFirst) Collections.reverse(l);
        Comparator<JsonObject> c = Comparator.comparing(o -> s(o, "createTime"));
        l.sort(newestFirst ? c.reversed() : c);
        return l;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k).deepCopy() : null);
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private List<JsonObject> petsOf(JsonObject user) {
        return all("pets", p -> s(p, "userId").equals(s(user, "userId")) && "0".equals(s(p, "delFlag")));
    }

    private JsonObject ownPet(Req r, String uid) {
        for (JsonObject p : petsOf(r.user)) if (s(p, "uid").equals(uid)) return p;
        return null;
    }

    /** The pet as sent: its stored fields with temp = its latest temperature reading. */
    private JsonObject petView(JsonObject pet) {
        JsonObject v = pet.deepCopy();
        List<JsonObject> t = byTime(all("temperatures", o -> s(o, "petId").equals(s(pet, "uid"))), true);
        if (!t.isEmpty()) v.addProperty("temp", s(t.get(0), "temperature"));
        return v;
    }

    // ---- user ----

    private JsonObject sms(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) return message(500, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        texted.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    /** True when code is the one texted to mobile; a code works once. */
    private boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(user, "userId"));
        JsonObject o = ok("登录成功");
        o.addProperty("token", token);
        return o;
    }

    /** Mobile + SMS code; a mobile number not yet known becomes a new user without pets. */
    private JsonObject mobileLogin(Req r) {
        String mobile = r.str("mobile");
        if (!useCode(mobile, r.str("code"))) return message(500, "验证码错误或已失效");
        JsonObject user = find("users", "phonenumber", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", newId());
            user.addProperty("userName", mobile);
            user.addProperty("nickName", mobile.substring(0, 3) + "****" + mobile.substring(7));
            user.addProperty("phonenumber", mobile);
            user.addProperty("password", "");
            user.addProperty("avatar", "");
            user.add("appBanners", new JsonArray());
            db.getAsJsonArray("users").add(user);
        }
        return login(user);
    }

    /** username is the user name or the mobile number. */
    private JsonObject passwordLogin(Req r) {
        String name = r.str("username");
        String password = r.str("password");
        List<JsonObject> l = all("users", u -> !name.isEmpty()
                && (name.equals(s(u, "userName")) || name.equals(s(u, "phonenumber"))));
        if (l.isEmpty() || password.isEmpty() || !password.equals(s(l.get(0), "password"))) {
            return message(500, "账号或密码错误");
        }
        return login(l.get(0));
    }

    private JsonObject passwordModify(Req r) {
        String mobile = r.str("mobile");
        String password = r.str("password");
        JsonObject user = find("users", "phonenumber", mobile);
        if (user == null) return message(500, "该手机号未注册");
        if (password.isEmpty()) return message(500, "密码不能为空");
        if (!password.equals(r.str("passwordAgain"))) return message(500, "两次密码输入不一致");
        if (!useCode(mobile, r.str("smsCode"))) return message(500, "验证码错误或已失效");
        user.addProperty("password", password);
        return ok("密码修改成功");
    }

    private JsonObject userInfo(Req r) {
        return ok(pick(r.user, "userName", "nickName", "phonenumber", "userId", "appBanners", "avatar"));
    }

    private JsonObject modifyUser(Req r) {
        if (r.has("nickname")) {
            if (r.str("nickname").trim().isEmpty()) return message(500, "昵称不能为空");
            r.user.addProperty("nickName", r.str("nickname").trim());
        }
        if (r.has("avatar")) r.user.addProperty("avatar", r.str("avatar"));
        return ok("修改成功");
    }

    // ---- files ----

    /** Stores every multipart part that has a filename; returns the stored names. */
    private List<String> store(Req r) {
        List<String> names = new ArrayList<>();
        Matcher bm = r.contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (bm == null || !bm.find()) return names;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = r.raw;
        Pattern fp = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Matcher fm = fp.matcher(new String(data, start, headEnd - start, StandardCharsets.UTF_8));
            if (fm.find()) {
                String name = newId() + "_" + fm.group(1).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, Arrays.copyOfRange(data, headEnd + 4, next - 2));
                names.add(name);
            }
            pos = next;
        }
        return names;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private JsonObject upload(Req r) {
        List<String> names = store(r);
        if (names.isEmpty()) return message(500, "未收到文件");
        JsonObject o = ok("上传成功");
        o.addProperty("url", r.fileBase + names.get(0));
        o.addProperty("fileName", names.get(0));
        return o;
    }

    private JsonObject uploads(Req r) {
        List<String> names = store(r);
        if (names.isEmpty()) return message(500, "未收到文件");
        JsonArray urls = new JsonArray();
        for (String n : names) urls.add(r.fileBase + n);
        return ok(urls);
    }

    /** The uploaded images become the user's home banners. */
    private JsonObject uploadBanner(Req r) {
        List<String> names = store(r);
        if (names.isEmpty()) return message(500, "未收到文件");
        JsonArray urls = new JsonArray();
        for (String n : names) urls.add(r.fileBase + n);
        r.user.add("appBanners", urls);
        return ok(urls.deepCopy());
    }

    // ---- pets ----

    private JsonObject petsList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : petsOf(r.user)) a.add(petView(p));
        return ok(a);
    }

    /** An empty keyword gives the default pet; a pet asked for by uid becomes the default. */
    private JsonObject petsInfo(Req r) {
        List<JsonObject> pets = petsOf(r.user);
        if (pets.isEmpty()) return message(500, "暂无宠物信息");
        String uid = r.str("keyword");
        JsonObject pet;
        if (uid.isEmpty()) {
            List<JsonObject> d = all("pets", p -> pets.contains(p) && "Y".equals(s(p, "ifDefault")));
            pet = d.isEmpty() ? pets.get(0) : d.get(0);
        } else {
            pet = ownPet(r, uid);
            if (pet == null) return message(500, "宠物不存在");
            for (JsonObject p : pets) p.addProperty("ifDefault", p == pet ? "Y" : "N");
        }
        return ok(petView(pet));
    }

    // ---- diaries ----

    private JsonObject ownDiary(Req r) {
        JsonObject d = find("diaries", "id", r.str("keyword"));
        return d != null && s(d, "parentId").equals(s(r.user, "userId")) ? d : null;
    }

    private static JsonArray images(JsonObject diary) {
        JsonArray a = new JsonArray();
        for (String u : s(diary, "banners").split(",")) if (!u.trim().isEmpty()) a.add(u.trim());
        return a;
    }

    private JsonObject diaryList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : byTime(all("diaries", o -> s(o, "parentId").equals(s(r.user, "userId"))), true)) {
            JsonObject v = pick(d, "id", "title", "content", "createTime", "banners");
            v.add("images", images(d));
            list.add(v);
        }
        return rows(list);
    }

    private JsonObject diaryInfo(Req r) {
        JsonObject d = ownDiary(r);
        if (d == null) return message(500, "日记不存在");
        JsonObject v = pick(d, "id", "title", "content", "parentId", "petId", "createTime");
        v.add("images", images(d));
        return ok(v);
    }

    private JsonObject diaryAdd(Req r) {
        if (r.str("content").trim().isEmpty()) return message(500, "内容不能为空");
        if (ownPet(r, r.str("petsId")) == null) return message(500, "宠物不存在");
        JsonObject d = new JsonObject();
        d.addProperty("id", newId());
        d.addProperty("parentId", s(r.user, "userId"));
        d.addProperty("petId", r.str("petsId"));
        d.addProperty("title", r.str("title"));
        d.addProperty("content", r.str("content"));
        d.addProperty("banners", r.str("banners"));
        d.addProperty("createTime", now());
        db.getAsJsonArray("diaries").add(d);
        return ok("发布成功");
    }

    private JsonObject diaryDelete(Req r) {
        JsonObject d = ownDiary(r);
        if (d == null) return message(500, "日记不存在");
        db.getAsJsonArray("diaries").remove(d);
        return ok("删除成功");
    }

    // ---- news and notices ----

    private JsonObject news(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : byTime(all("articles", o -> "0".equals(s(o, "delFlag"))), true)) {
            list.add(pick(a, "id", "title", "banner", "source", "clickCount", "createTime"));
        }
        return rows(list);
    }

    /** One article; each read counts. */
    private JsonObject newsInfo(Req r) {
        JsonObject a = find("articles", "id", r.str("keyword"));
        if (a == null || !"0".equals(s(a, "delFlag"))) return message(500, "资讯不存在");
        a.addProperty("clickCount", a.get("clickCount").getAsInt() + 1);
        JsonObject v = pick(a, "title", "banner", "source", "linkUrl", "content", "createTime", "delFlag");
        v.addProperty("clickCount", s(a, "clickCount"));
        return ok(v);
    }

    /** keyword 1 = system notices, 2 = official notices; pageNum from 1, pageSize 0 = all. */
    private JsonObject notices(Req r) {
        String type = r.str("keyword");
        List<JsonObject> list = byTime(all("notices", o -> s(o, "noticeType").equals(type)), true);
        int total = list.size();
        int num = Math.max(1, r.str("pageNum").isEmpty() ? 1 : Integer.parseInt(r.str("pageNum")));
        int size = r.str("pageSize").isEmpty() ? 10 : Integer.parseInt(r.str("pageSize"));
        if (size > 0) {
            int from = Math.min(total, (num - 1) * size);
            list = list.subList(from, Math.min(total, from + size));
        }
        JsonObject o = rows(list);
        o.addProperty("total", total);
        return o;
    }

    /** The version record; its package (anUrl) is served under files/ like the uploads. */
    private JsonObject version(Req r) {
        JsonObject v = find("appVersions", "appid", r.query.get("appId"));
        if (v == null) return message(500, "未找到版本信息");
        JsonObject o = v.deepCopy();
        o.addProperty("anUrl", r.fileBase + s(v, "anUrl"));
        return ok(o);
    }

    // ---- health ----

    /** One visit with its details, by visit id. */
    private JsonObject visit(Req r) {
        JsonObject v = find("visits", "id", r.str("keyword"));
        if (v == null || ownPet(r, s(v, "petId")) == null) return message(500, "就诊记录不存在");
        return ok(v.deepCopy());
    }

    /** The visits of a pet (by uid), newest first, without details. */
    private JsonObject visits(Req r) {
        String uid = r.str("keyword");
        if (ownPet(r, uid) == null) return message(500, "宠物不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : byTime(all("visits", o -> s(o, "petId").equals(uid)), true)) {
            JsonObject c = v.deepCopy();
            c.remove("detailList");
            list.add(c);
        }
        return rows(list);
    }

    /** Temperature readings of a pet by uid, oldest first. */
    private JsonObject temperatures(Req r) {
        String uid = r.str("keyword");
        if (ownPet(r, uid) == null) return message(500, "宠物不存在");
        return rows(byTime(all("temperatures", o -> s(o, "petId").equals(uid)), false));
    }

    /** Temperature readings of the pet whose chip number (chipNum or chipSn) is the keyword. */
    private JsonObject temperaturesByChip(Req r) {
        String chip = r.str("keyword").trim();
        List<JsonObject> pets = all("pets", p -> !chip.isEmpty()
                && (chip.equalsIgnoreCase(s(p, "chipNum")) || chip.equalsIgnoreCase(s(p, "chipSn"))));
        if (pets.isEmpty()) return message(500, "未找到该芯片对应的宠物");
        String uid = s(pets.get(0), "uid");
        return rows(byTime(all("temperatures", o -> s(o, "petId").equals(uid)), false));
    }

    /** Immunity records of a pet by uid, newest first. */
    private JsonObject immunity(Req r) {
        String uid = r.str("keyword");
        if (ownPet(r, uid) == null) return message(500, "宠物不存在");
        return rows(byTime(all("immunities", o -> s(o, "petId").equals(uid)), true));
    }
}

// Stand-in for the app's server: every ApiService endpoint on loopback, state in memory, seeded from seed.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    public static class User { public String uid, phone, name, icon = "", coin = "0", gender = ""; }
    public static class Address { public String addressId, uid, name, mobile, region, address, isDefault = "0", createTime; }
    public static class Order {
        public String orderId, uid, goodsId, classId = "", addressId = "", title, price, cover, totalFee, outTradeNo, createTime;
        public int goodsType;
        /** "0" unpaid, "1" cancelled, "5"/"6" paid. Only a test sets it paid. */
        public volatile String status = "0";
    }
    public static class Score { public String mapId, userUid, score = "", video = "", img = "", comm = ""; public List<Map<String, Object>> items = new ArrayList<>(); }
    public static class Clazz { public String id, course, lecturer, name, status, province, city, county, school, schoolId; public Set<String> students = new LinkedHashSet<>(); public List<Lesson> lessons = new ArrayList<>(); }
    public static class Lesson { public String mapId, catalogId, channel, title; public int minutes; public long start; public Clazz clazz; }
    public static class Question { public String id, course, text; public List<String[]> options = new ArrayList<>(); }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Keyed by map_id + "/" + user_uid; clockIns likewise (value: the time). */
    public final Map<String, Score> scores = new LinkedHashMap<>();
    public final Map<String, String> clockIns = new HashMap<>();
    /** uid -> question_id -> answer_id. */
    public final Map<String, Map<String, String>> answers = new HashMap<>();
    public final Map<String, JsonArray> courses = new LinkedHashMap<>(), goods = new LinkedHashMap<>();
    public final Map<String, Clazz> classes = new LinkedHashMap<>();
    public final Map<String, Lesson> lessons = new LinkedHashMap<>(), channels = new HashMap<>();
    public final Map<String, List<Question>> exams = new HashMap<>();
    public final Map<String, Question> questions = new HashMap<>();
    /** While true every call fails with 503, as when the server can't be reached. */
    public volatile boolean down;
    private final Map<String, String> codes = new HashMap<>();
    private final List<String[]> purchases = new ArrayList<>();
    private JsonObject seed;
    private final HttpServer server;
    private final File uploads;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private int seq;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z/C/HgAGgwJ/lK3Q6wAAAABJRU5ErkJggg==");

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        load();
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        server.stop(0);
        File[] files = uploads.listFiles();
        if (files != null) for (File f : files) f.delete();
        uploads.delete();
    }

    /** The last code sent to this phone and not yet used (the SMS), or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public static void main(String[] args) throws IOException {
        System.out.println("backend listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
    }

    private void load() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed.json not on the classpath");
        seed = JsonParser.parseString(new String(readAll(in), UTF_8).replace("@img/", url() + "img/")).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (String key : new String[]{"lecturers", "students"})
            for (JsonElement e : arr(key)) {
                User u = user(str(e, 0));
                u.name = str(e, 1);
                u.gender = str(e, 2);
                u.icon = url() + "img/u" + u.phone + ".png";
            }
        for (JsonElement e : arr("courses")) courses.put(str(e, 0), e.getAsJsonArray());
        for (JsonElement e : arr("goods")) goods.put(str(e, 0), e.getAsJsonArray());
        for (JsonElement e : arr("classes")) {
            JsonObject o = e.getAsJsonObject();
            JsonArray p = o.getAsJsonArray("place");
            Clazz c = new Clazz();
            c.id = o.get("id").getAsString();
            c.course = o.get("course").getAsString();
            c.lecturer = uidOf(o.get("lecturer").getAsString());
            c.name = o.get("name").getAsString();
            c.status = o.get("status").getAsString();
            c.province = str(p, 0); c.city = str(p, 1); c.county = str(p, 2); c.school = str(p, 3); c.schoolId = str(p, 4);
            for (JsonElement s : o.getAsJsonArray("students")) c.students.add(uidOf(s.getAsString()));
            for (JsonElement le : o.getAsJsonArray("lessons")) {
                Lesson l = new Lesson();
                l.mapId = str(le, 0); l.catalogId = str(le, 1); l.channel = str(le, 3); l.clazz = c;
                l.start = now + le.getAsJsonArray().get(2).getAsLong() * 60000;
                for (JsonElement sec : catalog(c.course))
                    for (JsonElement ch : arr(sec, 2))
                        if (str(ch, 0).equals(l.catalogId)) { l.title = str(ch, 1); l.minutes = num(ch, 2); }
                c.lessons.add(l);
                lessons.put(l.mapId, l);
                if (!l.channel.isEmpty()) channels.put(l.channel, l);
            }
            classes.put(c.id, c);
        }
        for (JsonElement e : arr("purchases")) purchases.add(new String[]{str(e, 0), str(e, 1)});
        for (JsonElement e : arr("scores")) {
            Score s = new Score();
            s.mapId = str(e, 0); s.userUid = uidOf(str(e, 1)); s.score = str(e, 2); s.comm = str(e, 3); s.video = str(e, 4); s.img = str(e, 5);
            for (JsonElement i : arr(e, 6)) s.items.add(m("item", str(i, 0), "value", str(i, 1)));
            scores.put(s.mapId + "/" + s.userUid, s);
        }
        for (Map.Entry<String, JsonElement> ex : seed.getAsJsonObject("exams").entrySet()) {
            List<Question> list = new ArrayList<>();
            for (JsonElement e : ex.getValue().getAsJsonArray()) {
                Question q = new Question();
                q.id = str(e, 0); q.course = ex.getKey(); q.text = str(e, 1);
                for (JsonElement a : arr(e, 2)) q.options.add(new String[]{str(a, 0), str(a, 1), a.getAsJsonArray().size() > 2 ? "1" : "0"});
                list.add(q);
                questions.put(q.id, q);
            }
            exams.put(ex.getKey(), list);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        if (down) { send(x, 503, "text/plain", "down".getBytes(UTF_8)); return; }
        try {
            if ("GET".equals(x.getRequestMethod())) { serve(x, path); return; }
            byte[] body = readAll(x.getRequestBody());
            String type = x.getRequestHeaders().getFirst("Content-Type"), uid = x.getRequestHeaders().getFirst("uid");
            Map<String, String> p = new HashMap<>();
            Map<String, Object[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/")) multipart(body, type, p, files);
            else form(new String(body, UTF_8), p);
            Map<String, Object> answer = m("code", 200, "msg", "成功", "data", null);
            try {
                synchronized (this) { answer.put("data", call(path, p, uid == null ? "" : uid.trim(), files)); }
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            }
            System.out.println("[backend] " + path + " -> " + answer.get("code") + " " + answer.get("msg"));
            send(x, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "application/json; charset=utf-8", "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(UTF_8));
        }
    }

    private void serve(HttpExchange x, String path) throws IOException {
        if (path.matches("img/[\\w.-]+\\.png")) { send(x, 200, "image/png", PNG); return; }
        File f = new File(uploads, path.replaceFirst("^uploads/", ""));
        if (!path.matches("uploads/[\\w.-]+") || !f.isFile()) { send(x, 404, "text/plain", "not found".getBytes(UTF_8)); return; }
        String t = Files.probeContentType(f.toPath());
        send(x, 200, t == null ? "application/octet-stream" : t, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) { out.write(bytes); }
    }

    private static void form(String body, Map<String, String> p) throws IOException {
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, Object[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
            Matcher name = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) files.put(name.group(1), new Object[]{file.group(1), data});
            else p.put(name.group(1), new String(data, UTF_8));
        }
    }

    // ---- endpoints ----

    private Object call(String path, Map<String, String> p, String uid, Map<String, Object[]> files) throws IOException {
        switch (path) {
            case "Login/verifyCode": {
                String phone = phone(p), code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[sms] " + phone + " 验证码 " + code);
                return "";
            }
            case "Login/userLogin": {
                String phone = phone(p), code = opt(p, "code");
                if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail(400, "验证码错误");
                codes.remove(phone);
                return m("uid", user(phone).uid);
            }
            case "User/getUserData": {
                User u = users.containsKey(p.get("uid")) ? users.get(p.get("uid")) : me(uid);
                return m("uid", u.uid, "icon", u.icon, "name", u.name, "coin", u.coin, "phone", u.phone);
            }
            case "Save/saveUser": {
                User u = me(uid);
                u.name = need(p, "name");
                if (p.containsKey("icon")) u.icon = p.get("icon");
                return "";
            }
            case "Upload/uploadImage": return upload(me(uid), files, "image", ".jpg");
            case "Upload/uploadVideo": return upload(me(uid), files, "video", ".mp4");
            case "Data/getGoodsCategory": return arr("categories");
            case "Data/getCourseData": {
                int type = num(p, "type", 0);
                List<Object> list = new ArrayList<>();
                for (JsonArray c : courses.values())
                    if (type == 0 || num(c, 1) == type)
                        list.add(m("course_id", str(c, 0), "title", str(c, 2), "price", str(c, 3), "sign_count", signCount(c), "cover_icon", cover(c)));
                return page(list, p);
            }
            case "Detail/getCourseDetail": {
                JsonArray c = course(need(p, "course_id"));
                return m("course_id", str(c, 0), "title", str(c, 2), "cover_icon", cover(c), "desc", c.size() > 6 ? str(c, 6) : "<h3>" + str(c, 2) + "</h3>",
                        "price", str(c, 3), "sign_count", signCount(c), "type", num(c, 1));
            }
            case "Detail/getCourseCatalog": {
                JsonArray c = course(need(p, "course_id"));
                String online = num(c, 1) == 3 ? "0" : "1";
                List<Object> list = new ArrayList<>();
                for (JsonElement sec : catalog(str(c, 0))) {
                    List<Object> children = new ArrayList<>();
                    int total = 0;
                    for (JsonElement ch : arr(sec, 2)) {
                        total += num(ch, 2);
                        children.add(m("title", str(ch, 1), "duration", num(ch, 2) + "分钟", "parent_id", str(sec, 0), "is_online", online, "children", new ArrayList<>()));
                    }
                    list.add(m("title", str(sec, 1), "duration", total + "分钟", "parent_id", "0", "is_online", online, "children", children));
                }
                return list;
            }
            case "Data/getLecClass": {
                User u = me(uid);
                boolean byTime = !opt(p, "time_type").isEmpty();
                String status = opt(p, "status");
                List<Lesson> rows = new ArrayList<>();
                for (Clazz c : classes.values()) {
                    if (!c.lecturer.equals(u.uid) || num(p, "type", 0) != 0 && num(course(c.course), 1) != num(p, "type", 0)) continue;
                    if (byTime) {
                        for (Lesson l : c.lessons) if (inRange(num(p, "time_type", 0), l.start)) rows.add(l);
                    } else if ((status.isEmpty() || status.equals(c.status)) && next(c) != null) rows.add(next(c));
                }
                if (byTime) rows.sort((a, b) -> Long.compare(a.start, b.start));
                List<Object> list = new ArrayList<>();
                for (Lesson l : rows) {
                    Clazz c = l.clazz;
                    Map<String, Object> row = m("class_id", c.id, "lecturer_id", c.lecturer, "school", c.school, "province", c.province, "city", c.city,
                            "county", c.county, "class", c.name, "course_id", c.course, "status", c.status, "cover_icon", cover(course(c.course)),
                            "total_hour", totalHours(c), "finish_hour", finishedHours(c));
                    row.putAll(when(l));
                    list.add(row);
                }
                return m("list", page(list, p), "count", list.size());
            }
            case "Detail/getUserCatalog": {
                User u = me(uid);
                return catalog(member(u, clazz(p)), u.uid);
            }
            case "Detail/getLecCatalog": return catalog(lecturer(me(uid), clazz(p)), null);
            case "User/getVideoParams": {
                User u = me(uid);
                String ch = need(p, "channel_id");
                Lesson l = channels.get(ch);
                if (l == null) throw fail(404, "频道不存在");
                if (!l.clazz.lecturer.equals(u.uid)) member(u, l.clazz);
                JsonObject rtc = seed.getAsJsonObject("rtc");
                String appId = rtc.get("app_id").getAsString(), nonce = hex(8);
                int ts = (int) (System.currentTimeMillis() / 1000 + 86400);
                String token = hash("SHA-256", appId + rtc.get("app_key").getAsString() + ch + u.uid + nonce + ts);
                return m("app_id", appId, "uid", u.uid, "gslb", rtc.get("gslb").getAsString(), "channel_id", ch, "nonce", nonce, "timestamp", ts, "token", token);
            }
            case "Detail/getLecStudent": {
                Clazz c = lecturer(me(uid), clazz(p));
                Lesson practice = null;
                for (Lesson l : c.lessons) if (practice == null || l.start <= System.currentTimeMillis()) practice = l;
                List<Object> list = new ArrayList<>();
                for (String sid : students(c)) {
                    User s = users.get(sid);
                    Score sc = practice == null ? null : scores.get(practice.mapId + "/" + sid);
                    list.add(m("name", s.name, "icon", s.icon, "gender", s.gender, "classroom_score", sc == null ? "" : sc.score,
                            "user_uid", sid, "map_id", practice == null ? "" : practice.mapId));
                }
                return list;
            }
            case "Save/saveClockIn": {
                User u = me(uid);
                Lesson l = lesson(p);
                member(u, l.clazz);
                clockIns.put(l.mapId + "/" + u.uid, fmt(System.currentTimeMillis()));
                return "";
            }
            case "Detail/getExamList": {
                String courseId = str(course(need(p, "group_id")), 0);
                Map<String, String> mine = answers.containsKey(uid) ? answers.get(uid) : new HashMap<String, String>();
                boolean submitted = submitted(mine, courseId);
                List<Object> list = new ArrayList<>();
                for (Question q : exams.containsKey(courseId) ? exams.get(courseId) : new ArrayList<Question>()) {
                    String chosen = mine.containsKey(q.id) ? mine.get(q.id) : "", right = "";
                    List<Object> opts = new ArrayList<>();
                    for (String[] o : q.options) {
                        if (o[0].equals(chosen)) right = o[2];
                        opts.add(m("answer", o[1], "is_true", submitted ? o[2] : "", "question_id", q.id, "answer_id", o[0]));
                    }
                    list.add(m("question_id", q.id, "question", q.text, "user_is_true", right, "user_answer_id", chosen, "answer_arr", opts));
                }
                return m("list", list, "is_submit", submitted ? "1" : "0");
            }
            case "Save/saveAnswer": {
                User u = me(uid);
                Question q = questions.get(need(p, "question_id"));
                if (q == null) throw fail(404, "题目不存在");
                String a = need(p, "answer_id");
                boolean known = false;
                for (String[] o : q.options) known |= o[0].equals(a);
                if (!known) throw fail(404, "选项不存在");
                Map<String, String> mine = answers.computeIfAbsent(u.uid, k -> new HashMap<>());
                if (submitted(mine, q.course)) throw fail(400, "试卷已提交");
                mine.put(q.id, a);
                return "";
            }
            case "User/getOrderData": {
                User u = me(uid);
                String type = opt(p, "goods_type");
                List<Object> list = new ArrayList<>();
                for (Order o : orders.values())
                    if (o.uid.equals(u.uid) && (type.isEmpty() || type.equals(String.valueOf(o.goodsType))))
                        list.add(0, m("order_id", o.orderId, "status", o.status, "num", "1", "total_fee", o.totalFee, "title", o.title,
                                "price", o.price, "cover_icon", o.cover, "goods_id", o.goodsId, "goods_type", o.goodsType));
                return m("list", page(list, p));
            }
            case "Save/saveClassroom": {
                Lesson l = lesson(p);
                lecturer(me(uid), l.clazz);
                Score s = new Score();
                s.mapId = l.mapId;
                s.userUid = need(p, "user_uid");
                if (!students(l.clazz).contains(s.userUid)) throw fail(404, "学生不存在");
                s.score = need(p, "classroom_score");
                if (!s.score.matches("\\d+(\\.\\d+)?") || Double.parseDouble(s.score) > 100) throw fail(400, "分数范围在0-100");
                s.comm = opt(p, "classroom_comm"); s.video = opt(p, "classroom_video"); s.img = opt(p, "classroom_img");
                try {
                    if (!opt(p, "classroom_item").isEmpty())
                        for (JsonElement i : JsonParser.parseString(p.get("classroom_item")).getAsJsonArray())
                            s.items.add(m("item", i.getAsJsonObject().get("item").getAsString(), "value", i.getAsJsonObject().get("value").getAsString()));
                } catch (RuntimeException e) { throw fail(400, "classroom_item 格式错误"); }
                scores.put(s.mapId + "/" + s.userUid, s);
                return "";
            }
            case "Data/getCourseSchoolData": {
                String courseId = str(course(need(p, "course_id")), 0);
                Map<String, Map<String, List<Object>>> tree = new LinkedHashMap<>();
                for (Clazz c : classes.values())
                    if (c.course.equals(courseId) && !"4".equals(c.status))
                        tree.computeIfAbsent(c.city, k -> new LinkedHashMap<>()).computeIfAbsent(c.school, k -> new ArrayList<>())
                                .add(m("class_id", c.id, "class", c.name, "school_id", c.schoolId));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, Map<String, List<Object>>> city : tree.entrySet()) {
                    List<Object> schools = new ArrayList<>();
                    for (Map.Entry<String, List<Object>> s : city.getValue().entrySet()) schools.add(m("school", s.getKey(), "class_arr", s.getValue()));
                    list.add(m("city", city.getKey(), "school_arr", schools));
                }
                return list;
            }
            case "Detail/getResultList": {
                me(uid);
                Lesson l = lesson(p);
                List<Score> ranked = new ArrayList<>();
                for (Score s : scores.values()) if (s.mapId.equals(l.mapId)) ranked.add(s);
                ranked.sort((a, b) -> Double.compare(Double.parseDouble(b.score), Double.parseDouble(a.score)));
                List<Object> list = new ArrayList<>();
                for (Score s : ranked) list.add(m("icon", users.get(s.userUid).icon, "name", users.get(s.userUid).name, "classroom_score", s.score, "user_uid", s.userUid));
                return list;
            }
            case "Detail/getStudentScore": {
                User u = me(uid);
                Lesson l = lesson(p);
                String student = need(p, "user_uid");
                if (!student.equals(u.uid)) lecturer(u, l.clazz);
                Score s = scores.get(l.mapId + "/" + student);
                if (s == null) throw fail(404, "暂无成绩");
                return m("classroom_score", s.score, "classroom_video", s.video, "classroom_img", s.img, "classroom_comm", s.comm, "classroom_item", s.items);
            }
            case "Detail/getUserSurvey": {
                User u = me(uid);
                Clazz c = clazz(p);
                if (!c.lecturer.equals(u.uid)) member(u, c);
                List<Object> items = new ArrayList<>();
                JsonArray seeded = seed.getAsJsonObject("surveys").getAsJsonArray(c.id);
                if (seeded != null) for (JsonElement e : seeded) items.add(m("name", str(e, 0), "val", str(e, 1), "done", str(e, 2)));
                return m("class_id", c.id, "course_id", c.course, "item_arr", items);
            }
            case "Detail/getUserExercise": {
                User u = me(uid);
                Lesson l = lesson(p);
                String key = l.mapId + "/" + u.uid, clock = clockIns.get(key);
                Score s = scores.containsKey(key) ? scores.get(key) : new Score();
                List<Lesson> all = l.clazz.lessons;
                int i = all.indexOf(l);
                Map<String, Object> out = m("title", l.title, "course_id", l.clazz.course, "duration", l.minutes + "分钟", "class_id", l.clazz.id,
                        "name", users.get(l.clazz.lecturer).name, "clock_in", clock == null ? "0" : "1", "clock_time", clock == null ? "" : clock,
                        "classroom_score", s.score, "classroom_video", s.video, "classroom_img", s.img, "classroom_comm", s.comm,
                        "classroom_item", s.items, "family_score", "", "prev_next", m("prev_key", i > 0 ? all.get(i - 1).mapId : "",
                                "next_key", i + 1 < all.size() ? all.get(i + 1).mapId : ""));
                out.putAll(when(l));
                return out;
            }
            case "AliPay/queryOrder":
            case "Save/saveCloseData": {
                Order o = order(me(uid), need(p, "order_id"));
                if ("0".equals(o.status)) throw fail(400, "订单未支付");
                if ("1".equals(o.status)) throw fail(400, "订单已取消");
                return "";
            }
            case "User/getAddressData": {
                User u = me(uid);
                List<Object> list = new ArrayList<>();
                for (Address a : addresses.values())
                    if (a.uid.equals(u.uid)) list.add("1".equals(a.isDefault) ? 0 : list.size(), m("name", a.name, "mobile", a.mobile, "region", a.region,
                            "address", a.address, "default", a.isDefault, "create_time", a.createTime, "address_id", a.addressId));
                return m("list", page(list, p));
            }
            case "User/getAreaData": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : arr("areas")) list.add(area(e, "0"));
                return list;
            }
            case "Data/getCategoryGoodsList": {
                String ticket = need(p, "ticket");
                boolean known = false;
                for (JsonElement c : arr("categories")) known |= c.getAsJsonObject().get("ticket").getAsString().equals(ticket);
                if (!known) throw fail(404, "分类不存在");
                return m("list", page(goodsList(ticket, ""), p));
            }
            case "Data/getGoodsData": return m("list", page(goodsList(null, opt(p, "keywords")), p));
            case "User/getCoinRecharge": {
                User u = users.containsKey(p.get("uid")) ? users.get(p.get("uid")) : me(uid);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : arr("recharge")) list.add(m("desc", str(e, 0), "cost_price", str(e, 1)));
                return m("coin", u.coin, "list", list);
            }
            case "Detail/getGoodsDetail": {
                JsonArray g = goods(need(p, "goods_id"));
                return m("goods_id", str(g, 0), "title", str(g, 2), "cover_icon", str(g, 5), "price", str(g, 3), "discount", str(g, 4),
                        "tags", str(g, 6), "desc", g.size() > 7 ? str(g, 7) : "<p>" + str(g, 2) + "</p>");
            }
            case "User/getPayMethod": return arr("pay");
            case "WxPay/getOutTradeNo": return m("out_trade_no", order(me(uid), need(p, "sale_id")).outTradeNo);
            case "Save/deleteAddress":
                addresses.remove(address(me(uid), need(p, "address_id")).addressId);
                return "";
            case "Save/saveAddress": {
                User u = me(uid);
                String id = opt(p, "address_id");
                Address a = id.isEmpty() ? new Address() : address(u, id);
                a.name = need(p, "name"); a.mobile = need(p, "mobile"); a.region = need(p, "region"); a.address = need(p, "address");
                a.isDefault = "1".equals(opt(p, "default")) ? "1" : "0";
                if (id.isEmpty()) {
                    a.addressId = String.valueOf(++seq);
                    a.uid = u.uid;
                    a.createTime = fmt(System.currentTimeMillis());
                    addresses.put(a.addressId, a);
                }
                if ("1".equals(a.isDefault)) for (Address other : addresses.values()) if (other != a && other.uid.equals(u.uid)) other.isDefault = "0";
                return "";
            }
            case "Save/saveOrder": {
                User u = me(uid);
                Order o = new Order();
                o.goodsId = need(p, "goods_id");
                o.goodsType = num(p, "goods_type", 0);
                if (o.goodsType == 1) {
                    JsonArray g = goods(o.goodsId);
                    if (opt(p, "address_id").isEmpty()) throw fail(400, "请选择地址");
                    o.addressId = address(u, opt(p, "address_id")).addressId;
                    o.title = str(g, 2); o.price = str(g, 3); o.cover = str(g, 5).split("\\|")[0];
                } else if (o.goodsType == 2) {
                    JsonArray c = course(o.goodsId);
                    if (opt(p, "class_id").isEmpty()) throw fail(400, "请选择班级");
                    Clazz cl = classes.get(opt(p, "class_id"));
                    if (cl == null || !cl.course.equals(o.goodsId)) throw fail(404, "班级不存在");
                    o.classId = cl.id;
                    o.title = str(c, 2); o.price = str(c, 3); o.cover = cover(c);
                } else throw fail(400, "缺少参数 goods_type");
                o.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + ++seq);
                o.uid = u.uid;
                o.totalFee = o.price;
                o.outTradeNo = "T" + o.orderId;
                o.createTime = fmt(System.currentTimeMillis());
                orders.put(o.orderId, o);
                return m("order_id", o.orderId);
            }
            // The prepay id is built here from the order's own trade number; a real one is issued
            // by WeChat Pay's order API.
            case "WxPay/orderWxPay": return m("prepay_id", "wx" + payable(order(me(uid), need(p, "order_id"))).outTradeNo);
            case "AliPay/orderAliPay": {
                Order o = payable(order(me(uid), need(p, "order_id")));
                String biz = gson.toJson(m("out_trade_no", o.orderId, "total_amount", o.totalFee, "subject", o.title, "product_code", "QUICK_MSECURITY_PAY"));
                // The string carries a fixed app id and no sign or sign_type field, unlike a real
                // Alipay app-pay order string, which is signed before the Alipay SDK takes it.
                return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                        + URLEncoder.encode(fmt(System.currentTimeMillis()), "UTF-8") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8");
            }
            case "Save/editOrder": {
                User u = me(uid);
                Order o = order(u, need(p, "order_id"));
                if (!"0".equals(o.status)) throw fail(400, "只能修改未支付的订单");
                o.addressId = address(u, need(p, "address_id")).addressId;
                return m("order_id", o.orderId);
            }
            case "Save/cancelOrder": {
                Order o = order(me(uid), need(p, "order_id"));
                if (!"0".equals(o.status)) throw fail(400, "只能取消未支付的订单");
                o.status = "1";
                return "";
            }
            case "Save/deleteOrder": {
                Order o = order(me(uid), need(p, "order_id"));
                if ("0".equals(o.status)) throw fail(400, "请先取消订单");
                orders.remove(o.orderId);
                return "";
            }
            case "Data/getUserPurCourses": {
                User u = me(uid);
                String type = opt(p, "type");
                Set<String> seen = new HashSet<>();
                List<String[]> owned = new ArrayList<>(purchases);
                for (Order o : orders.values()) if (o.uid.equals(u.uid) && o.goodsType == 2 && paid(o)) owned.add(new String[]{o.goodsId, o.classId});
                List<Object> list = new ArrayList<>();
                for (String[] pc : owned) {
                    JsonArray c = course(pc[0]);
                    Clazz cl = classes.get(pc[1]);
                    if (!seen.add(pc[0] + "/" + pc[1]) || !type.isEmpty() && !type.equals(str(c, 1))) continue;
                    Map<String, Object> row = m("courses_id", pc[0], "class_id", pc[1], "title", str(c, 2), "cover_icon", cover(c),
                            "total_hour", totalHours(cl), "finish_hour", finishedHours(cl));
                    row.putAll(when(next(cl)));
                    list.add(row);
                }
                return m("list", list, "count", list.size());
            }
            default:
                throw fail(404, "接口不存在");
        }
    }

    // ---- rules and lookups ----

    private static Fail fail(int code, String msg) { return new Fail(code, msg); }

    private User me(String uid) {
        User u = users.get(uid);
        if (u == null) throw fail(401, "请先登录");
        return u;
    }

    private User user(String phone) {
        return users.computeIfAbsent(uidOf(phone), uid -> {
            User u = new User();
            u.uid = uid;
            u.phone = phone;
            u.name = "用户" + phone.substring(phone.length() - 4);
            return u;
        });
    }

    /** The uid a phone gets: 32 hex chars derived from it. */
    public static String uidOf(String phone) { return hash("MD5", "user:" + phone); }

    private static String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) throw fail(400, "请输入正确的手机号");
        return phone;
    }

    private static String need(Map<String, String> p, String key) {
        String v = opt(p, key);
        if (v.isEmpty()) throw fail(400, "缺少参数 " + key);
        return v;
    }

    private static String opt(Map<String, String> p, String key) { return p.containsKey(key) ? p.get(key).trim() : ""; }

    private static int num(Map<String, String> p, String key, int def) {
        try { return Integer.parseInt(opt(p, key)); } catch (NumberFormatException e) { return def; }
    }

    /** Pages start at 1; num defaults to 20. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = Math.max(1, num(p, "page", 1)), size = num(p, "num", 20);
        if (size <= 0) size = 20;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private JsonArray course(String id) {
        if (!courses.containsKey(id)) throw fail(404, "课程不存在");
        return courses.get(id);
    }

    private JsonArray goods(String id) {
        if (!goods.containsKey(id)) throw fail(404, "商品不存在");
        return goods.get(id);
    }

    /** class_id, checked against course_id when that is sent too. */
    private Clazz clazz(Map<String, String> p) {
        Clazz c = classes.get(need(p, "class_id"));
        if (c == null || !opt(p, "course_id").isEmpty() && !c.course.equals(opt(p, "course_id"))) throw fail(404, "班级不存在");
        return c;
    }

    private Lesson lesson(Map<String, String> p) {
        Lesson l = lessons.get(need(p, "map_id"));
        if (l == null) throw fail(404, "课节不存在");
        return l;
    }

    private Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null || !o.uid.equals(u.uid)) throw fail(404, "订单不存在");
        return o;
    }

    private static Order payable(Order o) {
        if ("1".equals(o.status)) throw fail(400, "订单已取消");
        if (paid(o)) throw fail(400, "订单已支付");
        return o;
    }

    private static boolean paid(Order o) { return "5".equals(o.status) || "6".equals(o.status); }

    private Address address(User u, String id) {
        Address a = addresses.get(id);
        if (a == null || !a.uid.equals(u.uid)) throw fail(404, "地址不存在");
        return a;
    }

    private static Clazz lecturer(User u, Clazz c) {
        if (!c.lecturer.equals(u.uid)) throw fail(403, "不是该班级的老师");
        return c;
    }

    /** Everyone owns the seeded purchases; otherwise a seeded student or a paid order for the class. */
    private Clazz member(User u, Clazz c) {
        for (String[] pc : purchases) if (pc[1].equals(c.id)) return c;
        if (!students(c).contains(u.uid)) throw fail(403, "未购买该课程");
        return c;
    }

    private Set<String> students(Clazz c) {
        Set<String> s = new LinkedHashSet<>(c.students);
        for (Order o : orders.values()) if (o.goodsType == 2 && c.id.equals(o.classId) && paid(o)) s.add(o.uid);
        return s;
    }

    private boolean submitted(Map<String, String> mine, String courseId) {
        List<Question> qs = exams.get(courseId);
        if (qs == null || qs.isEmpty()) return false;
        for (Question q : qs) if (!mine.containsKey(q.id)) return false;
        return true;
    }

    /** The class's lesson not yet over, else its last one. */
    private static Lesson next(Clazz c) {
        Lesson last = null;
        for (Lesson l : c.lessons) {
            if (l.start + l.minutes * 60000L > System.currentTimeMillis()) return l;
            last = l;
        }
        return last;
    }

    private Map<String, Object> when(Lesson l) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        return l == null ? m("map_id", "", "date", "", "time", "", "start_time", "", "channel_id", "")
                : m("map_id", l.mapId, "date", day(l.start), "time", hm.format(new Date(l.start)) + "-" + hm.format(new Date(l.start + l.minutes * 60000L)),
                "start_time", fmt(l.start), "channel_id", l.channel);
    }

    private String totalHours(Clazz c) {
        int n = 0;
        for (JsonElement sec : catalog(c.course)) n += arr(sec, 2).size();
        return String.valueOf(n);
    }

    private static String finishedHours(Clazz c) {
        int n = 0;
        for (Lesson l : c.lessons) if (l.start <= System.currentTimeMillis()) n++;
        return String.valueOf(n);
    }

    /** time_type 0 all, 1 today, 2 tomorrow, 3 today and the next six days. */
    private static boolean inRange(int timeType, long start) {
        long days = Math.round((java.sql.Date.valueOf(day(start)).getTime() - java.sql.Date.valueOf(day(System.currentTimeMillis())).getTime()) / 86400000.0);
        return timeType == 1 ? days == 0 : timeType == 2 ? days == 1 : timeType != 3 || days >= 0 && days < 7;
    }

    private JsonArray catalog(String courseId) { return seed.getAsJsonObject("catalogs").getAsJsonArray(str(course(courseId), 5)); }

    private Object catalog(Clazz c, String uid) {
        List<Object> list = new ArrayList<>();
        for (JsonElement sec : catalog(c.course)) {
            List<Object> children = new ArrayList<>();
            for (JsonElement ch : arr(sec, 2)) {
                Lesson l = null;
                for (Lesson x : c.lessons) if (x.catalogId.equals(str(ch, 0))) l = x;
                Score s = l == null ? null : scores.get(l.mapId + "/" + uid);
                Map<String, Object> row = m("title", str(ch, 1), "catalog_id", str(ch, 0), "parent_id", str(sec, 0), "course_id", c.course,
                        "duration", num(ch, 2) + "分钟", "class_id", c.id, "name", users.get(c.lecturer).name, "family_score", "",
                        "classroom_score", s == null ? "" : s.score, "clock_in", l != null && clockIns.containsKey(l.mapId + "/" + uid) ? "1" : "0");
                row.putAll(when(l));
                children.add(row);
            }
            list.add(m("catalog_id", str(sec, 0), "title", str(sec, 1), "parent_id", "0", "course_id", c.course, "class_id", c.id, "children", children));
        }
        return list;
    }

    private String cover(JsonArray course) { return url() + "img/c" + str(course, 0) + ".png"; }

    private String signCount(JsonArray c) {
        int n = Integer.parseInt(str(c, 4));
        for (Order o : orders.values()) if (o.goodsType == 2 && o.goodsId.equals(str(c, 0)) && paid(o)) n++;
        return String.valueOf(n);
    }

    /** The goods of one ticket (all when null) whose title holds the keywords. */
    private List<Object> goodsList(String ticket, String keywords) {
        List<Object> list = new ArrayList<>();
        for (JsonArray g : goods.values())
            if ((ticket == null || ticket.equals(str(g, 1))) && str(g, 2).contains(keywords))
                list.add(m("goods_id", str(g, 0), "title", str(g, 2), "price", str(g, 3), "discount", str(g, 4), "cover_icon", str(g, 5).split("\\|")[0]));
        return list;
    }

    private Map<String, Object> area(JsonElement a, String parent) {
        List<Object> children = new ArrayList<>();
        if (a.getAsJsonArray().size() > 2) for (JsonElement c : arr(a, 2)) children.add(area(c, str(a, 0)));
        return m("area_name", str(a, 1), "area_code", str(a, 0), "parent_code", parent, "is_show", "1", "children", children);
    }

    private String upload(User me, Map<String, Object[]> files, String part, String ext) throws IOException {
        Object[] f = files.get(part);
        if (f == null) throw fail(400, "缺少参数 " + part);
        Matcher e = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher((String) f[0]);
        File out = new File(uploads, part + "-" + hex(8) + (e.find() ? e.group(1) : ext));
        Files.write(out.toPath(), (byte[]) f[1]);
        return url() + "uploads/" + out.getName();
    }

    // ---- plumbing ----

    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String hash(String alg, String s) {
        try { return hex(MessageDigest.getInstance(alg).digest(s.getBytes(UTF_8))); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    private static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    private JsonArray arr(String key) { return seed.getAsJsonArray(key); }

    private static JsonArray arr(JsonElement e, int i) { return e.getAsJsonArray().get(i).getAsJsonArray(); }

    private static int num(JsonElement e, int i) { return e.getAsJsonArray().get(i).getAsInt(); }

    private static String str(JsonElement e, int i) {
        JsonArray a = e.getAsJsonArray();
        return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsString() : "";
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}

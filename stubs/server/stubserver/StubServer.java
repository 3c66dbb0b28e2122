// A stand-in for the app's backend, for tests and local runs: the /api/... calls of the app on seed data held in
// memory (seed.json on the class path), its static files and HTML pages, and a log that stands in for the SMS gateway.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public class StubServer {

    private static final int PAGE_SIZE = 10;

    /** One submitted paper of one user; a resubmission replaces it. */
    private static final class Attempt {
        int userId;
        int challengeId;
        double score;
        long useTime;
        JsonObject jsonData;
        long time;
        long seq;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Path logFile;
    private final Path uploadDir;

    private List<JsonObject> users;
    private List<JsonObject> articles;
    private List<JsonObject> learns;
    private List<JsonObject> questions;
    private List<JsonObject> papers;
    private final Map<String, String> codes = new HashMap<>();
    private final List<Attempt> attempts = new ArrayList<>();
    private final Map<String, Path> uploads = new HashMap<>();
    private long seq;

    private StubServer(int port) throws IOException {
        logFile = Paths.get(System.getProperty("stub.log", "target/stub-server.log")).toAbsolutePath();
        Files.createDirectories(logFile.getParent());
        uploadDir = Files.createTempDirectory("stub-uploads");
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Path logFile() {
        return logFile;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (this) {
            deleteUploads();
            try (Stream<Path> all = Files.walk(uploadDir)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException ignored) {
                // a leftover temp folder is harmless
            }
        }
    }

    /** Reloads the seed and forgets codes, attempts, uploads and changes. */
    public synchronized void reset() {
        JsonObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users = objects(seed, "users");
        articles = objects(seed, "articles");
        learns = objects(seed, "learns");
        questions = objects(seed, "questions");
        papers = objects(seed, "papers");
        codes.clear();
        attempts.clear();
        deleteUploads();
        seq = 0;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub server: " + s.baseUrl());
        System.out.println("Log file: " + s.logFile());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod();
            String path = uri.getPath();
            log(method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            Form form;
            try {
                form = Form.parse(ex);
            } catch (IllegalArgumentException e) {
                sendJson(ex, fail("请求格式错误"));
                return;
            }
            if (path.equals("/api/article/findContent") || path.equals("/api/question/getContent")) {
                String html;
                synchronized (this) {
                    html = path.startsWith("/api/article") ? articlePage(form) : questionPage(form);
                }
                send(ex, 200, "text/html; charset=utf-8",
                        (html == null ? page("内容不存在", "<p>内容不存在</p>") : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                JsonObject reply;
                synchronized (this) {
                    try {
                        reply = api(path, form);
                    } catch (RuntimeException e) {
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        log("error in " + path + ": " + sw);
                        reply = fail("服务器错误");
                    }
                }
                sendJson(ex, reply == null ? fail("接口不存在") : reply);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = staticFile(path);
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), bytes);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private synchronized void log(String line) {
        System.out.println(line);
        try {
            Files.writeString(logFile, line + System.lineSeparator(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("stub log: " + e);
        }
    }

    /** The SMS gateway's stand-in: one line "phone: code". */
    private void sms(String phone, String code) {
        log(phone + ": " + code);
    }

    // ------------------------------------------------------------------ API

    private JsonObject api(String path, Form f) {
        switch (path) {
            case "/api/user/loginCode": return loginCode(f);
            case "/api/user/login": return login(f);
            case "/api/user/findById": return findById(f);
            case "/api/user/uploadFile": return uploadFile(f);
            case "/api/user/updateImg": return updateImg(f);
            case "/api/user/phoneCode": return phoneCode(f);
            case "/api/user/changePhone": return changePhone(f);
            case "/api/user/noReadNum": return noReadNum(f);
            case "/api/user/myRanking": return myRanking(f);
            case "/api/user/findTeacher": return findLinked(f, "NO");
            case "/api/user/findStudents": return findLinked(f, "YES");
            case "/api/article/list": return articleList(f);
            case "/api/learn/list": return learnList(f);
            case "/api/question/getPageList": return questionList(f);
            case "/api/paper/list": return paperList(f);
            case "/api/paper/myPush": return myPush(f);
            case "/api/paper/detail": return detail(f);
            case "/api/paper/save": return save(f);
            case "/api/paper/uploadImg": return uploadImg(f);
            case "/api/paper/myRank": return myRank(f);
            case "/api/paper/rank": return rank(f);
            case "/api/paper/myChallenge": return myChallenge(f);
            case "/api/paper/myAnswer": return myAnswer(f);
            case "/api/paper/myError": return myError(f);
            case "/api/paper/rates": return rates(f);
            default: return null;
        }
    }

    // --- user

    private JsonObject loginCode(Form f) {
        String phone = f.text("phone");
        String role = role(f.text("loginKind"));
        if (userByPhone(phone, role) == null) {
            return fail(role.equals("YES") ? "该手机号未注册为老师" : "该手机号未注册为学生");
        }
        String code = newCode();
        codes.put("login|" + role + "|" + phone, code);
        sms(phone, code);
        return ok("验证码已发送");
    }

    private JsonObject login(Form f) {
        String phone = f.text("phone");
        String role = role(f.text("loginKind"));
        String key = "login|" + role + "|" + phone;
        String code = codes.get(key);
        if (code == null || !code.equals(f.text("code"))) return fail("验证码错误");
        JsonObject u = userByPhone(phone, role);
        if (u == null) return fail("该手机号未注册");
        codes.remove(key);
        return ok(userList(u));
    }

    private JsonObject findById(Form f) {
        JsonObject u = user(intParam(f, "id"));
        if (u == null) return fail("用户不存在");
        return ok(userList(u));
    }

    private JsonObject uploadFile(Form f) {
        List<Form.FilePart> parts = f.files("img");
        if (parts.isEmpty()) return fail("未收到图片");
        return ok(store("/upload/head/", parts.get(0)));
    }

    private JsonObject updateImg(Form f) {
        JsonObject u = user(intParam(f, "id"));
        if (u == null) return fail("用户不存在");
        String img = f.text("img");
        if (img.isEmpty()) return fail("头像地址为空");
        u.addProperty("headimg", img);
        return ok("头像修改成功");
    }

    private JsonObject phoneCode(Form f) {
        JsonObject u = user(intParam(f, "id"));
        if (u == null) return fail("用户不存在");
        String phone = f.text("phone");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (phoneTaken(phone, u)) return fail("该手机号已被使用");
        String code = newCode();
        codes.put("phone|" + id(u) + "|" + phone, code);
        sms(phone, code);
        return ok("验证码已发送");
    }

    private JsonObject changePhone(Form f) {
        JsonObject u = user(intParam(f, "id"));
        if (u == null) return fail("用户不存在");
        String phone = f.text("phone");
        String key = "phone|" + id(u) + "|" + phone;
        String code = codes.get(key);
        if (code == null || !code.equals(f.text("code"))) return fail("验证码错误");
        if (phoneTaken(phone, u)) return fail("该手机号已被使用");
        u.addProperty("phone", phone);
        codes.remove(key);
        return ok("手机号修改成功");
    }

    private JsonObject noReadNum(Form f) {
        JsonObject u = user(intParam(f, "userId"));
        if (u == null) return fail("用户不存在");
        int n = 0;
        if (str(u, "isTeacher").equals("NO")) {
            Set<String> classes = classes(u);
            for (JsonObject p : papers) {
                JsonObject teacher = user(p.get("publisher").getAsInt());
                if (teacher == null || !intersects(classes(teacher), classes)) continue;
                if (attempt(id(u), id(p)) == null) n++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", String.valueOf(n));
        JsonObject o = new JsonObject();
        o.addProperty("code", "ok");
        o.add("data", data);
        return o;
    }

    private JsonObject myRanking(Form f) {
        JsonObject u = user(intParam(f, "userId"));
        if (u == null || !str(u, "isTeacher").equals("NO")) return fail("该用户不是学生");
        Map<Integer, double[]> totals = new HashMap<>(); // id -> {score, time}
        for (JsonObject s : users) {
            if (str(s, "isTeacher").equals("NO")) totals.put(id(s), new double[2]);
        }
        for (Attempt a : attempts) {
            double[] t = totals.get(a.userId);
            if (t != null) {
                t[0] += a.score;
                t[1] += a.useTime;
            }
        }
        double[] mine = totals.get(id(u));
        int ranking = 1;
        for (double[] t : totals.values()) {
            if (t[0] > mine[0] || (t[0] == mine[0] && t[1] < mine[1])) ranking++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ranking", String.valueOf(ranking));
        data.addProperty("time", hms((long) mine[1]));
        data.addProperty("name", str(u, "name"));
        data.addProperty("grade", str(u, "gradeName"));
        JsonArray list = new JsonArray();
        for (Attempt a : newestFirst(id(u))) {
            JsonObject p = paper(a.challengeId);
            JsonObject o = new JsonObject();
            o.addProperty("descr", p == null ? "" : str(p, "descr"));
            o.addProperty("myscore", String.valueOf(a.score));
            o.addProperty("useTime", a.useTime);
            o.addProperty("ranking", String.valueOf(ranked(a.challengeId).indexOf(a) + 1));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "ok");
        o.add("data", data);
        o.add("list", list);
        return o;
    }

    /** The users of the other role sharing a class with userId: a student's teachers, a teacher's students. */
    private JsonObject findLinked(Form f, String role) {
        int uid = f.get("userId") != null ? intParam(f, "userId") : intParam(f, "id");
        JsonObject u = user(uid);
        if (u == null || !str(u, "isTeacher").equals(role)) return fail("用户不存在");
        Set<String> classes = classes(u);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : users) {
            if (str(o, "isTeacher").equals(role) || !intersects(classes(o), classes)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", id(o));
            item.addProperty("name", str(o, "name"));
            item.addProperty("headimg", str(o, "headimg"));
            out.add(item);
        }
        return ok(f.get("pageNumber") == null ? array(out) : page(out, f));
    }

    // --- articles, learning resources, question bank

    private JsonObject articleList(Form f) {
        String atype = f.text("atype");
        String param = f.text("param");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject a : articles) {
            if (!str(a, "atype").equals(atype)) continue;
            if (!param.isEmpty() && !str(a, "atitle").contains(param)) continue;
            out.add(pick(a, "id", "atitle", "image"));
        }
        return ok(listObject(page(out, f)));
    }

    private JsonObject learnList(Form f) {
        String subject = f.text("atype");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : learns) if (str(l, "subject").equals(subject)) found.add(l);
        found.sort(Comparator.comparingLong((JsonObject l) -> l.get("createTime").getAsLong()).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject l : found) out.add(pick(l, "id", "atitle", "author", "createTime", "views", "content"));
        return ok(listObject(page(out, f)));
    }

    private JsonObject questionList(Form f) {
        String qtype = f.text("qtype");
        String desc = f.text("desc");
        String time = f.text("time");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject q : questions) {
            if (!str(q, "qtype").equals(qtype)) continue;
            if (!desc.isEmpty() && !str(q, "remark").equals(desc)) continue;
            if (!time.isEmpty() && !str(q, "year").equals(time)) continue;
            out.add(pick(q, "id", "atitle", "remark", "qtype", "image", "uploadType", "fileName"));
        }
        return ok(listObject(page(out, f)));
    }

    private String articlePage(Form f) {
        JsonObject a = byId(articles, intParam(f, "id"));
        return a == null ? null : page(str(a, "atitle"), str(a, "content"));
    }

    private String questionPage(Form f) {
        JsonObject q = byId(questions, intParam(f, "id"));
        if (q == null) return null;
        String body = str(q, "content");
        if (q.get("uploadType").getAsInt() == 1) {
            String href;
            try {
                href = new URI(null, null, str(q, "fileName"), null).toASCIIString();
            } catch (URISyntaxException e) {
                href = str(q, "fileName");
            }
            body += "<p><a href=\"" + escape(href) + "\">下载文件</a></p>";
        }
        return page(str(q, "atitle"), body);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body
                + "</body></html>";
    }

    // --- papers

    private JsonObject paperList(Form f) {
        String subject = f.text("questionProject");
        int uid = intParam(f, "userId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : papers) {
            if (subject.isEmpty() || str(p, "challengeProject").equals(subject)) found.add(p);
        }
        return ok(page(challengeItems(found, uid), f));
    }

    private JsonObject myPush(Form f) {
        int uid = intParam(f, "userId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : papers) if (p.get("publisher").getAsInt() == uid) found.add(p);
        return ok(page(challengeItems(found, uid), f));
    }

    private List<JsonElement> challengeItems(List<JsonObject> found, int uid) {
        found.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : found) {
            int doNumber = 0;
            for (Attempt a : attempts) if (a.challengeId == id(p)) doNumber++;
            JsonObject o = new JsonObject();
            o.addProperty("id", id(p));
            o.addProperty("descr", str(p, "descr"));
            o.addProperty("totalTime", p.get("totalTime").getAsInt());
            o.addProperty("isFinish", attempt(uid, id(p)) != null ? 1 : 0);
            o.addProperty("beginTime", p.get("beginTime").getAsLong());
            o.addProperty("endTime", p.get("endTime").getAsLong());
            o.addProperty("createTime", p.get("createTime").getAsLong());
            o.addProperty("challengeProject", str(p, "challengeProject"));
            o.addProperty("userName", publisherName(p));
            o.addProperty("doNumber", doNumber);
            o.addProperty("img", str(p, "img"));
            out.add(o);
        }
        return out;
    }

    private JsonObject detail(Form f) {
        JsonObject p = paper(intParam(f, "challengeId"));
        if (p == null) return fail("试卷不存在");
        return ok(p.getAsJsonObject("paper").deepCopy());
    }

    private JsonObject save(Form f) {
        JsonObject u = user(intParam(f, "userId"));
        if (u == null) return fail("用户不存在");
        JsonObject p = paper(intParam(f, "challengeId"));
        if (p == null) return fail("试卷不存在");
        double score;
        long useTime;
        try {
            score = Double.parseDouble(f.text("score"));
            String t = f.text("userTime");
            useTime = t.isEmpty() ? 0 : Math.round(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            return fail("分数或用时格式错误");
        }
        JsonObject jsonData;
        try {
            jsonData = JsonParser.parseString(f.text("jsonData")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("答题数据格式错误");
        }
        Attempt old = attempt(id(u), id(p));
        if (old != null) attempts.remove(old);
        Attempt a = new Attempt();
        a.userId = id(u);
        a.challengeId = id(p);
        a.score = score;
        a.useTime = useTime;
        a.jsonData = jsonData;
        a.time = System.currentTimeMillis();
        a.seq = ++seq;
        attempts.add(a);
        return ok("提交成功");
    }

    private JsonObject uploadImg(Form f) {
        List<Form.FilePart> parts = f.files("img");
        if (parts.isEmpty()) return fail("未收到图片");
        StringBuilder sb = new StringBuilder();
        for (Form.FilePart part : parts) {
            if (sb.length() > 0) sb.append(',');
            sb.append(store("/upload/answer/", part));
        }
        return ok(sb.toString());
    }

    private JsonObject myRank(Form f) {
        Attempt a = attempt(intParam(f, "userId"), intParam(f, "challengeId"));
        JsonObject o = new JsonObject();
        // The app reads this reply as MyRankBean (result an object) before it checks the code, so
        // a failure carries an empty object.
        if (a == null) return failWith(o);
        o.addProperty("myscore", String.valueOf(a.score));
        o.addProperty("useTime", a.useTime);
        o.addProperty("jsonData", String.valueOf(ranked(a.challengeId).indexOf(a) + 1));
        return ok(o);
    }

    private JsonObject rank(Form f) {
        List<JsonElement> out = new ArrayList<>();
        for (Attempt a : ranked(intParam(f, "challengeId"))) {
            JsonObject u = user(a.userId);
            JsonObject o = new JsonObject();
            o.addProperty("userId", a.userId);
            o.addProperty("userName", u == null ? "" : str(u, "name"));
            o.addProperty("myscore", String.valueOf(a.score));
            o.addProperty("useTime", a.useTime);
            out.add(o);
        }
        return ok(page(out, f));
    }

    private JsonObject myChallenge(Form f) {
        List<JsonElement> out = new ArrayList<>();
        for (Attempt a : newestFirst(intParam(f, "userId"))) {
            JsonObject p = paper(a.challengeId);
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("challengeId", a.challengeId);
            o.addProperty("descr", str(p, "descr"));
            o.addProperty("challengeProject", str(p, "challengeProject"));
            o.addProperty("userName", publisherName(p));
            o.addProperty("myscore", String.valueOf(a.score));
            o.addProperty("useTime", a.useTime);
            o.addProperty("createTime", a.time);
            out.add(o);
        }
        return ok(page(out, f));
    }

    private JsonObject myAnswer(Form f) {
        JsonObject p = paper(intParam(f, "challengeId"));
        if (p == null) return fail("试卷不存在");
        return ok(answered(p, attempt(intParam(f, "userId"), id(p))));
    }

    private JsonObject myError(Form f) {
        JsonObject p = paper(intParam(f, "challengeId"));
        if (p == null) return fail("试卷不存在");
        Attempt a = attempt(intParam(f, "userId"), id(p));
        JsonObject result = answered(p, a);
        JsonArray wrong = new JsonArray();
        int n = 0;
        if (a != null) {
            for (JsonElement e : result.getAsJsonArray("data")) {
                boolean bad = false;
                for (JsonElement ans : e.getAsJsonObject().getAsJsonArray("answer")) {
                    String r = str(ans.getAsJsonObject(), "isRight");
                    if (r.equals("0") || r.equals("1")) bad = true;
                }
                if (!bad) continue;
                for (JsonElement ans : e.getAsJsonObject().getAsJsonArray("answer")) {
                    ans.getAsJsonObject().addProperty("currentNumber", String.valueOf(++n));
                }
                wrong.add(e);
            }
        }
        result.addProperty("totalNumber", n);
        result.add("data", wrong);
        return ok(result);
    }

    private JsonObject rates(Form f) {
        JsonObject p = paper(intParam(f, "challengeId"));
        if (p == null) return fail("试卷不存在");
        List<Attempt> all = ranked(id(p));
        JsonObject out = new JsonObject();
        for (JsonElement e : p.getAsJsonObject("paper").getAsJsonArray("data")) {
            for (JsonElement ans : e.getAsJsonObject().getAsJsonArray("answer")) {
                String n = str(ans.getAsJsonObject(), "currentNumber");
                int right = 0;
                for (Attempt a : all) {
                    JsonElement entry = a.jsonData.get(n);
                    if (entry != null && entry.isJsonObject() && str(entry.getAsJsonObject(), "isRight").equals("2")) right++;
                }
                out.addProperty(n, (all.isEmpty() ? 0 : Math.round(right * 100.0 / all.size())) + "%");
            }
        }
        return ok(out);
    }

    /** A copy of the paper with answer and isRight on every answer entry, from the attempt's jsonData. */
    private static JsonObject answered(JsonObject p, Attempt a) {
        JsonObject result = p.getAsJsonObject("paper").deepCopy();
        for (JsonElement e : result.getAsJsonArray("data")) {
            for (JsonElement el : e.getAsJsonObject().getAsJsonArray("answer")) {
                JsonObject ans = el.getAsJsonObject();
                JsonElement entry = a == null ? null : a.jsonData.get(str(ans, "currentNumber"));
                JsonObject given = entry != null && entry.isJsonObject() ? entry.getAsJsonObject() : new JsonObject();
                ans.addProperty("answer", str(given, "answer"));
                ans.addProperty("isRight", str(given, "isRight"));
            }
        }
        return result;
    }

    /** The attempts of a paper, best first: higher score, then less time, then earlier submit. */
    private List<Attempt> ranked(int challengeId) {
        List<Attempt> out = new ArrayList<>();
        for (Attempt a : attempts) if (a.challengeId == challengeId) out.add(a);
        out.sort(Comparator.comparingDouble((Attempt a) -> -a.score)
                .thenComparingLong(a -> a.useTime)
                .thenComparingLong(a -> a.seq));
        return out;
    }

    private List<Attempt> newestFirst(int userId) {
        List<Attempt> out = new ArrayList<>();
        for (Attempt a : attempts) if (a.userId == userId) out.add(a);
        out.sort(Comparator.comparingLong((Attempt a) -> a.seq).reversed());
        return out;
    }

    private Attempt attempt(int userId, int challengeId) {
        for (Attempt a : attempts) if (a.userId == userId && a.challengeId == challengeId) return a;
        return null;
    }

    // ------------------------------------------------------------------ files

    /** Saves an uploaded file under the temp folder and answers the path it is served at. */
    private String store(String dir, Form.FilePart part) {
        String ext = "jpg";
        int dot = part.fileName.lastIndexOf('.');
        if (dot >= 0 && part.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = part.fileName.substring(dot + 1).toLowerCase();
        }
        long n = System.currentTimeMillis();
        while (uploads.containsKey(dir + n + "." + ext)) n++;
        String path = dir + n + "." + ext;
        Path file = uploadDir.resolve(path.substring(1));
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, part.bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        uploads.put(path, file);
        return path;
    }

    private void deleteUploads() {
        for (Path p : uploads.values()) {
            try {
                Files.deleteIfExists(p);
            } catch (IOException ignored) {
                // the temp folder is removed on stop anyway
            }
        }
        uploads.clear();
    }

    /** Bytes of an uploaded file or of a seed file under /upload/, or null. */
    private byte[] staticFile(String path) {
        if (!path.startsWith("/upload/") || path.contains("..")) return null;
        try {
            Path up = uploads.get(path);
            if (up != null) return Files.readAllBytes(up);
            URL url = StubServer.class.getResource("/stubserver" + path);
            if (url == null) return null;
            if (url.getProtocol().equals("file") && !Files.isRegularFile(Paths.get(url.toURI()))) return null;
            try (InputStream in = url.openStream()) {
                return in.readAllBytes();
            }
        } catch (IOException | URISyntaxException e) {
            return null;
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ helpers

    private static List<JsonObject> objects(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject ok(String result) {
        return reply("ok", new JsonPrimitive(result));
    }

    private static JsonObject ok(JsonElement result) {
        return reply("ok", result);
    }

    private static JsonObject failWith(JsonElement result) {
        return reply("fail", result);
    }

    private static JsonObject fail(String message) {
        return reply("fail", new JsonPrimitive(message));
    }

    private static JsonObject reply(String code, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("result", result);
        return o;
    }

    private static JsonArray array(List<JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonArray page(List<JsonElement> items, Form f) {
        int n = intParam(f, "pageNumber");
        if (n < 1) n = 1;
        int from = (n - 1) * PAGE_SIZE;
        JsonArray a = new JsonArray();
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) a.add(items.get(i));
        return a;
    }

    private static JsonObject listObject(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static int intParam(Form f, String name) {
        try {
            return Integer.parseInt(f.text(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (id(o) == id) return o;
        return null;
    }

    private JsonObject user(int id) {
        return byId(users, id);
    }

    private JsonObject paper(int id) {
        return byId(papers, id);
    }

    private JsonObject userByPhone(String phone, String role) {
        for (JsonObject u : users) {
            if (str(u, "phone").equals(phone) && str(u, "isTeacher").equals(role)) return u;
        }
        return null;
    }

    private boolean phoneTaken(String phone, JsonObject self) {
        for (JsonObject u : users) if (u != self && str(u, "phone").equals(phone)) return true;
        return false;
    }

    /** UserInfo.result: the user without the seed's class links. */
    private static JsonArray userList(JsonObject u) {
        JsonObject o = pick(u, "id", "name", "isTeacher", "schname", "gradeName", "projectType", "headimg", "phone");
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static Set<String> classes(JsonObject u) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : u.getAsJsonArray("classes")) out.add(e.getAsString());
        return out;
    }

    private static boolean intersects(Set<String> a, Set<String> b) {
        for (String s : a) if (b.contains(s)) return true;
        return false;
    }

    private String publisherName(JsonObject p) {
        JsonObject t = user(p.get("publisher").getAsInt());
        return t == null ? "" : str(t, "name");
    }

    /** loginKind "1" = teacher, anything else = student. */
    private static String role(String loginKind) {
        return loginKind.equals("1") ? "YES" : "NO";
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String hms(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

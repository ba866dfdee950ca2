// Small working replacement for the app's API server: the endpoints ApiClient and RetrofitClientApi
// call, over the JDK's HttpServer and gson, holding accounts, works, likes, follows, comments,
// messages and uploads in memory, started from stubs/api-server/seed (or -Dysyspai.seed).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {

    static class User {
        int id;
        String username, password, nickname, platform, platformid, sex, usericon, signtext, accountstatus, created_at, updated_at;
        transient String token;
    }

    static class Work {
        int id, userid;
        String title, detail, filepath, thumbpath, playcount, workstatus, created_at, updated_at;
    }

    static class Follow { int userid, attentionuserid; }

    static class Like { int userid, userworkid; }

    static class Forward { int userid, userworkid; String msg, forward_at; }

    static class Comment { int id, userworkid, userid; String commentcontent, created_at; }

    static class Msg { int id, from_userid, to_userid; String msgtype, msg, extrainfo, created_at, updated_at, readed; }

    static class Feedback { int userid; String feedcontent, created_at; }

    /** 服务端持有的全部数据, 即 seed.json 的结构 */
    static class Data {
        List<User> users;
        List<Work> works;
        List<JsonObject> resources, tags;
        List<Follow> follows;
        List<Like> likes;
        List<Forward> forwards;
        List<Comment> comments;
        List<Msg> messages;
        List<Feedback> feedback;
    }

    static final Gson gson = new GsonBuilder().create();
    static Data db;
    static File seedDir, uploadDir;

    public static void main(String[] args) throws IOException {
        System.out.println("API server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** 在本进程里启动, 已经在运行时直接返回; 返回服务地址 */
    public static synchronized String start(int port) throws IOException {
        String url = "http://127.0.0.1:" + port;
        if (System.getProperty("ysyspai.apiserver." + port) != null) return url;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return url;
        }
        seedDir = new File(System.getProperty("ysyspai.seed", "stubs/api-server/seed"));
        db = gson.fromJson(new String(Files.readAllBytes(new File(seedDir, "seed.json").toPath()), StandardCharsets.UTF_8), Data.class);
        for (User u : db.users) u.token = UUID.randomUUID().toString();
        uploadDir = Files.createTempDirectory("ysyspai-upload").toFile();
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("ysyspai.apiserver." + port, url);
        return url;
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Object reply;
        synchronized (ApiServer.class) {
            if (!path.startsWith("/api/v1/")) {
                if (path.equals("/_state")) {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(db).getBytes(StandardCharsets.UTF_8));
                } else {
                    serveFile(ex, path);
                }
                return;
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            User me = null;
            for (User u : db.users) if (u.token.equals(ex.getRequestHeaders().getFirst("token"))) me = u;
            if (ct != null && ct.startsWith("multipart/")) {
                reply = upload(path.substring(7), multipart(ct, body), me);
            } else {
                JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                reply = api(path.substring(7), e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), me);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Object api(String path, JsonObject b, User me) {
        // 空间里的列表属于请求里的 userid, 没有时为当前用户
        int uid = str(b, "userid").isEmpty() ? (me == null ? 0 : me.id) : intOf(b, "userid");
        switch (path) {
            case "/user/signup": {
                String platform = str(b, "platform"), platformid = str(b, "platformid");
                for (User u : db.users) {
                    if (!platformid.isEmpty() && platform.equals(u.platform) && platformid.equals(u.platformid)) return ok(login(u));
                    if (platformid.isEmpty() && platform.equals(u.platform) && str(b, "username").equals(u.username)) return fail(-1, "该账号已注册");
                }
                User u = new User();
                u.id = db.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                u.username = str(b, "username");
                u.nickname = u.username;
                u.password = str(b, "password");
                u.platform = platform;
                u.platformid = platformid;
                u.sex = str(b, "sex");
                u.usericon = str(b, "usericon");
                u.signtext = "";
                u.accountstatus = "1";
                u.created_at = u.updated_at = now();
                u.token = UUID.randomUUID().toString();
                db.users.add(u);
                return ok(login(u));
            }
            case "/user/signin": {
                User u = db.users.stream().filter(x -> String.valueOf(x.id).equals(str(b, "userid"))).findFirst()
                        .orElse(db.users.stream().filter(x -> x.username.equals(str(b, "username"))).findFirst().orElse(null));
                if (u == null) return fail(-1, "用户不存在");
                if (!str(b, "password").equals(u.password == null ? "" : u.password)) return fail(-2, "密码错误");
                return ok(login(u));
            }
            case "/hot/list": {
                List<Work> list = new ArrayList<>(db.works);
                list.sort(Comparator.comparingInt((Work w) -> Integer.parseInt(w.playcount)).reversed().thenComparingInt(w -> -w.id));
                return ok(page(list, b).stream().map(ApiServer::work).collect(Collectors.toList()));
            }
            case "/resource/list":
                return ok(page(db.resources, b));
            case "/tag/hotTags": {
                List<JsonObject> list = new ArrayList<>(db.tags);
                Collections.shuffle(list);
                return ok(list.subList(0, Math.min(10, list.size())));
            }
            case "/userwork/hotUserwork": {
                List<Work> list = new ArrayList<>(db.works);
                Collections.shuffle(list);
                return ok(list.subList(0, Math.min(6, list.size())).stream().map(ApiServer::work).collect(Collectors.toList()));
            }
            case "/userwork/findUserworksByKeyword": {
                String k = str(b, "keyword");
                return ok(works(w -> w.title.contains(k) || w.detail.contains(k), b));
            }
            case "/userwork/details": {
                Work w = findWork(intOf(b, "userworkid"));
                return w == null ? fail(-1, "作品不存在") : ok(work(w));
            }
            case "/userwork/comments": {
                List<JsonObject> list = new ArrayList<>();
                for (Comment c : db.comments) {
                    if (c.userworkid != intOf(b, "userworkid")) continue;
                    JsonObject o = gson.toJsonTree(c).getAsJsonObject();
                    User u = findUser(c.userid);
                    o.addProperty("nickname", u == null ? "" : u.nickname);
                    o.addProperty("usericon", u == null ? "" : u.usericon);
                    o.addProperty("updated_at", c.created_at);
                    list.add(o);
                }
                return ok(page(list, b));
            }
            case "/user/randomUsers": {
                List<User> list = new ArrayList<>(db.users);
                list.remove(me);
                Collections.shuffle(list);
                return ok(list.subList(0, Math.min(5, list.size())).stream().map(ApiServer::pub).collect(Collectors.toList()));
            }
            case "/user/findfriend": {
                String q = str(b, "idOrNickname");
                return ok(db.users.stream().filter(u -> String.valueOf(u.id).equals(q) || (!q.isEmpty() && u.nickname.contains(q)))
                        .map(ApiServer::pub).collect(Collectors.toList()));
            }
            case "/myspace/myworks":
                return ok(works(w -> w.userid == uid, b));
            case "/myspace/myforwards": {
                List<JsonObject> list = new ArrayList<>();
                for (Forward f : db.forwards) {
                    Work w = findWork(f.userworkid);
                    if (f.userid != uid || w == null) continue;
                    JsonObject o = work(w);
                    o.addProperty("msg", f.msg);
                    o.addProperty("forward_at", f.forward_at);
                    o.addProperty("created_at", f.forward_at);
                    list.add(0, o);
                }
                return ok(page(list, b));
            }
            case "/myspace/myattentionusers":
                return ok(page(db.users.stream().filter(u -> followed(uid, u.id)).map(ApiServer::pub).collect(Collectors.toList()), b));
            case "/myspace/myfans":
                return ok(page(db.users.stream().filter(u -> followed(u.id, uid)).map(ApiServer::pub).collect(Collectors.toList()), b));
            case "/user/userinfo": {
                User u = findUser(uid);
                return u == null ? fail(-1, "用户不存在") : ok(pub(u));
            }
            case "/feed/addFeedback": {
                // 菜单里的意见反馈不要求登录
                Feedback f = new Feedback();
                f.userid = me == null ? 0 : me.id;
                f.feedcontent = str(b, "feedcontent");
                f.created_at = now();
                db.feedback.add(f);
                return rows(1);
            }
        }
        // 以下需要登录
        if (me == null) return fail(-1, "请先登录");
        final int myId = me.id;
        switch (path) {
            case "/user/updateinfo":
                if (b.has("nickname")) me.nickname = str(b, "nickname");
                if (b.has("sex")) me.sex = str(b, "sex");
                if (b.has("signtext")) me.signtext = str(b, "signtext");
                me.updated_at = now();
                return ok(pub(me));
            case "/attention/list":
                return ok(works(w -> followed(myId, w.userid), b));
            case "/user/addAttentionUser": {
                int to = intOf(b, "attentionuserid");
                if (!followed(myId, to)) {
                    Follow f = new Follow();
                    f.userid = myId;
                    f.attentionuserid = to;
                    db.follows.add(f);
                    message(me, to, 1, me.nickname + " 关注了你", String.valueOf(myId));
                }
                return ok(null);
            }
            case "/user/cancelAttentionUser":
                db.follows.removeIf(f -> f.userid == myId && f.attentionuserid == intOf(b, "attentionuserid"));
                return ok(null);
            case "/userwork/checkIsUserAttentioned":
                return rows(followed(myId, intOf(b, "attentionuserid")) ? 1 : 0);
            case "/userwork/checkIsUserLiked":
                return rows((int) db.likes.stream().filter(l -> l.userid == myId && l.userworkid == intOf(b, "userworkid")).count());
            case "/user/loadUserLikeWorksAndAttentionUsers": {
                Map<String, Object> r = new HashMap<>();
                r.put("likeWorkIds", db.likes.stream().filter(l -> l.userid == myId).map(l -> l.userworkid).collect(Collectors.toList()));
                r.put("attentionUserIds", db.follows.stream().filter(f -> f.userid == myId).map(f -> f.attentionuserid).collect(Collectors.toList()));
                return ok(r);
            }
            case "/user/addLikeuserwork": {
                Work w = findWork(intOf(b, "userworkid"));
                if (w == null) return fail(-1, "作品不存在");
                if (db.likes.stream().noneMatch(l -> l.userid == myId && l.userworkid == w.id)) {
                    Like l = new Like();
                    l.userid = myId;
                    l.userworkid = w.id;
                    db.likes.add(l);
                    message(me, w.userid, 3, me.nickname + " 赞了你的作品《" + w.title + "》", String.valueOf(w.id));
                }
                return ok(null);
            }
            case "/user/cancelLikeuserwork":
                db.likes.removeIf(l -> l.userid == myId && l.userworkid == intOf(b, "userworkid"));
                return ok(null);
            case "/userwork/addUserworkComment": {
                Work w = findWork(intOf(b, "userworkid"));
                if (w == null) return fail(-1, "作品不存在");
                Comment c = new Comment();
                c.id = db.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.userworkid = w.id;
                c.userid = myId;
                c.commentcontent = str(b, "comment");
                c.created_at = now();
                db.comments.add(c);
                message(me, w.userid, 2, me.nickname + " 评论了你的作品: " + c.commentcontent, String.valueOf(w.id));
                return ok(null);
            }
            case "/msg/unreadedMsgs": {
                List<Msg> list = db.messages.stream().filter(m -> m.to_userid == myId && "0".equals(m.readed)
                        && m.msgtype.equals(str(b, "msgtype"))).collect(Collectors.toList());
                Collections.reverse(list);
                return ok(list);
            }
        }
        return fail(-1, "unknown api " + path);
    }

    /** multipart 上传: 作品(title, detail, uploadfile, thumbnailfile)和头像(userface) */
    static Object upload(String path, Map<String, Object> parts, User me) throws IOException {
        if (me == null) return fail(-1, "请先登录");
        if (path.equals("/user/uploadwork")) {
            Work w = new Work();
            w.id = db.works.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            w.userid = me.id;
            w.title = (String) parts.getOrDefault("title", "");
            w.detail = (String) parts.getOrDefault("detail", "");
            w.filepath = save(parts, "uploadfile", "work" + w.id);
            w.thumbpath = save(parts, "thumbnailfile", "cover" + w.id);
            w.playcount = "0";
            w.workstatus = "1";
            w.created_at = w.updated_at = now();
            db.works.add(w);
            return ok(work(w));
        }
        if (path.equals("/user/uploaduserface")) {
            me.usericon = save(parts, "userface", "face" + me.id + "_" + System.currentTimeMillis());
            return ok(pub(me));
        }
        return fail(-1, "unknown api " + path);
    }

    static String save(Map<String, Object> parts, String name, String base) throws IOException {
        Object[] f = (Object[]) parts.get(name);
        if (f == null) return "";
        String fn = (String) f[0];
        String url = "/upload/" + base + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "");
        File out = new File(uploadDir, url);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), (byte[]) f[1]);
        return url;
    }

    /** 文本字段为 String, 文件为 {文件名, 内容} */
    static Map<String, Object> multipart(String ct, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.endsWith("\r\n")) continue;
            String head = part.substring(0, h);
            byte[] data = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            parts.put(n.group(1), f.find() ? new Object[]{f.group(1), data} : new String(data, StandardCharsets.UTF_8));
        }
        return parts;
    }

    static void serveFile(HttpExchange ex, String path) throws IOException {
        File f = new File(uploadDir, path);
        if (!f.isFile()) f = new File(seedDir, path);
        if (path.contains("..") || !f.isFile() || path.endsWith("seed.json")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1);
        String type = ext.equals("mp4") ? "video/mp4" : ext.equals("mp3") ? "audio/mpeg" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") ? "image/jpeg" : "text/plain; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---- 数据的查询和回复

    static JsonObject login(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("token", u.token);
        r.add("user", gson.toJsonTree(u));
        return r;
    }

    /** 给别人看的用户信息, 不带密码 */
    static JsonObject pub(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        return o;
    }

    /** 作品加上作者信息和点赞/评论数 */
    static JsonObject work(Work w) {
        JsonObject o = gson.toJsonTree(w).getAsJsonObject();
        User u = findUser(w.userid);
        o.addProperty("username", u == null ? "" : u.username);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("usericon", u == null ? "" : u.usericon);
        o.addProperty("watchcount", w.playcount);
        o.addProperty("likecount", String.valueOf(db.likes.stream().filter(l -> l.userworkid == w.id).count()));
        o.addProperty("commentcount", String.valueOf(db.comments.stream().filter(c -> c.userworkid == w.id).count()));
        return o;
    }

    /** 满足条件的作品, 新的在前, 分页 */
    static List<JsonObject> works(Predicate<Work> p, JsonObject b) {
        List<Work> list = db.works.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(list);
        return page(list, b).stream().map(ApiServer::work).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, JsonObject b) {
        int size = b.has("page_size") ? intOf(b, "page_size") : 20;
        int from = Math.max(0, (b.has("page") ? intOf(b, "page") : 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static boolean followed(int from, int to) {
        return db.follows.stream().anyMatch(f -> f.userid == from && f.attentionuserid == to);
    }

    static void message(User from, int to, int type, String text, String extra) {
        if (from.id == to) return;
        Msg m = new Msg();
        m.id = db.messages.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        m.msgtype = String.valueOf(type);
        m.msg = text;
        m.extrainfo = extra;
        m.from_userid = from.id;
        m.to_userid = to;
        m.created_at = m.updated_at = now();
        m.readed = "0";
        db.messages.add(m);
    }

    static User findUser(int id) {
        return db.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    static Work findWork(int id) {
        return db.works.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }

    static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    static int intOf(JsonObject b, String key) {
        try {
            return (int) Double.parseDouble(str(b, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> r = new HashMap<>();
        r.put("code", 0);
        r.put("message", "ok");
        r.put("result", result);
        return r;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> r = new HashMap<>();
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    static Map<String, Object> rows(int n) {
        Map<String, Object> r = new HashMap<>();
        r.put("rows", n);
        return ok(r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}

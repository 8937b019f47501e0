package com.renvarex.mizi.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * In-memory state of the backend replacement, seeded from the data file, and the JSON shapes the
 * app's beans read.
 */
class Store {

    static class Level { int level; String name; String deposit; String icon; }

    static class Grade { int grade; String name; int mark; List<String> privilege = new ArrayList<>(); }

    static class Category { String id; String title; }

    static class Banner { String cover; String url; }

    static class Article {
        String id; String category_id; String title; String description; String cover; String content; String time;
        int view;
        Set<Long> likes = new HashSet<>();
    }

    static class Activity {
        long id; long uid; int type; String title; String cover; String describe; String content;
        String start; String end; String time;
        int view; int share_count;
        Set<Long> likes = new HashSet<>();
    }

    static class User {
        long uid; long puid; int level; int sex; int is_cash_deposit; int score; int id_type;
        String mobile; String telcode = "86"; String password; String real_name; String nickname = "";
        String avatar = ""; String backdrop = ""; String birthday = ""; String pos_province = "";
        String pos_city = ""; String wechat = ""; String wxid; String id_number = "";
        String id_reject_reason = ""; String front_photo; String back_photo; String reg_time;
        Integer id_review;
        boolean reviewPending;
        String lastLoginDay;
        Set<Long> follows = new HashSet<>();
    }

    /** A request to join as an agent: status 1 pending, 3 forwarded to the superior's superior, 2 passed, -2 rejected. */
    static class Application {
        long id; long puid; long ruid; int level; int status;
        String mobile; String telcode; String name; String wechat; String reg_time; String option_time = "";
    }

    static class Post {
        long id; long uid; int genre = 1; int type; long activity_id; long created; int share_count; int examples;
        String content = ""; String position = ""; String video = ""; String time;
        List<String> pics = new ArrayList<>();
        Set<Long> likes = new HashSet<>();
    }

    static class Order { String sn; long uid; String amount; }

    static class PointLog { long uid; String remarks; int mark; String time; }

    static class Page { String title; String html; }

    static class Version { int version_code; String ver_code; int type; String update_log; String package_key; }

    final Gson gson = new Gson();
    String base = "";

    final List<Level> levels;
    final List<Grade> grades;
    final List<Category> categories;
    final List<Banner> banners;
    final List<Article> articles;
    final Map<Long, Activity> activities = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Application> applications = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<PointLog> pointLogs = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final JsonArray countries;
    final JsonArray districts;
    final Map<String, Page> pages;
    final Version version;
    final String shareThumb;

    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Long> verifiedPhones = new HashMap<>();
    final Map<String, String> verifiedTelcodes = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();

    long nextUid, nextPostId, nextApplicationId = 1, nextOrder = 1;

    Store(String seedPath) throws IOException {
        JsonObject seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), JsonObject.class);
        levels = list(seed, "levels", new TypeToken<List<Level>>() {});
        grades = list(seed, "grades", new TypeToken<List<Grade>>() {});
        categories = list(seed, "categories", new TypeToken<List<Category>>() {});
        banners = list(seed, "banners", new TypeToken<List<Banner>>() {});
        articles = list(seed, "articles", new TypeToken<List<Article>>() {});
        countries = seed.getAsJsonArray("countries");
        districts = seed.getAsJsonArray("districts");
        pages = gson.fromJson(seed.get("pages"), new TypeToken<Map<String, Page>>() {}.getType());
        version = gson.fromJson(seed.get("version"), Version.class);
        shareThumb = seed.get("share_thumb").getAsString();
        for (User u : list(seed, "users", new TypeToken<List<User>>() {})) {
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid);
        }
        for (Activity a : list(seed, "activities", new TypeToken<List<Activity>>() {})) {
            activities.put(a.id, a);
        }
        for (Post p : list(seed, "posts", new TypeToken<List<Post>>() {})) {
            p.created = seconds(p.time);
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id);
        }
        // Every activity also stands in the timeline as a genre-2 row.
        for (Activity a : activities.values()) {
            Post row = new Post();
            row.id = ++nextPostId;
            row.uid = a.uid;
            row.genre = 2;
            row.type = 1;
            row.activity_id = a.id;
            row.created = seconds(a.time);
            posts.put(row.id, row);
        }
        nextUid++;
        nextPostId++;
        files.put(version.package_key, packageFile());
    }

    private <T> List<T> list(JsonObject seed, String key, TypeToken<List<T>> type) {
        return gson.fromJson(seed.get(key), type.getType());
    }

    // ---- time ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(time);
        }
    }

    /** 0 preheat, 1 running, 2 ended, from the activity's dates. */
    static int status(Activity a) {
        String day = today();
        if (day.compareTo(a.start) < 0) return 0;
        return day.compareTo(a.end) > 0 ? 2 : 1;
    }

    // ---- lookups ----

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    Application applicationByMobile(String mobile) {
        for (Application a : applications.values()) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    Level level(int level) {
        for (Level l : levels) {
            if (l.level == level) return l;
        }
        return null;
    }

    String levelName(int level) {
        Level l = level(level);
        return l == null ? "" : l.name;
    }

    String name(long uid) {
        User u = users.get(uid);
        return u == null ? "" : u.real_name;
    }

    /** Everyone below uid in the agent tree, nearest first. */
    List<User> team(long uid) {
        List<User> team = new ArrayList<>();
        List<Long> parents = new ArrayList<>(Collections.singletonList(uid));
        for (int i = 0; i < parents.size(); i++) {
            for (User u : users.values()) {
                if (u.puid == parents.get(i)) {
                    team.add(u);
                    parents.add(u.uid);
                }
            }
        }
        return team;
    }

    void award(User u, int mark, String remarks) {
        u.score += mark;
        PointLog log = new PointLog();
        log.uid = u.uid;
        log.mark = mark;
        log.remarks = remarks;
        log.time = now().substring(0, 16);
        pointLogs.add(0, log);
    }

    /**
     * A submitted identity is reviewed once it is next read: approved when the number fits its
     * document type and both photos were uploaded here.
     */
    void finishReview(User u) {
        if (!u.reviewPending) return;
        u.reviewPending = false;
        String pattern = u.id_type == 1 ? "\\d{17}[\\dXx]" : u.id_type == 2 ? "[A-Za-z0-9]{8,11}" : "[A-Za-z0-9]{5,17}";
        if (!u.id_number.matches(pattern)) {
            u.id_review = -1;
            u.id_reject_reason = "证件号码格式不正确";
        } else if (!files.containsKey(u.front_photo) || !files.containsKey(u.back_photo)) {
            u.id_review = -1;
            u.id_reject_reason = "证件照片未上传";
        } else {
            u.id_review = 1;
            u.id_reject_reason = "";
        }
    }

    // ---- urls and files ----

    String fileUrl(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return base + "files/" + key;
    }

    List<String> fileUrls(List<String> keys) {
        List<String> urls = new ArrayList<>();
        for (String key : keys) urls.add(fileUrl(key));
        return urls;
    }

    String pageUrl(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? nz(path) : base + "pages/" + path;
    }

    /** Stored file, or for seed content a solid-colour placeholder PNG made from the key. */
    byte[] file(String key) throws IOException {
        byte[] data = files.get(key);
        if (data == null && key.startsWith("seed/") && key.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
            files.put(key, data);
        }
        return data;
    }

    /** The update package the version record points at: an archive naming the version it carries. */
    private byte[] packageFile() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version.ver_code + " (" + version.version_code + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- bean shapes ----

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> pager(List<?> all, int page, int limit) {
        int from = Math.min(Math.max(page - 1, 0) * limit, all.size());
        int to = Math.min(from + limit, all.size());
        return m("data", new ArrayList<>(all.subList(from, to)), "haveNextPage", to < all.size(), "total", all.size());
    }

    Map<String, Object> loginBean(User u) {
        finishReview(u);
        Level level = level(u.level);
        return m("uid", u.uid, "username", u.mobile, "mobile", u.mobile, "telcode", u.telcode,
                "nickname", u.nickname.isEmpty() ? u.real_name : u.nickname, "real_name", u.real_name,
                "avatar", fileUrl(u.avatar), "sex", u.sex, "birthday", u.birthday,
                "pos_province", u.pos_province, "pos_city", u.pos_city, "wechat", u.wechat,
                "level", u.level, "level_name", levelName(u.level), "pname", name(u.puid),
                "id_number", u.id_number, "id_review", u.id_review, "id_reject_reason", u.id_reject_reason,
                "is_cash_deposit", u.is_cash_deposit, "cash_deposit", level == null ? "0.00" : level.deposit);
    }

    Map<String, Object> auditBean(Application a) {
        User p = users.get(a.puid);
        User r = users.get(a.ruid);
        return m("id", a.id, "status", a.status, "reg_time", a.reg_time, "option_time", a.option_time,
                "name", a.name, "telcode", a.telcode, "mobile", a.mobile, "level", a.level,
                "level_name", levelName(a.level), "puid", a.puid, "ruid", a.ruid,
                "pname", name(a.puid), "rname", name(a.ruid),
                "plevel_name", p == null ? "" : levelName(p.level), "rlevel_name", r == null ? "" : levelName(r.level));
    }

    Map<String, Object> articleBean(Article a, long me) {
        return m("id", a.id, "title", a.title, "description", a.description, "cover", fileUrl(a.cover),
                "details_url", pageUrl("article/" + a.id + "?uid=" + me), "view", a.view, "likes_count", a.likes.size(),
                "is_type", a.likes.contains(me) ? 1 : 0);
    }

    Map<String, Object> timeBean(Post p, User me) {
        User u = users.get(p.uid);
        Activity a = activities.get(p.activity_id);
        boolean isActivity = p.genre == 2;
        Set<Long> likes = isActivity ? a.likes : p.likes;
        return m("id", p.id, "uid", p.uid, "genre", p.genre, "type", p.type,
                "cover", isActivity ? fileUrls(Collections.singletonList(a.cover)) : fileUrls(p.pics),
                "video", fileUrl(p.video), "activity_id", p.activity_id, "title", a == null ? "" : a.title,
                "content", isActivity ? a.describe : p.content, "create_time", p.created,
                "is_follow", me.follows.contains(p.uid) ? 1 : 0, "is_likes", likes.contains(me.uid) ? 1 : 0,
                "likes_count", isActivity ? praise(a) : likes.size(), "share_count", isActivity ? a.share_count : p.share_count,
                "avatar", fileUrl(u.avatar), "real_name", u.real_name, "level", levelName(u.level),
                "lcon_url", levelIcon(u.level), "activity_status", a == null ? 0 : status(a),
                "position", p.position, "weather", "");
    }

    Map<String, Object> timeUserBean(User u) {
        int fans = 0, likes = 0, shares = 0;
        for (User other : users.values()) {
            if (other.follows.contains(u.uid)) fans++;
        }
        for (Post p : posts.values()) {
            if (p.uid == u.uid && p.genre == 1) {
                likes += p.likes.size();
                shares += p.share_count;
            }
        }
        return m("uid", u.uid, "puid", u.puid, "avatar", fileUrl(u.avatar), "real_name", u.real_name,
                "p_real_name", name(u.puid), "level", levelName(u.level),
                "backdrop_url", fileUrl(u.backdrop.isEmpty() ? "seed/backdrop.png" : u.backdrop),
                "lcon_url", levelIcon(u.level), "follow_count", fans, "likes_count", likes, "share_count", shares);
    }

    /** A topic's praise: its own likes and those of the posts taking part (TopicDetail counts an entry's like in it). */
    int praise(Activity a) {
        int n = a.likes.size();
        for (Post p : posts.values()) {
            if (p.genre == 1 && p.activity_id == a.id) n += p.likes.size();
        }
        return n;
    }

    Map<String, Object> activityBean(Activity a) {
        return m("id", String.valueOf(a.id), "title", a.title, "type", a.type, "cover", fileUrl(a.cover),
                "describe", a.describe, "content", a.content, "view", a.view, "likes_count", praise(a),
                "share_count", a.share_count, "status", status(a));
    }

    Map<String, Object> entryBean(Post p, long me) {
        User u = users.get(p.uid);
        return m("id", String.valueOf(p.id), "cover", fileUrls(p.pics), "avatar", fileUrl(u.avatar),
                "real_name", u.real_name, "likes_count", p.likes.size(), "is_likes", p.likes.contains(me) ? 1 : 0,
                "is_examples", p.examples);
    }

    Map<String, Object> memberBean(User u) {
        return m("uid", u.uid, "real_name", u.real_name, "level", levelName(u.level), "avatar", fileUrl(u.avatar), "sex", u.sex);
    }

    Map<String, Object> share(String title, String intro, String page, String thumbKey) {
        return m("title", title, "intro", intro, "share_url", pageUrl(page), "thumbs", fileUrl(thumbKey));
    }

    String levelIcon(int level) {
        Level l = level(level);
        return l == null ? "" : fileUrl(l.icon);
    }

    List<JsonElement> jsonList(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e);
        return list;
    }
}

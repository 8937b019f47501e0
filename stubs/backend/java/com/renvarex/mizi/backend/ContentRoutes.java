package com.renvarex.mizi.backend;

import static com.renvarex.mizi.backend.BackendServer.fail;
import static com.renvarex.mizi.backend.Store.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.renvarex.mizi.backend.BackendServer.Call;
import com.renvarex.mizi.backend.Store.Activity;
import com.renvarex.mizi.backend.Store.Article;
import com.renvarex.mizi.backend.Store.Banner;
import com.renvarex.mizi.backend.Store.Category;
import com.renvarex.mizi.backend.Store.Page;
import com.renvarex.mizi.backend.Store.Post;
import com.renvarex.mizi.backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Articles, the timeline (posts, topics/activities, likes, follows, shares), feedback, app info and the web pages. */
class ContentRoutes {

    private static final Comparator<Post> NEWEST = (a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.id, a.id);

    static void register(BackendServer server) {
        server.on("index/getCat", false, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Category cat : c.s.categories) list.add(m("id", cat.id, "title", cat.title));
            return list;
        });
        server.on("index/getBanner", false, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Banner b : c.s.banners) list.add(m("cover", c.s.fileUrl(b.cover), "url", c.s.pageUrl(b.url)));
            return list;
        });
        server.on("index/getArticle", false, c -> {
            List<Article> found = new ArrayList<>();
            for (Article a : c.s.articles) {
                if (a.category_id.equals(c.str("category_id"))) found.add(a);
            }
            found.sort((a, b) -> b.time.compareTo(a.time));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Article a : found) list.add(c.s.articleBean(a, c.user == null ? 0 : c.user.uid));
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("index/likesArticle", true, c -> {
            like(article(c).likes, c);
            return m();
        });
        server.on("index/articleShare", true, c -> {
            Article a = article(c);
            return c.s.share(a.title, a.description, "article/" + a.id, a.cover);
        });
        server.on("Ugc/ugcInfo", true, c -> {
            long uid = c.num("uid", 0);
            User u = uid == 0 ? c.user : c.s.users.get(uid);
            if (u == null) throw fail("用户不存在");
            return c.s.timeUserBean(u);
        });
        server.on("Ugc/getList", true, c -> {
            int type = (int) c.num("type", 1);
            long uid = c.num("uid", 0) == 0 ? c.user.uid : c.num("uid", 0);
            List<Post> found = new ArrayList<>();
            for (Post p : c.s.posts.values()) {
                if (type == 1 || (type == 2 && p.genre == 2) || (type == 3 && p.genre == 1 && c.user.follows.contains(p.uid))
                        || (type == 4 && p.genre == 1 && p.uid == uid)) {
                    found.add(p);
                }
            }
            found.sort(NEWEST);
            return timePage(c, found);
        });
        server.on("Ugc/teamUgc", true, c -> {
            long puid = c.num("puid", 0) == 0 ? c.user.uid : c.num("puid", 0);
            long time = c.num("time", System.currentTimeMillis() / 1000);
            boolean newer = c.num("type", 1) == 1;
            List<Long> team = new ArrayList<>(Collections.singletonList(puid));
            for (User u : c.s.team(puid)) team.add(u.uid);
            List<Post> found = new ArrayList<>();
            for (Post p : c.s.posts.values()) {
                if (p.genre == 1 && team.contains(p.uid) && (newer ? p.created >= time : p.created < time)) found.add(p);
            }
            // Newer posts are paged outwards from the anchor, then each page is shown newest first.
            found.sort(newer ? NEWEST.reversed() : NEWEST);
            Map<String, Object> page = timePage(c, found);
            if (newer) Collections.reverse((List<?>) page.get("data"));
            return page;
        });
        server.on("Ugc/ugcDetails", true, c -> {
            Post p = post(c, false);
            Activity a = c.s.activities.get(p.activity_id);
            if (a != null && p.genre == 1) a.view++;
            return c.s.timeBean(p, c.user);
        });
        server.on("Ugc/likesUgc", true, c -> {
            like(post(c, true).likes, c);
            return m();
        });
        server.on("Ugc/isFollow", true, c -> {
            long uid = c.num("uid", 0);
            if (!c.s.users.containsKey(uid)) throw fail("用户不存在");
            if (uid == c.user.uid) throw fail("不能关注自己");
            if ("1".equals(c.str("is_type")) && !c.user.follows.add(uid)) throw fail("您已关注该用户");
            if (!"1".equals(c.str("is_type")) && !c.user.follows.remove(uid)) throw fail("您还未关注该用户");
            return m();
        });
        server.on("Ugc/shareInc", true, c -> {
            if ("2".equals(c.str("type"))) activity(c).share_count++;
            else post(c, true).share_count++;
            c.s.award(c.user, 2, "分享");
            return m();
        });
        server.on("Ugc/delUgc", true, c -> {
            Post p = post(c, true);
            if (p.uid != c.user.uid) throw fail("只能删除自己的时光");
            c.s.posts.remove(p.id);
            return m();
        });
        server.on("ugc/addUgc", true, ContentRoutes::publish);
        server.on("Ugc/getActivity", true, c -> {
            List<Activity> found = new ArrayList<>(c.s.activities.values());
            found.sort((a, b) -> b.view - a.view);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Activity a : found) list.add(m("id", String.valueOf(a.id), "title", a.title));
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("Ugc/activityInfo", true, c -> {
            Activity a = activity(c);
            a.view++;
            return c.s.activityBean(a);
        });
        server.on("Ugc/likesActivity", true, c -> {
            like(activity(c).likes, c);
            return m();
        });
        server.on("Ugc/activityList", true, c -> {
            Activity a = activity(c);
            List<Post> found = new ArrayList<>();
            for (Post p : c.s.posts.values()) {
                if (p.genre == 1 && p.activity_id == a.id && !p.pics.isEmpty()) found.add(p);
            }
            found.sort("1".equals(c.str("type")) ? (x, y) -> y.likes.size() != x.likes.size() ? y.likes.size() - x.likes.size() : NEWEST.compare(x, y) : NEWEST);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post p : found) list.add(c.s.entryBean(p, c.user.uid));
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("Ugc/activityShare", true, c -> {
            Activity a = activity(c);
            return c.s.share(a.title, a.describe, "activity/" + a.id, a.cover);
        });
        server.on("Feedback/userFeedBack", true, c -> {
            c.s.feedbacks.add(m("uid", c.user.uid, "content", c.req("content"), "pictures", keys(c, "path"), "time", Store.now()));
            return m();
        });
        server.on("login/download", false, c -> c.s.share("米子", "下载米子APP，和团队一起记录每一天", "download", c.s.shareThumb));
        server.on("index/versionStatus", false, c -> m("version_code", c.s.version.version_code, "ver_code", c.s.version.ver_code,
                "type", c.s.version.type, "update_log", c.s.version.update_log, "package_url", c.s.fileUrl(c.s.version.package_key)));
        server.on("login/helpCenter", false, c -> m("url", c.s.pageUrl("help")));
        server.on("index/protocol", false, ContentRoutes::protocol);
        server.on("Login/protocol", false, ContentRoutes::protocol);
        server.on("index/getAuthorUrl", true, c -> m("url", c.s.pageUrl("certificate/" + c.user.uid + ("1".equals(c.str("btn")) ? "?btn=1" : ""))));
        server.on("login/country", false, c -> c.s.jsonList(c.s.countries));
        server.on("index/getDistricts", false, c -> c.s.jsonList(c.s.districts));
    }

    private static Object protocol(Call c) {
        String type = c.req("type");
        if (!type.startsWith("protocol_") || !c.s.pages.containsKey(type)) throw fail("协议不存在");
        return m("url", c.s.pageUrl(type));
    }

    /** ugc/addUgc: type 0 text, 1 pictures (path), 2 video (video, with its cover in path). */
    private static Object publish(Call c) {
        Post p = new Post();
        p.type = (int) c.num("type", 0);
        p.content = c.str("content");
        p.position = c.str("position");
        p.pics = keys(c, "path");
        List<String> video = keys(c, "video");
        if (p.type == 0 && p.content.isEmpty()) throw fail("请输入内容");
        if (p.type == 1 && p.pics.isEmpty()) throw fail("请选择图片");
        if (p.type == 2 && (video.isEmpty() || p.pics.isEmpty())) throw fail("请选择视频");
        if (p.type < 0 || p.type > 2) throw fail("类型不正确");
        p.video = video.isEmpty() ? "" : video.get(0);
        p.activity_id = c.num("activity_id", 0);
        if (p.activity_id != 0) {
            Activity a = c.s.activities.get(p.activity_id);
            if (a == null) throw fail("活动不存在");
            if (Store.status(a) != 1) throw fail("活动未开始或已结束");
        }
        p.id = c.s.nextPostId++;
        p.uid = c.user.uid;
        p.created = System.currentTimeMillis() / 1000;
        c.s.posts.put(p.id, p);
        c.s.award(c.user, 10, "发布时光");
        return m();
    }

    // ---- helpers ----

    private static Map<String, Object> timePage(Call c, List<Post> posts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : posts) list.add(c.s.timeBean(p, c.user));
        return Store.pager(list, c.page(), c.limit());
    }

    /** Sets the current user's like to is_type (1 like, 0 unlike). */
    private static void like(Set<Long> likes, Call c) {
        if ("1".equals(c.str("is_type"))) {
            if (!likes.add(c.user.uid)) throw fail("您已点过赞");
        } else if (!likes.remove(c.user.uid)) {
            throw fail("您还未点赞");
        }
    }

    /** Upload keys from a JSON param [{"path":key}], each of which must have been uploaded here. */
    private static List<String> keys(Call c, String param) {
        List<String> keys = new ArrayList<>();
        if (c.str(param).isEmpty()) return keys;
        for (JsonElement e : c.s.gson.fromJson(c.str(param), JsonArray.class)) {
            String key = e.getAsJsonObject().get("path").getAsString();
            if (!c.s.files.containsKey(key)) throw fail("文件未上传");
            keys.add(key);
        }
        return keys;
    }

    private static Article article(Call c) {
        for (Article a : c.s.articles) {
            if (a.id.equals(c.str("id"))) return a;
        }
        throw fail("文章不存在");
    }

    private static Activity activity(Call c) {
        Activity a = c.s.activities.get(c.num("id", 0));
        if (a == null) throw fail("活动不存在");
        return a;
    }

    private static Post post(Call c, boolean ownGenreOnly) {
        Post p = c.s.posts.get(c.num("id", 0));
        if (p == null || (ownGenreOnly && p.genre != 1)) throw fail("时光不存在");
        return p;
    }

    // ---- pages ----

    /** The HTML of a page under /pages/, or null. */
    static String page(Store s, String path, Map<String, String> query) {
        String[] parts = path.split("/", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "article":
                for (Article a : s.articles) {
                    if (a.id.equals(arg)) {
                        a.view++;
                        long me = parseId(query.get("uid"));
                        // The like button toggles the reader's like here, then tells the app (+1 or -1).
                        return html(a.title, "<h2>" + esc(a.title) + "</h2><p>阅读 " + a.view + "</p>" + a.content
                                + "<p><button onclick=\"var x=new XMLHttpRequest();x.open('GET','/pages/like/" + a.id + "?uid=" + me
                                + "');x.onload=function(){if(x.status==200){android.androidLikesCallback(+x.responseText);location.reload();}};x.send();\">"
                                + (a.likes.contains(me) ? "已赞 " : "赞 ") + a.likes.size() + "</button></p>");
                    }
                }
                return null;
            case "like":
                User reader = s.users.get(parseId(query.get("uid")));
                for (Article a : s.articles) {
                    if (a.id.equals(arg) && reader != null) {
                        if (a.likes.remove(reader.uid)) return "-1";
                        a.likes.add(reader.uid);
                        return "1";
                    }
                }
                return null;
            case "activity":
                Activity a = s.activities.get(parseId(arg));
                return a == null ? null : html(a.title, "<img src=\"" + s.fileUrl(a.cover) + "\" style=\"width:100%\"><h2>"
                        + esc(a.title) + "</h2><p>" + esc(a.describe) + "</p>" + a.content);
            case "certificate":
                User u = s.users.get(parseId(arg));
                if (u == null) return null;
                String image = s.fileUrl("seed/certificate-" + u.uid + ".png");
                String button = "1".equals(query.get("btn"))
                        ? "<button onclick=\"android.androidShareCallback('" + image + "')\">分享授权书</button>"
                        : "<button onclick=\"android.androidPreserveCallback('" + image + "')\">保存授权书</button>";
                return html("授权书", "<h2>米子授权书</h2><img src=\"" + image + "\" style=\"width:100%\"><p>兹授权 " + esc(u.real_name)
                        + "（微信号：" + esc(u.wechat) + "）为米子" + esc(s.levelName(u.level)) + "。</p><p>授权日期："
                        + esc(Store.nz(u.reg_time)) + "</p>" + button);
            case "invite":
                User inviter = s.users.get(parseId(arg));
                return inviter == null ? null : html("邀请", "<h2>邀请您加入米子</h2><p>推荐人：" + esc(inviter.real_name)
                        + "</p><p>注册时请填写推荐人手机号：" + esc(inviter.mobile) + "</p><p><a href=\"" + s.fileUrl(s.version.package_key) + "\">下载米子</a></p>");
            case "apply":
                Store.Application app = s.applicationByMobile(arg);
                return app == null ? null : html("入驻申请", "<h2>入驻申请</h2><p>" + esc(app.name) + "（" + esc(app.mobile)
                        + "）申请加入您的团队，请登录米子在代理审核中处理。</p>");
            case "download":
                return html("下载米子", "<h2>米子 " + esc(s.version.ver_code) + "</h2><p><a href=\"" + s.fileUrl(s.version.package_key) + "\">下载安装包</a></p>");
            default:
                Page page = s.pages.get(parts[0]);
                return page == null ? null : html(page.title, page.html);
        }
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return Store.nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

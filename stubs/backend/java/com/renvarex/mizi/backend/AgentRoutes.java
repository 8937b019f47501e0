package com.renvarex.mizi.backend;

import static com.renvarex.mizi.backend.BackendServer.fail;
import static com.renvarex.mizi.backend.Store.m;

import com.renvarex.mizi.backend.BackendServer.Call;
import com.renvarex.mizi.backend.Store.Application;
import com.renvarex.mizi.backend.Store.Level;
import com.renvarex.mizi.backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Joining and the agent tree: registration requests, agents opened by their superior, the audit of
 * requests (pending list, approve, reject, forward a same-level request upwards), and the team.
 * A smaller level number is a higher rank; an agent opens or approves only lower ranks itself.
 */
class AgentRoutes {

    static void register(BackendServer server) {
        server.on("login/checkAgant", false, c -> {
            AccountRoutes.checkCode(c, c.req("mobile"));
            AccountRoutes.verified(c);
            if (c.s.userByMobile(c.str("mobile")) != null) throw fail("该手机号已注册，请直接登录");
            Application a = c.s.applicationByMobile(c.str("mobile"));
            if (a == null) return m("status", 0, "pmobile", "", "ptelcode", "");
            User p = c.s.users.get(a.puid);
            return m("status", a.status, "pmobile", p.mobile, "ptelcode", p.telcode);
        });
        server.on("login/register", false, c -> {
            String mobile = c.req("mobile");
            if (!AccountRoutes.isVerified(c, mobile)) throw fail("请先验证手机号");
            if (c.s.userByMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
            User agent = c.s.userByMobile(c.req("agent_mobile"));
            if (agent == null) throw fail("推荐人不存在");
            Application old = c.s.applicationByMobile(mobile);
            if (old != null && old.status != -2) throw fail("您的入驻申请正在审核中，请耐心等待");
            if (old != null) c.s.applications.remove(old.id);
            Application a = apply(c, mobile, c.s.verifiedTelcodes.get(mobile), c.req("name"), agent.uid, agent.uid, 0, 1);
            a.wechat = c.req("wechat");
            return m("ptelcode", agent.telcode);
        });
        server.on("login/changeApply", false, c -> {
            Application a = c.s.applicationByMobile(c.req("mobile"));
            if (a == null || a.status == 2) throw fail("没有可修改的申请");
            boolean party = c.user != null && (c.user.uid == a.ruid || c.user.uid == a.puid);
            if (!party && !AccountRoutes.isVerified(c, a.mobile)) throw fail("请先验证手机号");
            c.s.applications.remove(a.id);
            return m();
        });
        server.on("login/ProxyShare", false, c -> {
            Application a = c.s.applicationByMobile(c.req("mobile"));
            if (a == null || (a.status != 1 && a.status != 3)) throw fail("没有待审核的申请");
            return c.s.share("入驻申请待审核", a.name + "申请加入您的团队，请及时审核", "apply/" + a.mobile, c.s.shareThumb);
        });
        server.on("user/levelList", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Level l : c.s.levels) {
                if (l.level >= c.user.level) list.add(m("level", l.level, "name", l.name));
            }
            return list;
        });
        server.on("user/openAgen", true, AgentRoutes::openAgent);
        server.on("user/pendingList", true, c -> {
            int type = (int) c.num("type", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Application a : c.s.applications.values()) {
                boolean mine = a.puid == c.user.uid || a.ruid == c.user.uid;
                boolean shown = type == 1 || (type == 2 && (a.status == 1 || a.status == 3))
                        || (type == 3 && a.status == 2) || (type == 4 && a.status == -2);
                if (mine && shown) list.add(0, c.s.auditBean(a));
            }
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("user/verifyInfo", true, c -> c.s.auditBean(visible(c)));
        server.on("user/Repending", true, c -> {
            Application a = pending(c);
            int level = (int) c.num("level", 0);
            if (level != c.user.level) throw fail("请直接开通该级别代理");
            if (c.user.puid == 0) throw fail("您已是最高级别，无法提交平级申请");
            a.puid = c.user.puid;
            a.ruid = c.user.uid;
            a.level = level;
            a.status = 3;
            return m("new_id", a.id);
        });
        server.on("user/doOpenAgent", true, c -> {
            Application a = pending(c);
            int level = (int) c.num("level", 0);
            checkLowerLevel(c, level);
            if (c.s.userByMobile(a.mobile) != null) throw fail("该手机号已注册");
            a.level = level;
            a.status = 2;
            a.option_time = Store.now();
            open(c, a);
            return m();
        });
        server.on("user/rejectAgent", true, c -> {
            Application a = pending(c);
            a.status = -2;
            a.option_time = Store.now();
            return m();
        });
        server.on("user/openShare", true, c -> {
            String mobile = c.req("mobile");
            User u = c.s.userByMobile(mobile);
            Application a = c.s.applicationByMobile(mobile);
            if ("1".equals(c.str("is_invite")) && a != null && a.status == 3) {
                return c.s.share("代理申请已提交", a.name + "，您的代理申请已提交上级审核，审核通过后即可登录米子", "download", c.s.shareThumb);
            }
            if (u == null) throw fail("请先开通代理");
            return c.s.share("您已成为米子代理", u.real_name + "，您的" + c.s.levelName(u.level) + "已开通，下载米子用手机号登录", "download", c.s.shareThumb);
        });
        server.on("user/wechatInvite", true, c -> c.s.share("邀请您加入米子",
                "推荐人：" + c.user.real_name + "（" + c.user.mobile + "）", "invite/" + c.user.uid, c.s.shareThumb));
        server.on("Team/teamList", true, c -> {
            long level = c.num("level", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : c.s.team(c.user.uid)) {
                if (level == 0 || u.level == level) list.add(c.s.memberBean(u));
            }
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("Team/searchUser", true, c -> {
            String word = c.str("real_name");
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : c.s.team(c.user.uid)) {
                if (u.real_name.contains(word) || u.mobile.contains(word)) list.add(c.s.memberBean(u));
            }
            return Store.pager(list, c.page(), c.limit());
        });
        server.on("Team/userInfo", true, c -> {
            long uid = c.num("uid", 0);
            for (User u : c.s.team(c.user.uid)) {
                if (u.uid == uid) {
                    return m("avatar", c.s.fileUrl(u.avatar), "real_name", u.real_name, "sex", u.sex,
                            "levelName", c.s.levelName(u.level), "mobile", u.mobile, "wechat", u.wechat,
                            "address", u.pos_province + u.pos_city, "reg_time", u.reg_time);
                }
            }
            throw fail("该成员不在您的团队中");
        });
    }

    /**
     * An agent opens a lower rank at once (the account exists from now on, under them); the same
     * rank goes to their own superior for review.
     */
    private static Object openAgent(Call c) {
        String mobile = c.req("user_name");
        int level = (int) c.num("level", 0);
        if (c.s.userByMobile(mobile) != null) throw fail("该手机号已注册");
        Application old = c.s.applicationByMobile(mobile);
        if (old != null && old.status != -2) throw fail("该手机号已在申请中");
        if (old != null) c.s.applications.remove(old.id);
        String telcode = c.str("telcode").isEmpty() ? "86" : c.str("telcode");
        if (level == c.user.level) {
            User p = c.s.users.get(c.user.puid);
            if (p == null) throw fail("您已是最高级别，无法开通平级代理");
            apply(c, mobile, telcode, c.req("real_name"), p.uid, c.user.uid, level, 3);
            return m("ptelcode", p.telcode, "pmobile", p.mobile);
        }
        checkLowerLevel(c, level);
        Application a = apply(c, mobile, telcode, c.req("real_name"), c.user.uid, c.user.uid, level, 2);
        a.option_time = a.reg_time;
        open(c, a);
        return m("ptelcode", c.user.telcode, "pmobile", c.user.mobile);
    }

    private static Application apply(Call c, String mobile, String telcode, String name, long puid, long ruid, int level, int status) {
        Application a = new Application();
        a.id = c.s.nextApplicationId++;
        a.mobile = mobile;
        a.telcode = telcode == null ? "86" : telcode;
        a.name = name;
        a.wechat = "";
        a.puid = puid;
        a.ruid = ruid;
        a.level = level;
        a.status = status;
        a.reg_time = Store.now();
        c.s.applications.put(a.id, a);
        return a;
    }

    /** The account an approved request becomes, placed under the agent who approved it. */
    private static void open(Call c, Application a) {
        User u = new User();
        u.uid = c.s.nextUid++;
        u.puid = a.puid;
        u.mobile = a.mobile;
        u.telcode = a.telcode;
        u.real_name = a.name;
        u.wechat = a.wechat;
        u.level = a.level;
        u.reg_time = Store.now();
        c.s.users.put(u.uid, u);
    }

    private static void checkLowerLevel(Call c, int level) {
        if (level == c.user.level) throw fail("平级代理需提交上级审核");
        if (level < c.user.level || c.s.level(level) == null) throw fail("不能开通该级别代理");
    }

    private static Application visible(Call c) {
        Application a = c.s.applications.get(c.num("id", 0));
        if (a == null || (a.puid != c.user.uid && a.ruid != c.user.uid)) throw fail("申请不存在");
        return a;
    }

    /** A request waiting for the current user's decision. */
    private static Application pending(Call c) {
        Application a = visible(c);
        if (a.puid != c.user.uid) throw fail("无权处理该申请");
        if (a.status != 1 && a.status != 3) throw fail("该申请已处理");
        return a;
    }
}

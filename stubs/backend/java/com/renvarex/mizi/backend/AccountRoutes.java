package com.renvarex.mizi.backend;

import static com.renvarex.mizi.backend.BackendServer.fail;
import static com.renvarex.mizi.backend.Store.m;

import com.google.gson.JsonObject;

import com.renvarex.mizi.backend.BackendServer.Call;
import com.renvarex.mizi.backend.Store.Grade;
import com.renvarex.mizi.backend.Store.Level;
import com.renvarex.mizi.backend.Store.Order;
import com.renvarex.mizi.backend.Store.PointLog;
import com.renvarex.mizi.backend.Store.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Accounts: SMS codes, log-in (code, password, WeChat), passwords, profile, real name, deposit, points. */
class AccountRoutes {

    private static final long CODE_LIFE = 10 * 60 * 1000;

    static void register(BackendServer server) {
        server.on("login/sendCode", false, c -> {
            sendCode(c, c.req("mobile"));
            return m();
        });
        server.on("login/checkUser", false, c -> {
            account(c, c.req("mobile"));
            return m();
        });
        server.on("login/checkSms", false, c -> {
            checkCode(c, c.req("mobile"));
            verified(c);
            return m();
        });
        server.on("login/index", false, AccountRoutes::login);
        server.on("login/loginWechat", false, c -> {
            String wxid = wechatId(c);
            for (User u : c.s.users.values()) {
                if (wxid.equals(u.wxid)) {
                    startSession(c, u);
                    return m("status", 1, "data", c.s.loginBean(u));
                }
            }
            return m("status", 0);
        });
        server.on("login/getWechat", false, c -> {
            User u = account(c, c.req("mobile"));
            sendCode(c, u.mobile);
            return m("wechat", u.wechat);
        });
        server.on("login/bingWechat", false, c -> {
            String wxid = wechatId(c);
            checkCode(c, c.req("mobile"));
            User u = account(c, c.req("mobile"));
            for (User other : c.s.users.values()) {
                if (other != u && wxid.equals(other.wxid)) throw fail("该微信已绑定其他账号");
            }
            if (!c.str("wechat_name").isEmpty()) u.wechat = c.str("wechat_name");
            if (u.wechat.isEmpty()) throw fail("请输入微信号");
            u.wxid = wxid;
            startSession(c, u);
            return c.s.loginBean(u);
        });
        server.on("login/resetPsw", false, c -> {
            checkCode(c, c.req("mobile"));
            User u = account(c, c.req("mobile"));
            u.password = c.req("password").toUpperCase();
            c.s.sessions.values().removeIf(uid -> uid == u.uid);
            return m();
        });
        server.on("user/newUserInfo", true, c -> c.s.loginBean(c.user));
        server.on("user/updateUserInfo", true, AccountRoutes::updateUserInfo);
        server.on("user/realNameAuthen", true, AccountRoutes::realName);
        server.on("Pay/bondPay", true, AccountRoutes::bondPay);
        server.on("index/checkBondPayment", true, c -> {
            Order order = c.s.orders.get(c.req("order_sn"));
            if (order == null || order.uid != c.user.uid) throw fail("订单不存在");
            return m("status", c.user.is_cash_deposit == 1 ? 1 : 0);
        });
        server.on("index/getUploadInfo", true, c -> {
            // A Qiniu upload token is made of the access key, an HMAC-SHA1 signature of the
            // encoded put policy, and that encoded policy. Here the middle part is a random hex
            // string, so nothing is signed. The upload host accepts the token only because the
            // whole string was issued and stored here.
            String token = "mizi:" + BackendServer.token() + ":" + Base64.getUrlEncoder().encodeToString(
                    ("{\"scope\":\"mizi\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            c.s.uploadTokens.add(token);
            return m("token", token, "rootPath", "mizi/" + c.user.uid);
        });
        server.on("user/mine", true, c -> {
            Grade current = c.s.grades.get(0), next = null;
            for (Grade g : c.s.grades) {
                if (g.mark <= c.user.score) current = g;
                else if (next == null) next = g;
            }
            return m("score", c.user.score, "mark", next == null ? current.mark : next.mark, "grade", String.valueOf(current.grade));
        });
        server.on("user/myIntegral", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Grade g : c.s.grades) {
                list.add(m("grade", String.valueOf(g.grade), "name", g.name, "mark", g.mark, "privilege", g.privilege));
            }
            return list;
        });
        server.on("user/integralLog", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (PointLog log : c.s.pointLogs) {
                if (log.uid == c.user.uid) list.add(m("remarks", log.remarks, "create_time", log.time, "get_mark", log.mark));
            }
            return Store.pager(list, c.page(), c.limit());
        });
    }

    private static Object login(Call c) {
        User u = account(c, c.req("username"));
        if ("1".equals(c.req("status"))) {
            checkCode(c, u.mobile);
        } else {
            if (u.password == null) throw fail("您还未设置密码，请使用验证码登录");
            if (!u.password.equalsIgnoreCase(c.req("password"))) throw fail("账号或密码错误");
        }
        startSession(c, u);
        return c.s.loginBean(u);
    }

    private static void startSession(Call c, User u) {
        c.login(u);
        if (!Store.today().equals(u.lastLoginDay)) {
            u.lastLoginDay = Store.today();
            c.s.award(u, 2, "每日登录");
        }
    }

    private static Object updateUserInfo(Call c) {
        User u = c.user;
        if (c.p.containsKey("wechat")) {
            if (c.str("wechat").isEmpty()) throw fail("请输入微信号");
            u.wechat = c.str("wechat");
        }
        if (c.p.containsKey("sex")) {
            int sex = (int) c.num("sex", 0);
            if (sex != 1 && sex != 2) throw fail("性别不正确");
            u.sex = sex;
        }
        if (c.p.containsKey("birthday")) u.birthday = c.str("birthday");
        if (c.p.containsKey("pos_province")) u.pos_province = c.str("pos_province");
        if (c.p.containsKey("pos_city")) u.pos_city = c.str("pos_city");
        if (c.p.containsKey("avatar")) {
            if (!c.s.files.containsKey(c.str("avatar"))) throw fail("头像未上传");
            u.avatar = c.str("avatar");
        }
        return c.s.loginBean(u);
    }

    /** Stores the identity for review; the review is done by the time the user is next read. */
    private static Object realName(Call c) {
        User u = c.user;
        if (u.id_review != null && u.id_review == 1) return c.s.loginBean(u);
        int type = (int) c.num("id_type", 0);
        if (type < 1 || type > 3) throw fail("请选择证件类型");
        u.real_name = c.req("real_name");
        u.id_number = c.req("number");
        u.front_photo = c.req("front_photo");
        u.back_photo = c.req("back_photo");
        u.id_type = type;
        u.id_review = 0;
        u.id_reject_reason = "";
        Map<String, Object> bean = c.s.loginBean(u);
        u.reviewPending = true;
        return bean;
    }

    /** Opens a deposit order; it stays unpaid unless a test calls BackendServer.markPaid. */
    private static Object bondPay(Call c) {
        User u = c.user;
        Level level = c.s.level(u.level);
        int type = (int) c.num("type", 0);
        if (type != 1 && type != 2) throw fail("请选择支付方式");
        if (u.is_cash_deposit == 1) throw fail("保证金已缴纳");
        if (level == null || Double.parseDouble(level.deposit) == 0) throw fail("无需缴纳保证金");
        Order order = new Order();
        order.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", c.s.nextOrder++);
        order.uid = u.uid;
        order.amount = level.deposit;
        c.s.orders.put(order.sn, order);
        String nonce = BackendServer.token();
        String prepay = "wx" + order.sn;
        long time = System.currentTimeMillis() / 1000;
        // WeChat Pay computes the app payment signature over the sorted pairs with the merchant's
        // API key appended. This MD5 covers the pairs alone, with no key, and uses fixed app and
        // merchant ids.
        String sign = BackendServer.md5("appid=wxmizi&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid=" + prepay + "&timestamp=" + time);
        // Alipay expects the app-pay order string to carry an RSA signature. Here sign is only an
        // MD5 of the order number followed by the amount.
        String alipay = "app_id=2021000000000001&biz_content=" + "{\"out_trade_no\":\"" + order.sn + "\",\"total_amount\":\"" + order.amount
                + "\",\"subject\":\"保证金\"}&method=alipay.trade.app.pay&sign=" + BackendServer.md5(order.sn + order.amount);
        return m("appId", "wxmizi", "nonceStr", nonce, "package_key", "Sign=WXPay", "mchid", "1900000001",
                "prepay_id", prepay, "timeStamp", String.valueOf(time), "paySign", sign, "alipay", alipay, "order_sn", order.sn);
    }

    // ---- helpers ----

    /** The account of this phone, or why there is none. */
    static User account(Call c, String mobile) {
        User u = c.s.userByMobile(mobile);
        if (u != null) return u;
        Store.Application a = c.s.applicationByMobile(mobile);
        if (a != null && (a.status == 1 || a.status == 3)) throw fail("您的入驻申请正在审核中，请耐心等待");
        if (a != null && a.status == -2) throw fail("您的入驻申请未通过，请与上级沟通");
        throw fail("该手机号未注册");
    }

    static void sendCode(Call c, String mobile) {
        String code = BackendServer.random(6);
        c.s.smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend] SMS to +" + (c.str("telcode").isEmpty() ? "86" : c.str("telcode")) + " " + mobile + ": 验证码 " + code);
    }

    static void checkCode(Call c, String mobile) {
        String[] sms = c.s.smsCodes.get(mobile);
        if (sms == null || System.currentTimeMillis() - Long.parseLong(sms[1]) > CODE_LIFE || !sms[0].equals(c.req("sms_code"))) {
            throw fail("验证码错误或已过期");
        }
    }

    /** Marks the phone as proven by its SMS code, for the register and re-apply steps that follow. */
    static void verified(Call c) {
        c.s.verifiedPhones.put(c.str("mobile"), System.currentTimeMillis());
        c.s.verifiedTelcodes.put(c.str("mobile"), c.str("telcode").isEmpty() ? "86" : c.str("telcode"));
    }

    static boolean isVerified(Call c, String mobile) {
        Long time = c.s.verifiedPhones.get(mobile);
        return time != null && System.currentTimeMillis() - time < 3 * CODE_LIFE;
    }

    /** The WeChat user id (unionid, else openid) from the user-info JSON the app sends. */
    private static String wechatId(Call c) {
        try {
            JsonObject info = c.s.gson.fromJson(c.req("wechat"), JsonObject.class);
            String id = info.has("unionid") ? info.get("unionid").getAsString() : info.get("openid").getAsString();
            if (!id.isEmpty()) return id;
        } catch (RuntimeException e) {
            if (e instanceof BackendServer.Fail) throw e;
        }
        throw fail("微信授权信息无效");
    }
}

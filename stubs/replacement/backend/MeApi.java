/*
 * Stands in for the backend endpoints of the me, friends and login parts (part "me"): registration (a user
 * name, or a phone whose code was checked: type "mobile"), verification codes (issued here and checked here;
 * the "SMS" goes to an outbox read by sentCode), passwords, user names (a third-party account's own name and
 * password: 3rd-register), nick names, avatars, phone binding, logout, the 7-day package request, feedback, the alerts inbox (tips/...) and the friends circle (hy/...).
 * Seeded from stubs/data/me_friends.csv, me_friend_requests.csv and me_messages.csv. Registered in Backend.PARTS.
 */
package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class MeApi {

    /** One backend's state of this part. */
    static class State {
        final Map<String, String> codes = new ConcurrentHashMap<>();          // phone -> code last sent
        final Set<String> resetAllowed = ConcurrentHashMap.newKeySet();      // phones whose reset code was checked
        final Set<String> registerAllowed = ConcurrentHashMap.newKeySet();   // phones whose registration code was checked
        final Set<String> friends = ConcurrentHashMap.newKeySet();           // "a/b" both ways
        final Map<String, String> notes = new ConcurrentHashMap<>();          // "uid/touid" -> note name
        final Set<String> blocks = ConcurrentHashMap.newKeySet();            // "uid/touid/him" and "uid/touid/me"
        final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>()); // mid,from,to,msg,via,time,read,status
        final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>()); // id,uid,type,code,name,msg,time,atta_url
        final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
        final AtomicInteger nextId = new AtomicInteger(1);
        final Random random = new Random();
    }

    private static final Map<Backend, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The last verification code the backend "texted" to a phone (null if none). */
    public static String sentCode(Backend b, String phone) { return STATES.get(b).codes.get(phone); }

    static final String MOBILE = "^1[3-9]\\d{9}$";

    static void register(Backend b) {
        State s = new State();
        STATES.put(b, s);
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        try {
            for (Map<String, String> r : Backend.Csv.read(new File(data, "me_friends.csv"))) {
                s.friends.add(r.get("uid") + "/" + r.get("touid"));
                s.friends.add(r.get("touid") + "/" + r.get("uid"));
                if (!r.get("note").isEmpty()) s.notes.put(r.get("uid") + "/" + r.get("touid"), r.get("note"));
            }
            for (Map<String, String> r : Backend.Csv.read(new File(data, "me_friend_requests.csv"))) {
                Map<String, String> m = new LinkedHashMap<>(r);
                m.put("mid", String.valueOf(s.nextId.getAndIncrement()));
                m.put("read", "0");
                m.put("status", "open");
                s.requests.add(m);
            }
            s.messages.addAll(Backend.Csv.read(new File(data, "me_messages.csv")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // ---------- registration and login ----------

        // the kind of an account name: mobile number, mail address, else a plain ("txz") user name
        b.on("/jybapp/login/GetUserType", q -> {
            String name = q.str("userName");
            String type = name.matches(MOBILE) ? "mobile" : name.contains("@") ? "email" : "txz";
            return Backend.Reply.json(obj("result", 1, "msg", "ok", "type", type));
        });
        // result 0: the name is free, 1: taken (a user's name, or a user's phone)
        b.on("/jybapp/registration/UserNameExists", q ->
                Backend.Reply.json(obj("result", byName(b, q.str("account")) == null && byPhone(b, q.str("account")) == null ? 0 : 1, "msg", "ok")));
        // type "mobile": the account is a phone whose code MsgVerifyCode checked; the new user has that phone and no user name
        b.on("/jybapp/registration/JybRegister", q -> {
            String name = q.str("account"), pwd = q.str("pwd");
            boolean mobile = "mobile".equals(q.str("type"));
            if (name.trim().isEmpty() || name.contains("&")) throw new Backend.Fail(-1, "用户名不合法");
            if (pwd.length() < 5 || pwd.length() > 14) throw new Backend.Fail(-1, "密码长度应在5~14字符之间");
            if (byName(b, name) != null || byPhone(b, name) != null) throw new Backend.Fail(-88, "该用户已被注册");
            if (mobile && !s.registerAllowed.remove(name)) throw new Backend.Fail(-1, "请先验证手机");
            String uid = String.valueOf(b.nextUid.getAndIncrement());
            Map<String, String> u = new LinkedHashMap<>();
            u.put("uid", uid); u.put("username", mobile ? "" : name); u.put("password", pwd); u.put("nickname", name);
            u.put("phone", mobile ? name : ""); u.put("mail", ""); u.put("pt", StartApi.NO_PACKAGE); u.put("pkgs", "");
            b.users.put(uid, u);
            return obj("uid", uid);
        });
        // codes for a phone: sendCode issues one (isVerify: the phone must not be registered yet), checkCode checks it
        b.on("/jybapp/registration/MsgVerifyCode", q -> {
            String phone = q.str("phoneNumber");
            if ("sendCode".equals(q.str("action"))) {
                if ("true".equals(q.str("isVerify")) && byPhone(b, phone) != null) throw new Backend.Fail(-491, "该手机号已注册");
                return sendCode(s, phone, 1);
            }
            checkCode(s, phone, q.str("verifyCode"));
            s.registerAllowed.add(phone);
            return obj("phoneNumber", phone);
        });
        b.on("/jybapp/login/logout", q -> {
            b.user(q);
            b.sessions.remove(q.str("session"));
            return obj();
        });

        // ---------- user settings ----------

        b.on("/jybapp/user-settings/ch-nickname", q -> {
            String nick = q.str("_new").trim();
            if (nick.isEmpty()) throw new Backend.Fail(-1, "昵称不能为空");
            b.user(q).put("nickname", nick);
            return obj("unn", nick);
        });
        b.on("/jybapp/user-settings/ch-userhead", q -> {
            b.user(q).put("head", q.str("_new"));
            return obj("head", q.str("_new"));
        });
        // a user name in use answers -498 with free names to pick from
        b.on("/jybapp/user-settings/ch-username", q -> {
            Map<String, String> u = b.user(q);
            String name = q.str("_new");
            if (!name.matches("^[a-zA-Z][a-zA-Z0-9|_]{3,20}$")) throw new Backend.Fail(-1, "用户名格式不正确");
            Map<String, String> other = byName(b, name);
            if (other != null && other != u) {
                List<Object> free = list();
                for (int i = 1; free.size() < 3; i++) if (byName(b, name + i) == null) free.add(name + i);
                return Backend.Reply.json(obj("result", -498, "msg", "用户名已存在", "data", obj("un_selector", free)));
            }
            u.put("username", name);
            return obj("un", name);
        });
        // change password (old one must match) or set one (a user without a password gives no old one)
        b.on("/jybapp/user-settings/ch-userpass", q -> {
            Map<String, String> u = b.user(q);
            String pwd = q.str("_new");
            if (!u.get("password").isEmpty() && !u.get("password").equals(q.str("old"))) throw new Backend.Fail(0, "原密码错误");
            if (pwd.length() < 5 || pwd.length() > 14) throw new Backend.Fail(2, "密码长度应在5~14字符之间");
            u.put("password", pwd);
            return Backend.Reply.json(obj("result", 1, "msg", "密码修改成功"));
        });
        // a third-party account without a password gets its own login: the user name it just set (or a free
        // one) and a password; body {uid, userName, password}
        b.on("/jybapp/user-settings/3rd-register", q -> {
            Map<String, String> u = b.user(q);
            String name = q.str("userName"), pwd = q.str("password");
            if (!u.get("password").isEmpty()) throw new Backend.Fail(-1, "该账号已设置密码");
            if (!name.matches("^[a-zA-Z][a-zA-Z0-9|_]{3,20}$")) throw new Backend.Fail(-1, "用户名格式不正确");
            Map<String, String> other = byName(b, name);
            if (other != null && other != u) throw new Backend.Fail(-498, "用户名已存在");
            if (pwd.length() < 5 || pwd.length() > 14) throw new Backend.Fail(-1, "密码长度应在5~14字符之间");
            u.put("username", name);
            u.put("password", pwd);
            return obj("un", name);
        });
        // bind a phone: sendCode issues a code to _new, checkCode binds it when the code matches
        b.on("/jybapp/user-settings/ch-phone", q -> {
            Map<String, String> u = b.user(q);
            String phone = q.str("_new");
            if (!phone.matches(MOBILE)) throw new Backend.Fail(-1, "手机号码格式不正确");
            Map<String, String> other = byPhone(b, phone);
            if (other != null && other != u) throw new Backend.Fail(-491, "该手机号已绑定其他账号");
            if ("sendCode".equals(q.str("method"))) return sendCode(s, phone, 1);
            checkCode(s, phone, q.str("verify_code"));
            u.put("phone", phone);
            if (!q.str("new_pwd").isEmpty()) u.put("password", q.str("new_pwd"));
            return Backend.Reply.json(obj("result", 1, "msg", "绑定成功"));
        });
        b.on("/jybapp/user-settings/ch-phone-confirm", q -> {
            Map<String, String> u = b.user(q);
            String phone = q.str("_new");
            Map<String, String> other = byPhone(b, phone);
            if (other != null && other != u) throw new Backend.Fail(-491, "该手机号已绑定其他账号");
            checkCode(s, phone, q.str("verify_code"));
            u.put("phone", phone);
            return obj("ph", phone);
        });
        // forgotten password: action "true" texts a code (result 10) to a registered phone, "false" checks it
        b.on("/jybapp/user-settings/sendMobileCode", q -> {
            String phone = q.str("mobile");
            if (byPhone(b, phone) == null) throw new Backend.Fail(-1, "该手机号未注册");
            if ("true".equals(q.str("action"))) return sendCode(s, phone, 10);
            checkCode(s, phone, q.str("vcode"));
            s.resetAllowed.add(phone);
            return obj("mobile", phone);
        });
        b.on("/jybapp/user-settings/BackPassWordByMobile", q -> {
            String phone = q.str("mobile"), pwd = q.str("new_pwd");
            Map<String, String> u = byPhone(b, phone);
            if (u == null || !s.resetAllowed.contains(phone)) throw new Backend.Fail(-1, "请先验证手机");
            if (pwd.length() < 5 || pwd.length() > 14) throw new Backend.Fail(-1, "密码长度应在5~14字符之间");
            u.put("password", pwd);
            s.resetAllowed.remove(phone);
            return Backend.Reply.json(obj("result", 1, "msg", "密码重设成功"));
        });
        // avatar picture of a user: a plain square, its colour from the user's icon choice
        b.on("/jybapp/user-settings/headimg", q -> {
            Map<String, String> u = b.users.get(q.str("uid"));
            if (u == null) throw new Backend.Fail(-1, "用户不存在");
            int size = Math.max(8, Math.min(200, num(q.str("w"), 80)));
            String head = u.getOrDefault("head", "icon1");
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((Math.abs(head.hashCode()) % 360) / 360f, 0.5f, 0.9f));
            g.fillRect(0, 0, size, size);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Backend.Reply.bytes("image/png", out.toByteArray());
        });
        // a market package for a user with a bound phone, each package once: the 7-day trial of real-time
        // quotes (pt "1"); /jybapp/service/price drops it once the clock passes pkg_until
        b.on("/jybapp/service/applypkg", q -> {
            Map<String, String> u = b.user(q);
            String pkg = q.str("packagecode");
            if (u.get("phone").isEmpty()) throw new Backend.Fail(-1, "请先绑定手机");
            if (u.getOrDefault("applied", "").contains(pkg + ";")) throw new Backend.Fail(-1, "已申请过该套餐");
            u.put("applied", u.getOrDefault("applied", "") + pkg + ";");
            u.put("pkgs", u.get("pkgs").isEmpty() ? pkg : u.get("pkgs") + ";" + pkg);
            u.put("pt", "1");
            u.put("pkg_until", Instant.now(b.clock).plus(Duration.ofDays(7)).toString());
            return Backend.Reply.json(obj("result", 1, "msg", "已开通7天行情"));
        });
        b.on("/jybapp/other/feedback", q -> {
            Map<String, String> u = b.user(q);
            if (q.str("text").trim().isEmpty()) throw new Backend.Fail(-1, "内容不能为空");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("uid", u.get("uid")); f.put("type", q.str("type")); f.put("text", q.str("text"));
            s.feedback.add(f);
            return Backend.Reply.json(obj("result", 1, "msg", "感谢您的反馈"));
        });

        // ---------- alerts inbox ----------

        // by page (page, num) or, without a page, the ones newer than time; type "all" or one type
        b.on("/jybapp/tips/msglist", q -> {
            String uid = b.user(q).get("uid"), type = q.str("type");
            List<Object> rows = list();
            List<Map<String, String>> mine = new ArrayList<>();
            synchronized (s.messages) {
                for (Map<String, String> m : s.messages)
                    if (m.get("uid").equals(uid) && (type.isEmpty() || "all".equals(type) || type.equals(m.get("type")))) mine.add(m);
            }
            mine.sort((x, y) -> y.get("time").compareTo(x.get("time")));
            if (q.str("page").isEmpty()) {
                for (Map<String, String> m : mine) if (m.get("time").compareTo(q.str("time")) > 0) rows.add(message(m));
                return obj("list", rows, "uid", uid);
            }
            int page = num(q.str("page"), 1), n = num(q.str("num"), 20);
            for (int i = (page - 1) * n; i < Math.min(mine.size(), page * n); i++) rows.add(message(mine.get(i)));
            return obj("list", rows, "page", String.valueOf(page), "total_num", String.valueOf(mine.size()), "uid", uid);
        });
        b.on("/jybapp/tips/msg", q -> {
            String uid = b.user(q).get("uid");
            synchronized (s.messages) {
                for (Map<String, String> m : s.messages)
                    if (m.get("uid").equals(uid) && m.get("id").equals(q.str("id"))) return obj("msg", message(m), "uid", uid);
            }
            throw new Backend.Fail(-1, "消息不存在");
        });
        b.on("/jybapp/tips/clear_msg", q -> {
            String uid = b.user(q).get("uid"), type = q.str("type");
            s.messages.removeIf(m -> m.get("uid").equals(uid) && ("all".equals(type) || type.equals(m.get("type"))));
            return obj();
        });

        // ---------- friends circle ----------

        b.on("/jybapp/hy/friends/list", q -> {
            String uid = b.user(q).get("uid");
            List<Object> rows = list();
            for (Map<String, String> u : b.users.values())
                if (s.friends.contains(uid + "/" + u.get("uid"))) rows.add(friend(b, s, uid, u));
            return obj("list", rows);
        });
        b.on("/jybapp/hy/friends/search", q -> {
            String uid = b.user(q).get("uid"), key = q.str("key");
            List<Object> rows = list();
            for (Map<String, String> u : b.users.values())
                if (!u.get("username").isEmpty() && !u.get("uid").equals(uid)
                        && (key.equalsIgnoreCase(u.get("username")) || key.equals(u.get("phone")) || key.equals(u.get("uid"))))
                    rows.add(friend(b, s, uid, u));
            return obj("list", rows);
        });
        b.on("/jybapp/hy/friends/friend-base", q -> {
            String uid = b.user(q).get("uid");
            Map<String, String> u = b.users.get(q.str("touid"));
            if (u == null) throw new Backend.Fail(-1, "用户不存在");
            return obj("list", list(friend(b, s, uid, u)));
        });
        b.on("/jybapp/hy/friends/friend", q -> {
            String uid = b.user(q).get("uid"), to = q.str("touid");
            Map<String, String> u = b.users.get(to);
            if (u == null) throw new Backend.Fail(-1, "用户不存在");
            return obj("uid", to, "unm", name(u), "nnm", s.notes.getOrDefault(uid + "/" + to, ""),
                    "friend", Integer.parseInt(relation(s, uid, to)),
                    "block_him", s.blocks.contains(uid + "/" + to + "/him") ? 1 : 0, "block_me", s.blocks.contains(uid + "/" + to + "/me") ? 1 : 0,
                    "jyq", list(), "positions", obj("cn", 0, "us", 0, "hk", 0));
        });
        // the uploaded address book (form field data = {uid, ph, contacts:[{nm, ph}]}), each contact under its
        // address-book name (_3rd_unm): registered users with uid and what I can do (status), the others without uid
        b.on("/jybapp/hy/friends/contacts", q -> {
            String uid = b.user(q).get("uid");
            List<Object> rows = list();
            Object contacts = q.json().get("contacts");
            if (contacts instanceof List) for (Object o : (List<?>) contacts) {
                Map<?, ?> c = (Map<?, ?>) o;
                String ph = String.valueOf(c.get("ph")).replaceAll("[\\s-]", ""), nm = String.valueOf(c.get("nm"));
                Map<String, Object> row = obj("ph", ph, "name", nm, "_3rd_unm", nm);
                Map<String, String> u = byPhone(b, ph);
                if (u != null && !u.get("uid").equals(uid)) {
                    String to = u.get("uid");
                    row.putAll(friend(b, s, uid, u));
                    row.put("status", s.friends.contains(uid + "/" + to) ? "added" : open(s, uid, to) != null ? "adding"
                            : open(s, to, uid) != null ? "toaccept" : "toadd");
                }
                rows.add(row);
            }
            return obj("list", rows);
        });
        // third-party (Weibo) friends: no third-party account is ever bound here
        b.on("/jybapp/hy/friends/third", q -> { b.user(q); return obj("list", list()); });
        // a request to each of touids (joined by ';'); one the other side already sent is accepted instead
        b.on("/jybapp/hy/friends/add", q -> {
            String uid = b.user(q).get("uid");
            List<Object> rows = list();
            for (String to : q.str("touid").split(";")) {
                if (to.isEmpty() || to.equals(uid) || !b.users.containsKey(to) || s.friends.contains(uid + "/" + to)) continue;
                Map<String, String> back = open(s, to, uid);
                if (back != null) {
                    accept(s, back);
                    rows.add(news(b, back, uid));
                    continue;
                }
                if (open(s, uid, to) != null) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("mid", String.valueOf(s.nextId.getAndIncrement())); m.put("from", uid); m.put("to", to);
                m.put("msg", q.str("msg")); m.put("via", q.str("from")); m.put("time", now(b)); m.put("read", "0"); m.put("status", "open");
                s.requests.add(m);
                rows.add(news(b, m, uid));
            }
            return obj("list", rows);
        });
        b.on("/jybapp/hy/friends/accept", q -> {
            String uid = b.user(q).get("uid");
            Map<String, String> m = null;
            synchronized (s.requests) {
                for (Map<String, String> r : s.requests) if (r.get("mid").equals(q.str("mid")) && r.get("to").equals(uid)) m = r;
            }
            if (m == null) m = open(s, q.str("touid"), uid);
            if (m == null) throw new Backend.Fail(-1, "好友请求不存在");
            accept(s, m);
            return obj();
        });
        b.on("/jybapp/hy/friends/remove", q -> {
            String uid = b.user(q).get("uid"), to = q.str("touid");
            s.friends.remove(uid + "/" + to);
            s.friends.remove(to + "/" + uid);
            s.notes.remove(uid + "/" + to);
            return obj();
        });
        b.on("/jybapp/hy/friends/set-note", q -> {
            String uid = b.user(q).get("uid"), to = q.str("touid");
            if (!s.friends.contains(uid + "/" + to)) throw new Backend.Fail(-1, "对方不是您的好友");
            if (q.str("nnm").trim().isEmpty()) s.notes.remove(uid + "/" + to); else s.notes.put(uid + "/" + to, q.str("nnm").trim());
            return obj();
        });
        // my two settings about him: block_him (he no longer sees my posts), block_me (I no longer see his)
        b.on("/jybapp/hy/friends/set-block", q -> {
            String uid = b.user(q).get("uid"), to = q.str("touid");
            for (String k : new String[] {"him", "me"})
                if ("1".equals(q.str("block_" + k))) s.blocks.add(uid + "/" + to + "/" + k); else s.blocks.remove(uid + "/" + to + "/" + k);
            return obj("block_him", s.blocks.contains(uid + "/" + to + "/him") ? "1" : "0", "block_me", s.blocks.contains(uid + "/" + to + "/me") ? "1" : "0");
        });
        // requests to me and mine to others, newest first
        b.on("/jybapp/hy/news/list", q -> {
            String uid = b.user(q).get("uid");
            List<Map<String, String>> mine = new ArrayList<>();
            synchronized (s.requests) {
                for (Map<String, String> r : s.requests) if (r.get("to").equals(uid) || r.get("from").equals(uid)) mine.add(r);
            }
            mine.sort((x, y) -> Integer.compare(num(y.get("mid"), 0), num(x.get("mid"), 0)));
            List<Object> rows = list();
            for (Map<String, String> r : mine) rows.add(news(b, r, uid));
            return obj("list", rows);
        });
        b.on("/jybapp/hy/news/unread-count", q -> {
            String uid = b.user(q).get("uid");
            int n = 0;
            synchronized (s.requests) {
                for (Map<String, String> r : s.requests) if (r.get("to").equals(uid) && "0".equals(r.get("read"))) n++;
            }
            return obj("count", n);
        });
        b.on("/jybapp/hy/news/set-read", q -> {
            String uid = b.user(q).get("uid");
            Set<String> mids = new LinkedHashSet<>(List.of(q.str("mids").split(";")));
            synchronized (s.requests) {
                for (Map<String, String> r : s.requests) if (r.get("to").equals(uid) && mids.contains(r.get("mid"))) r.put("read", "1");
            }
            return obj();
        });
    }

    // ---------- helpers ----------

    /** a new code for the phone into the outbox; the reply carries the given result (1, or 10 for a reset) */
    private static Backend.Reply sendCode(State s, String phone, int result) throws Backend.Fail {
        if (!phone.matches(MOBILE)) throw new Backend.Fail(-1, "手机号码格式不正确");
        s.codes.put(phone, String.format("%06d", s.random.nextInt(1000000)));
        return Backend.Reply.json(obj("result", result, "msg", "验证码已发送"));
    }

    /** -487 when no code was sent to the phone, -488 when it differs; a matching code is used up. */
    private static void checkCode(State s, String phone, String code) throws Backend.Fail {
        String sent = s.codes.get(phone);
        if (sent == null) throw new Backend.Fail(-487, "请先获取验证码");
        if (!sent.equals(code)) throw new Backend.Fail(-488, "验证码错误");
        s.codes.remove(phone);
    }

    private static Map<String, String> byName(Backend b, String name) {
        for (Map<String, String> u : b.users.values()) if (!name.isEmpty() && name.equalsIgnoreCase(u.get("username"))) return u;
        return null;
    }

    private static Map<String, String> byPhone(Backend b, String phone) {
        for (Map<String, String> u : b.users.values()) if (!phone.isEmpty() && phone.equals(u.get("phone"))) return u;
        return null;
    }

    private static String name(Map<String, String> u) { return u.get("nickname").isEmpty() ? u.get("username") : u.get("nickname"); }

    /** "1" friends, "-1" he asked me and waits, "0" neither */
    private static String relation(State s, String uid, String to) {
        if (s.friends.contains(uid + "/" + to)) return "1";
        return open(s, to, uid) != null ? "-1" : "0";
    }

    private static Map<String, Object> friend(Backend b, State s, String uid, Map<String, String> u) {
        return obj("index", "", "uid", u.get("uid"), "unm", name(u), "nnm", s.notes.getOrDefault(uid + "/" + u.get("uid"), ""),
                "friend", relation(s, uid, u.get("uid")), "status", "");
    }

    private static Map<String, String> open(State s, String from, String to) {
        synchronized (s.requests) {
            for (Map<String, String> r : s.requests)
                if (r.get("from").equals(from) && r.get("to").equals(to) && "open".equals(r.get("status"))) return r;
        }
        return null;
    }

    private static void accept(State s, Map<String, String> r) {
        r.put("status", "accepted");
        s.friends.add(r.get("from") + "/" + r.get("to"));
        s.friends.add(r.get("to") + "/" + r.get("from"));
    }

    /** a request as the app's FriendNews, seen by uid: the other side's uid and name, and what uid can do */
    private static Map<String, Object> news(Backend b, Map<String, String> r, String uid) {
        boolean toMe = r.get("to").equals(uid);
        Map<String, String> other = b.users.get(toMe ? r.get("from") : r.get("to"));
        boolean accepted = "accepted".equals(r.get("status"));
        String status = toMe ? (accepted ? "accepted" : "toaccept") : (accepted ? "added" : "adding");
        return obj("mid", r.get("mid"), "uid", other.get("uid"), "unm", name(other), "msg", r.get("msg"),
                "read", toMe ? r.get("read") : "1", "status", status, "time", r.get("time"), "from", r.get("via"), "_3rd_unm", "");
    }

    private static Map<String, Object> message(Map<String, String> m) {
        return obj("type", m.get("type"), "nid", m.get("id"), "msg", m.get("msg"), "code", m.get("code"),
                "time", m.get("time"), "name", m.get("name"), "atta_url", m.get("atta_url"));
    }

    private static String now(Backend b) {
        return LocalDateTime.now(b.clock.withZone(ZoneId.of("Asia/Hong_Kong"))).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static int num(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; }
    }
}

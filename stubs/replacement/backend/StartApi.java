/*
 * Stands in for the backend endpoints of the app's start (part "start"): server config, anonymous and
 * account and third-party login, session status, the user's market package, market status, version check.
 * Registered in Backend.PARTS.
 */
package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.DayOfWeek;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartApi {

    /** pt of a user without a package: the level the app gives a new or anonymous user (marketType 1). */
    static final String NO_PACKAGE = "2";

    static void register(Backend b) {
        // every http host the app knows is this server, as the app reached it
        b.on("/jybapp/other/servers", q -> obj(
                "price_server", q.base, "news_server", q.base, "f10_server", q.base, "jyq_server", q.base,
                "games_server", q.base, "mainsvr", q.base, "gate_server", b.gateServer, "rds_server", b.rdsServer));

        b.on("/jybapp/login/anonymous-login", q -> {
            String uid = String.valueOf(b.nextUid.getAndIncrement());
            Map<String, String> u = new LinkedHashMap<>();
            u.put("uid", uid); u.put("username", ""); u.put("password", ""); u.put("nickname", "游客" + uid);
            u.put("phone", ""); u.put("mail", ""); u.put("pt", NO_PACKAGE); u.put("pkgs", "");
            b.users.put(uid, u);
            return login(u, b.openSession(uid));
        });

        // account/password login: body {"uid": account (user name or phone), "token": password}; an account without
        // a password (anonymous, third-party) has no such login
        b.on("/jybapp/login/base-login", q -> {
            // the account is in the body: the query's uid is the session's own (empty or anonymous)
            String account = String.valueOf(q.json().get("uid")), pwd = String.valueOf(q.json().get("token"));
            for (Map<String, String> u : b.users.values()) {
                if (account.isEmpty() || u.get("password").isEmpty() || !(account.equals(u.get("username")) || account.equals(u.get("phone")))) continue;
                if (!pwd.equals(u.get("password"))) throw new Backend.Fail(-1, "密码错误");
                return login(u, b.openSession(u.get("uid")));
            }
            throw new Backend.Fail(-1, "账号不存在");
        });

        // third-party login (a broker's trade login: _3rd_type "trade", _3rd_uid "<broker>.<client id>"):
        // the user bound to that third-party id, made on its first login
        b.on("/jybapp/login/3rd-login", q -> {
            String type = String.valueOf(q.json().get("_3rd_type")), id = String.valueOf(q.json().get("_3rd_uid"));
            if (String.valueOf(q.json().get("_3rd_token")).isEmpty()) throw new Backend.Fail(-1, "授权失败");
            for (Map<String, String> u : b.users.values())
                if ((type + ":" + id).equals(u.get("3rd"))) return login(u, b.openSession(u.get("uid")));
            String uid = String.valueOf(b.nextUid.getAndIncrement());
            Map<String, String> u = new LinkedHashMap<>();
            u.put("uid", uid); u.put("username", ""); u.put("password", ""); u.put("nickname", id);
            u.put("phone", ""); u.put("mail", ""); u.put("pt", NO_PACKAGE); u.put("pkgs", ""); u.put("3rd", type + ":" + id);
            b.users.put(uid, u);
            return login(u, b.openSession(uid));
        });

        b.on("/jybapp/login/status", q -> obj("uid", b.user(q).get("uid")));

        // the user's market data package: pt "1" real-time (a package taken), NO_PACKAGE without one;
        // a package taken until pkg_until (the 7-day trial) is gone once the clock passes that instant
        b.on("/jybapp/service/price", q -> {
            Map<String, String> u = b.user(q);
            if (u.containsKey("pkg_until") && Instant.now(b.clock).isAfter(Instant.parse(u.get("pkg_until"))))
                return obj("pt", NO_PACKAGE, "pkgs", list());
            List<Object> pkgs = list();
            for (String id : u.get("pkgs").split(";")) if (!id.isEmpty()) pkgs.add(obj("id", id));
            return obj("pt", u.get("pt"), "pkgs", pkgs);
        });

        // each market's state at the server's clock: "o:..." open, "b:..." midday break, "c:..." closed
        b.on("/jybapp/price/mkt_status", q -> {
            Map<String, Object> sta = new LinkedHashMap<>();
            for (Map<String, String> m : b.markets) sta.put(m.get("key"), status(m, LocalDateTime.now(b.clock.withZone(ZoneId.of(m.get("zone"))))));
            String time = LocalDateTime.now(b.clock.withZone(ZoneId.of("Asia/Hong_Kong"))).format(DateTimeFormatter.ofPattern("HHmmss"));
            return obj("mkt_sta", sta, "time", time);
        });

        // latest version of the asking app (versions.csv row of its app_name, else the "*" row)
        b.on("/jybapp/other/checkversion", q -> {
            Map<String, String> row = null;
            for (Map<String, String> v : b.versions)
                if (v.get("app_name").equals(q.str("app_name")) || (row == null && v.get("app_name").equals("*"))) row = v;
            if (row == null) throw new Backend.Fail(-1, "没有版本信息");
            boolean newer = compare(row.get("ver"), q.str("app_ver")) > 0;
            return obj("ver", row.get("ver"), "date", row.get("date"), "tip", newer ? row.get("tip") : "已是最新版本",
                    "url", newer ? q.base + row.get("url") : "");
        });
    }

    static Map<String, Object> login(Map<String, String> u, String session) {
        return obj("uid", u.get("uid"), "session", session,
                "profile", obj("unn", u.get("nickname"), "head_url", ""),
                "passport", obj("un", u.get("username"), "ph", u.get("phone"), "ph_verified", u.get("phone").isEmpty() ? 0 : 1,
                        "mail", u.get("mail"), "mail_verified", "0", "has_pass", u.get("password").isEmpty() ? "0" : "1", "_3rd_bind", obj()));
    }

    /** sessions: "09:30-12:00 13:00-16:00"; weekends closed. */
    static String status(Map<String, String> m, LocalDateTime now) {
        if (now.getDayOfWeek() == DayOfWeek.SATURDAY || now.getDayOfWeek() == DayOfWeek.SUNDAY) return "c:休市";
        String[] s = m.get("sessions").split(" ");
        LocalTime t = now.toLocalTime();
        for (int i = 0; i < s.length; i++) {
            LocalTime from = LocalTime.parse(s[i].split("-")[0]), to = LocalTime.parse(s[i].split("-")[1]);
            if (!t.isBefore(from) && t.isBefore(to)) return "o:交易中";
            if (i + 1 < s.length && !t.isBefore(to) && t.isBefore(LocalTime.parse(s[i + 1].split("-")[0]))) return "b:午间休市";
        }
        return t.isBefore(LocalTime.parse(s[0].split("-")[0])) ? "c:未开盘" : "c:已收盘";
    }

    /** dotted version numbers, numerically part by part */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }
}

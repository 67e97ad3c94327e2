/*
 * Stands in for the backend endpoints of the market part: market pages (/jybapp/price/mkt_*),
 * stock lists (rankings and industry members), stock pool (/jybapp/gpc/{mkt}/index), search, the user's
 * watch list (stockpicks list/update and its quotes), price alerts (tips) and the HK-connect table.
 * Quotes come from stocks.csv, industries from market_industries.csv, starting watch lists from
 * market_watchlists.csv; watch lists and alerts are kept in memory and changed by the requests.
 * Registered in Backend.PARTS.
 */
package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MarketApi {

    final Backend b;
    /** industry code -> row (code, name, members) */
    final Map<String, Map<String, String>> industries = new LinkedHashMap<>();
    /** uid -> watch list codes, in the user's order */
    final Map<String, List<String>> watch = new ConcurrentHashMap<>();
    /** uid -> code -> alert {code, notice, weixin, price{hi, lo, zdf}} */
    final Map<String, Map<String, Map<String, Object>>> alerts = new ConcurrentHashMap<>();

    MarketApi(Backend b) { this.b = b; }

    static void register(Backend b) {
        MarketApi m = new MarketApi(b);
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        try {
            for (Map<String, String> r : Backend.Csv.read(new File(data, "market_industries.csv"))) m.industries.put(r.get("code"), r);
            for (Map<String, String> r : Backend.Csv.read(new File(data, "market_watchlists.csv")))
                m.watch.put(r.get("uid"), new ArrayList<>(codes(r.get("codes"))));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        m.routes();
    }

    void routes() {
        // ---- watch list ----
        b.on("/jybapp/stockpicks/list", q -> {
            String uid = b.user(q).get("uid");
            List<Object> rows = list();
            for (String c : watchOf(uid)) rows.add(obj("code", c, "note", ""));
            return obj("chk_code", chk(uid), "groups", list(obj("info", obj("id", "0", "name", "自选股"), "list", rows)));
        });
        b.on("/jybapp/stockpicks/update", q -> {
            String uid = b.user(q).get("uid");
            List<String> w = watchOf(uid);
            synchronized (w) {
                for (Object o : listOf(q.json().get("opers"))) {
                    Map<?, ?> op = (Map<?, ?>) o;
                    String code = op.get("code") == null ? "" : String.valueOf(op.get("code"));
                    switch (String.valueOf(op.get("oper"))) {
                        case "a":
                            if (!b.stocks.containsKey(code)) throw new Backend.Fail(-1, "没有该股票: " + code);
                            if (!w.contains(code)) w.add(code);
                            break;
                        case "d": w.remove(code); break;
                        case "c":
                            w.clear();
                            for (Object c : listOf(op.get("list"))) if (!w.contains(String.valueOf(c))) w.add(String.valueOf(c));
                            break;
                        default: throw new Backend.Fail(-1, "未知操作");
                    }
                }
            }
            return obj("chk_code", chk(uid));
        });
        // quotes of the codes the app asks for (its cached watch list), in that order
        b.on("/jybapp/price/stockpicks", q -> {
            List<Object> rows = list();
            for (Object c : listOf(q.json().get("list"))) {
                Map<String, String> s = b.stocks.get(String.valueOf(c));
                if (s != null) rows.add(quote(s));
            }
            return obj("list", rows);
        });

        // ---- search: code or name contains the key, within the asked markets ----
        b.on("/jybapp/price/search", q -> {
            String key = q.str("key").trim().toUpperCase(Locale.ROOT), markets = q.str("market").isEmpty() ? "AEN" : q.str("market");
            int size = q.str("size").isEmpty() ? 20 : Integer.parseInt(q.str("size"));
            List<Object> rows = list();
            if (key.isEmpty()) return obj("list", rows);
            for (Map<String, String> s : sorted(b.stocks.values(), "code", true)) {
                String code = s.get("code");
                if (markets.indexOf(code.charAt(0) == 'B' ? 'A' : code.charAt(0)) < 0) continue;
                if (code.substring(1).contains(key) || code.contains(key) || s.get("name").toUpperCase(Locale.ROOT).contains(key))
                    rows.add(obj("code", code, "name", s.get("name"), "type", type(s)));
                if (rows.size() >= size) break;
            }
            return obj("list", rows);
        });

        // ---- price alerts ----
        b.on("/jybapp/tips/list", q -> {
            String uid = b.user(q).get("uid");
            return obj("uid", uid, "chk_code", "", "list", new ArrayList<>(alertsOf(uid).keySet()));
        });
        b.on("/jybapp/tips/query", q -> {
            Map<String, Object> a = alertsOf(b.user(q).get("uid")).get(q.str("code"));
            return a != null ? a : obj("code", q.str("code"), "notice", 0, "weixin", 0, "price", obj("hi", "", "lo", "", "zdf", ""));
        });
        b.on("/jybapp/tips/update", q -> {
            String uid = b.user(q).get("uid");
            Map<?, ?> d = (Map<?, ?>) q.json().get("data");
            if (d == null || !b.stocks.containsKey(String.valueOf(d.get("code")))) throw new Backend.Fail(-1, "没有该股票");
            Map<?, ?> p = d.get("price") instanceof Map ? (Map<?, ?>) d.get("price") : new LinkedHashMap<>();
            alertsOf(uid).put(String.valueOf(d.get("code")), obj("code", d.get("code"), "notice", num(d.get("notice")), "weixin", num(d.get("weixin")),
                    "price", obj("hi", txt(p.get("hi")), "lo", txt(p.get("lo")), "zdf", txt(p.get("zdf")))));
            return obj();
        });

        // ---- HK-connect table: the codes of both directions ----
        b.on("/jybapp/other/hgttable", q -> {
            List<Object> hgt = list(), ggt = list();
            for (Map<String, String> s : sorted(b.stocks.values(), "code", true)) {
                if (s.get("kind").equals("index")) continue;
                if (s.get("code").startsWith("A6")) hgt.add(s.get("code"));
                if (s.get("code").startsWith("E")) ggt.add(s.get("code"));
            }
            return obj("ver", "20141017093000", "hgt", hgt, "ggt", ggt);
        });

        // ---- stock pool: the market's industries with their members sorted by para/asc ----
        b.on("/jybapp/gpc/*", q -> {
            String mkt = q.path.split("/")[3], para = q.str("para").isEmpty() ? "zdf" : q.str("para"), asc = q.str("asc").isEmpty() ? "0" : q.str("asc");
            List<Object> cols = list();
            for (String[] c : new String[][]{{"zdf", "涨跌幅"}, {"zd", "涨跌"}, {"ze", "成交额"}})
                cols.add(obj("code", c[0], "name", c[1], "sort", "1", "asc", c[0].equals(para) ? asc : "-1"));
            List<Object> sections = list();
            for (Map<String, String> ind : industries.values()) {
                List<Object> rows = list();
                for (Map<String, String> s : sorted(members(ind, mkt), para, "1".equals(asc))) {
                    Map<String, Object> r = quote(s);
                    r.put("_all", String.valueOf(holders(s.get("code"))));
                    r.put("_fri", "0");
                    rows.add(r);
                }
                if (!rows.isEmpty()) sections.add(obj("name", ind.get("name"), "code", ind.get("code"), "type", "lk_ind", "group", ind.get("code"), "para", para, "asc", asc, "more", "", "list", rows));
            }
            return obj("cols", cols, "mkt_sta", obj(), "sections", sections);
        });

        // ---- market pages and stock lists (URL012 / URL050 share /jybapp/price) ----
        b.on("/jybapp/price/mkt_*", q -> {
            String[] p = q.path.split("/");   // "", jybapp, price, mkt_xx[, list]
            if (p.length < 4 || !p[3].startsWith("mkt_")) throw new Backend.Fail(-1, "no endpoint " + q.path);
            return p.length == 4 ? page(p[3]) : stockList(p[3], p[4], q);
        });
    }

    /** The sections of one market page. */
    Map<String, Object> page(String mkt) {
        List<Object> sections = list();
        List<Map<String, String>> idx = new ArrayList<>(), stocks = new ArrayList<>();
        for (Map<String, String> s : sorted(b.stocks.values(), "code", true))
            if (mkt.equals("mkt_all") ? true : inMarket(s.get("code"), mkt)) (s.get("kind").equals("index") ? idx : stocks).add(s);
        if (!idx.isEmpty() && !mkt.equals("mkt_all")) sections.add(section("lk_idx", "指数", "", rows(idx)));
        if (mkt.equals("mkt_hgt")) {
            double hgt = 0, ggt = 0;
            for (Map<String, String> s : stocks) if (s.get("code").startsWith("A")) hgt += d(s, "turnover"); else ggt += d(s, "turnover");
            double all = Math.max(hgt + ggt, 1);
            sections.add(section("lk_jye", "成交额", "", list(
                    obj("code", "A_HGT", "name", "沪股通", "jye", fmt(hgt), "fix", "元", "per", fmt(hgt * 100 / all)),
                    obj("code", "E_GGT", "name", "港股通", "jye", fmt(ggt), "fix", "元", "per", fmt(ggt * 100 / all)))));
        }
        if (mkt.equals("mkt_all")) { sections.add(section("lk_rank", "全球指数", "", rows(idx))); return obj("mkt_sta", obj(), "sections", sections); }
        List<Object> inds = industryRows(mkt, "0");
        if (!inds.isEmpty()) sections.add(section("lk_ind", "热门行业", "industries", inds.subList(0, Math.min(6, inds.size()))));
        if (!stocks.isEmpty()) {
            sections.add(rank(section("lk_rank", "涨幅榜", "zfb", rows(sorted(stocks, "zdf", false).subList(0, Math.min(5, stocks.size())))), "zdf", "0"));
            sections.add(rank(section("lk_rank", "跌幅榜", "dfb", rows(sorted(stocks, "zdf", true).subList(0, Math.min(5, stocks.size())))), "zdf", "1"));
            sections.add(rank(section("lk_rank", "成交额榜", "cjeb", rows(sorted(stocks, "ze", false).subList(0, Math.min(5, stocks.size())))), "ze", "0"));
        }
        return obj("mkt_sta", obj(), "sections", sections);
    }

    /** A StockList answer: a ranking (zfb/dfb/cjeb), the industry ranking (industries) or an industry's members. */
    Map<String, Object> stockList(String mkt, String what, Backend.Request q) throws Backend.Fail {
        String asc = q.str("asc");
        List<Object> rows;
        String title, type, key = "zdf";
        switch (what) {
            case "zfb": case "dfb": case "cjeb":
                if (what.equals("cjeb")) key = "ze";
                if (asc.isEmpty()) asc = what.equals("dfb") ? "1" : "0";
                title = what.equals("zfb") ? "涨幅排行" : what.equals("dfb") ? "跌幅排行" : "成交额排行";
                type = "lk_rank";
                List<Map<String, String>> st = new ArrayList<>();
                for (Map<String, String> s : b.stocks.values()) if (inMarket(s.get("code"), mkt) && !s.get("kind").equals("index")) st.add(s);
                rows = rows(sorted(st, key, "1".equals(asc)));
                break;
            case "industries":
                if (asc.isEmpty()) asc = "0";
                title = "行业排行"; type = "lk_rank";
                rows = industryRows(mkt, asc);
                break;
            case "industry":
                if (asc.isEmpty()) asc = "0";
                Map<String, String> ind = industries.get(q.str("code"));
                if (ind == null) throw new Backend.Fail(-1, "没有该行业");
                title = ind.get("name"); type = "lk_ind";
                rows = rows(sorted(members(ind, mkt), "zdf", "1".equals(asc)));
                break;
            default: throw new Backend.Fail(-1, "no endpoint " + q.path);
        }
        // columns as StockList's adapter reads them: a ranking (type 1) name, change, leader; members (type 2) name, price, change, change amount
        List<Object> cols = what.equals("industry")
                ? list(obj("code", "name", "name", "名称", "sort", "0", "asc", ""),
                        obj("code", "xj", "name", "最新价", "sort", "0", "asc", ""),
                        obj("code", key, "name", "涨跌幅", "sort", "1", "asc", asc),
                        obj("code", "zd", "name", "涨跌", "sort", "0", "asc", ""))
                : list(obj("code", "name", "name", "名称", "sort", "0", "asc", ""),
                        obj("code", key, "name", key.equals("ze") ? "成交额" : "涨跌幅", "sort", "1", "asc", asc),
                        obj("code", "ld_name", "name", "领涨股", "sort", "0", "asc", ""));
        return obj("type", type, "listType", what, "title", title, "cols", cols, "list", rows);
    }

    /** Industries having members in the market, with their mean change and leading stock, sorted by change. */
    List<Object> industryRows(String mkt, String asc) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> ind : industries.values()) {
            List<Map<String, String>> ms = members(ind, mkt);
            if (ms.isEmpty()) continue;
            double sum = 0;
            for (Map<String, String> s : ms) sum += zdf(s);
            Map<String, String> lead = sorted(ms, "zdf", false).get(0);
            out.add(obj("code", ind.get("code"), "name", ind.get("name"), "type", "S", "zdf", fmt(sum / ms.size()), "zd", "", "xj", "", "ld_name", lead.get("name"),
                    "lead", obj("name", lead.get("name"), "zd", fmt(d(lead, "last") - d(lead, "prev_close")), "zdf", fmt(zdf(lead)))));
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> r) -> Double.parseDouble((String) r.get("zdf"))));
        if (!"1".equals(asc)) java.util.Collections.reverse(out);
        return new ArrayList<>(out);
    }

    List<Map<String, String>> members(Map<String, String> ind, String mkt) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String c : codes(ind.get("members"))) {
            Map<String, String> s = b.stocks.get(c);
            if (s != null && inMarket(c, mkt)) out.add(s);
        }
        return out;
    }

    static boolean inMarket(String code, String mkt) {
        switch (mkt) {
            case "mkt_hs": return code.startsWith("A") || code.startsWith("B");
            case "mkt_hk": return code.startsWith("E");
            case "mkt_us": return code.startsWith("N");
            case "mkt_hgt": return code.startsWith("A6") || code.startsWith("E");
            default: return true;
        }
    }

    /** One quote row (MyStock / MarketDetail fields) computed from a stocks.csv row. */
    static Map<String, Object> quote(Map<String, String> s) {
        double last = d(s, "last"), prev = d(s, "prev_close");
        return obj("code", s.get("code"), "name", s.get("name"), "type", type(s), "xj", s.get("last"), "bj", s.get("prev_close"),
                "zd", fmt(last - prev), "zdf", fmt(zdf(s)), "ze", s.get("turnover"), "lt", s.get("volume"), "sz", "", "hs", "", "flag", "");
    }

    static List<Object> rows(List<Map<String, String>> ss) {
        List<Object> out = list();
        for (Map<String, String> s : ss) out.add(quote(s));
        return out;
    }

    static Map<String, Object> section(String type, String name, String more, List<Object> rows) {
        return obj("type", type, "name", name, "code", "", "more", more, "group", "", "para", "", "asc", "", "list", rows);
    }

    static Map<String, Object> rank(Map<String, Object> section, String key, String asc) {
        section.put("cols", list(obj("code", key, "name", key.equals("ze") ? "成交额" : "涨跌幅", "sort", "1", "asc", asc)));
        return section;
    }

    /** Stocks sorted by a quote key (zdf, zd, ze) or a csv column, ascending or descending. */
    static List<Map<String, String>> sorted(java.util.Collection<Map<String, String>> ss, String key, boolean ascending) {
        List<Map<String, String>> out = new ArrayList<>(ss);
        Comparator<Map<String, String>> c = key.equals("code") || key.equals("name") ? Comparator.comparing((Map<String, String> s) -> s.get(key))
                : Comparator.comparingDouble((Map<String, String> s) -> key.equals("zdf") ? zdf(s) : key.equals("zd") ? d(s, "last") - d(s, "prev_close") : d(s, "turnover"));
        out.sort(ascending ? c : c.reversed());
        return out;
    }

    List<String> watchOf(String uid) { return watch.computeIfAbsent(uid, k -> new ArrayList<>()); }

    Map<String, Map<String, Object>> alertsOf(String uid) { return alerts.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()); }

    /** How many users hold the stock in their watch list. */
    int holders(String code) {
        int n = 0;
        for (List<String> w : watch.values()) if (w.contains(code)) n++;
        return n;
    }

    String chk(String uid) { return Integer.toHexString(watchOf(uid).hashCode()); }

    static String type(Map<String, String> s) { return s.get("kind").equals("index") ? "I" : "S"; }
    static double d(Map<String, String> s, String k) { return Double.parseDouble(s.get(k)); }
    static double zdf(Map<String, String> s) { return (d(s, "last") - d(s, "prev_close")) * 100 / d(s, "prev_close"); }
    static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static List<String> codes(String joined) { return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(";")); }
    static List<?> listOf(Object o) { return o instanceof List ? (List<?>) o : new ArrayList<>(); }
    static int num(Object o) { return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : (int) Double.parseDouble(String.valueOf(o)); }
    static String txt(Object o) { return o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o == null ? "" : String.valueOf(o); }
}

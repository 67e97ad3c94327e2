// Stand-in for the price/F10/news servers' stock-details endpoints (part "details"):
// quote + order book + intraday, K-line, company profile, finance, shareholders, capital flow, stock news, notices
// (list and files), warrants/CBBCs, index rankings and the discussion list (the gate replacement's posts).
// Quotes are computed from stocks.csv and the server clock; the rest from stubs/data/details_*.csv.
package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DetailsApi {
    final Backend b;
    List<Map<String, String>> profiles, finance, holders, notices, related, stockNews, news;

    DetailsApi(Backend b) { this.b = b; }

    static void register(Backend b) {
        DetailsApi d = new DetailsApi(b);
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        try {
            d.profiles = Backend.Csv.read(new File(data, "details_profiles.csv"));
            d.finance = Backend.Csv.read(new File(data, "details_finance.csv"));
            d.holders = Backend.Csv.read(new File(data, "details_holders.csv"));
            d.notices = Backend.Csv.read(new File(data, "details_notices.csv"));
            d.related = Backend.Csv.read(new File(data, "details_related.csv"));
            d.stockNews = Backend.Csv.read(new File(data, "details_stock_news.csv"));
            d.news = Backend.Csv.read(new File(data, "news.csv"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        d.routes();
    }

    Map<String, String> stock(Backend.Request q) throws Backend.Fail {
        Map<String, String> s = b.stocks.get(q.str("code"));
        if (s == null) throw new Backend.Fail(-1, "没有该股票: " + q.str("code"));
        return s;
    }

    /** The markets.csv row of a code's market (E HK, A/B China, N US). */
    Map<String, String> market(String code) {
        String key = code.substring(0, 1).toLowerCase(Locale.ROOT);
        for (Map<String, String> m : b.markets) if (m.get("key").equals(key)) return m;
        return b.markets.get(0);
    }

    static double d(Map<String, String> s, String k) { return Double.parseDouble(s.get(k)); }
    static String f(double v) { return String.format(Locale.ROOT, "%.3f", v); }

    void routes() {
        // quote, five-level order book, today's minute line and the market state
        b.on("/jybapp/price/stock/ol", q -> {
            Map<String, String> s = stock(q);
            Map<String, String> m = market(s.get("code"));
            Map<String, Object> out = quote(s);
            out.put("ol", intraday(s, m, LocalDateTime.now(b.clock.withZone(ZoneId.of(m.get("zone")))).toLocalTime()));
            return out;
        });

        // day / week / month bars: count bars ending at start (yyyyMMdd), the last one closing at the last price
        b.on("/jybapp/price/stock/kline", q -> {
            Map<String, String> s = stock(q);
            String type = q.str("type");
            int step = type.equals("week") ? 7 : type.equals("month") ? 30 : 1;
            int count = Math.min(q.str("count").isEmpty() ? 60 : Integer.parseInt(q.str("count")), 360);
            LocalDate end = q.str("start").isEmpty() ? LocalDate.now(b.clock)
                    : LocalDate.parse(q.str("start"), DateTimeFormatter.ofPattern("yyyyMMdd"));
            List<Object> bars = list();
            double close = d(s, "last");
            for (int i = 0; i < count; i++) {
                // In this stub each bar's open comes from a sine of the bar index plus the code's
                // length, walking back from the current last price, and every bar repeats today's
                // volume and turnover; a real K-line source gives each period's recorded prices
                // and volume instead.
                double move = Math.sin((i + s.get("code").length()) * 0.7) * 0.02 * step / (step + 2.0);
                double open = close / (1 + move);
                double hi = Math.max(open, close) * 1.01, lo = Math.min(open, close) * 0.99;
                bars.add(0, list(end.minusDays((long) i * step).format(DateTimeFormatter.ofPattern("yyyyMMdd")),
                        f(open), f(hi), f(lo), f(close), s.get("volume"), s.get("turnover")));
                close = open;
            }
            Map<String, Object> out = quote(s);
            out.put(type.isEmpty() ? "day" : type, bars);
            return out;
        });

        // company profile: one field per row, as the screen shows them
        b.on("/jybapp/f10/jj/content", q -> {
            Map<String, String> s = stock(q);
            List<Object> rows = list();
            for (Map<String, String> p : profiles)
                if (p.get("code").equals(s.get("code")))
                    for (String k : new String[] {"mc", "dz", "clr", "ssr"}) rows.add(obj(k, p.get(k)));
            if (rows.isEmpty()) throw new Backend.Fail(-1, "暂无简况");
            return obj("code", s.get("code"), "name", s.get("name"), "list", list(obj("type", "gsjj", "date", "", "list", rows)));
        });

        // finance: one report per row of details_finance.csv, newest first
        b.on("/jybapp/f10/cw/brief", q -> {
            Map<String, String> s = stock(q);
            List<Object> reports = list();
            for (Map<String, String> r : finance)
                if (r.get("code").equals(s.get("code")))
                    reports.add(obj("type", r.get("type"), "date", r.get("date"), "list",
                            list(obj("mgsy", r.get("mgsy")), obj("mgjz", r.get("mgjz")), obj("yysr", r.get("yysr")), obj("jlr", r.get("jlr")))));
            if (reports.isEmpty()) throw new Backend.Fail(-1, "暂无财务数据");
            return obj("code", s.get("code"), "name", s.get("name"), "list", reports);
        });

        // shareholders: the summary (shares per holder = total shares / holders) and the largest holders by share held
        b.on("/jybapp/f10/gd/brief", q -> {
            Map<String, String> s = stock(q);
            List<Object> reports = list();
            List<Map<String, String>> top = new ArrayList<>();
            for (Map<String, String> r : holders) {
                if (!r.get("code").equals(s.get("code"))) continue;
                if (r.get("kind").equals("lt10")) top.add(r);
                else reports.add(obj("type", "gdjk", "date", r.get("date"), "list", list(obj("zgb", r.get("zgb")), obj("ltag", r.get("ltag")),
                        obj("gdrs", r.get("gdrs")), obj("gdbd", r.get("gdbd")), obj("rjcg", String.valueOf(Math.round(d(r, "zgb") / d(r, "gdrs")))))));
            }
            if (reports.isEmpty()) throw new Backend.Fail(-1, "暂无股东数据");
            top.sort((x, y) -> Double.compare(d(y, "bl"), d(x, "bl")));
            List<Object> rows = list();
            for (Map<String, String> r : top.subList(0, Math.min(10, top.size()))) rows.add(obj("name", r.get("name"), "bl", r.get("bl"), "bd", r.get("bd")));
            if (!rows.isEmpty()) reports.add(obj("type", "lt10", "date", top.get(0).get("date"), "list", rows));
            return obj("code", s.get("code"), "name", s.get("name"), "list", reports);
        });

        // capital flow shares: the rising part of the day's turnover counts as inflow, 60% main / 40% retail
        b.on("/jybapp/f10/zj/brief", q -> {
            Map<String, String> s = stock(q);
            double up = Math.max(0.1, Math.min(0.9, 0.5 + (d(s, "last") - d(s, "prev_close")) / d(s, "prev_close") * 5));
            return obj("zjlx", obj("date", LocalDate.now(b.clock).toString(), "zllr", f(0.6 * up), "zllc", f(0.6 * (1 - up)),
                    "shlr", f(0.4 * up), "shlc", f(0.4 * (1 - up))));
        });

        // news of a stock (articles of news.csv), page / num
        b.on("/jybapp/news/stock/news", q -> {
            List<Object> rows = list();
            for (Map<String, String> r : stockNews)
                if (r.get("code").equals(q.str("code")))
                    for (String nid : r.get("nids").split(";"))
                        for (Map<String, String> n : news)
                            if (n.get("nid").equals(nid))
                                rows.add(obj("nid", nid, "title", n.get("title"), "summary", n.get("summary"), "time", n.get("time")));
            return obj("code", q.str("code"), "total_num", String.valueOf(rows.size()), "page", q.str("page"), "list", page(rows, q));
        });

        // notices of a stock, page / num; each points at its file
        b.on("/jybapp/f10/notice/list", q -> {
            List<Object> rows = list();
            for (Map<String, String> n : notices) if (n.get("code").equals(q.str("code"))) rows.add(notice(n, q.base));
            return obj("code", q.str("code"), "total_num", String.valueOf(rows.size()), "page", q.str("page"), "list", page(rows, q));
        });

        // a notice's file: g2001.pdf (a one-page PDF) or g2002.html
        b.on("/jybapp/f10/notice/file/*", q -> {
            String name = q.path.substring(q.path.lastIndexOf('/') + 1);
            String nid = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            for (Map<String, String> n : notices)
                if (n.get("nid").equals(nid))
                    return name.endsWith(".pdf") ? Backend.Reply.bytes("application/pdf", pdf("Notice " + nid + " " + n.get("code") + " " + n.get("time")))
                            : Backend.Reply.bytes("text/html; charset=utf-8",
                            ("<html><body><h3>" + n.get("title") + "</h3><p>" + n.get("body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            throw new Backend.Fail(-1, "没有该公告");
        });

        // warrants (type=warr) or CBBCs (type=cbbc) on a stock, by turnover
        b.on("/jybapp/price/stock/related/rank", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> r : related)
                if (r.get("underlying").equals(q.str("code")) && r.get("kind").equals(q.str("type"))) rows.add(r);
            rows.sort((x, y) -> Double.compare(d(y, "turnover"), d(x, "turnover")) * ("1".equals(q.str("asc")) ? -1 : 1));
            List<Object> out = list();
            for (Map<String, String> r : rows)
                out.add(obj("code", r.get("code"), "name", r.get("name"), "type", r.get("kind").equals("cbbc") ? "N" : "W",
                        "xj", r.get("last"), "ze", r.get("turnover")));
            return obj("type", q.str("type"), "cols", list(), "list", out);
        });

        // rankings shown under an index: stocks of the index's market by change (para=zdf), turnover rate (hs) or turnover (ze)
        for (String mkt : new String[] {"mkt_hs", "mkt_hk"})
            b.on("/jybapp/price/" + mkt + "/rank", q -> {
                String para = q.str("para").isEmpty() ? "zdf" : q.str("para");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> s : b.stocks.values())
                    if (s.get("kind").equals("stock") && MarketApi.inMarket(s.get("code"), mkt)) rows.add(s);
                rows.sort((x, y) -> Double.compare(key(x, para), key(y, para)) * ("1".equals(q.str("asc")) ? 1 : -1));
                List<Object> out = list();
                for (Map<String, String> s : rows.subList(0, Math.min(10, rows.size()))) out.add(MarketApi.quote(s));
                return obj("cols", list(obj("code", "name", "name", "名称"), obj("code", "xj", "name", "现价"),
                        obj("code", para, "name", para.equals("zdf") ? "涨跌幅" : para.equals("ze") ? "成交额" : "换手率")), "list", out);
            });

        // discussion of a stock: the posts the gate replacement keeps in the stock's room, newest first, page by num;
        // online: how many are in the room, and for each post whether its poster is
        b.on("/jybapp/news/stock/discuss", q -> {
            Map<String, String> s = stock(q);
            int page = Math.max(1, NewsApi.num(q, "page", 1)), num = Math.max(1, NewsApi.num(q, "num", 20));
            Map<?, ?> room;
            try {
                room = NewsApi.gate(b.gateServer, obj("msg_type", "query", "sub_type", "stock", "code", s.get("code"), "num", page * num));
            } catch (IOException e) {
                throw new Backend.Fail(-1, "讨论服务器未连接");
            }
            List<?> oldest = (List<?>) room.get("list");
            List<Object> rows = list();
            for (int i = oldest.size() - 1 - (page - 1) * num; i >= 0 && rows.size() < num; i--) {
                Map<?, ?> p = (Map<?, ?>) oldest.get(i);
                rows.add(obj("mid", p.get("mid"), "uid", p.get("uid"), "unm", p.get("unm"), "time", p.get("time"), "dstr", p.get("dstr"),
                        "online", p.get("online")));
            }
            return obj("code", s.get("code"), "online", String.valueOf(((Number) room.get("online")).longValue()), "page", String.valueOf(page),
                    "total_num", String.valueOf(((Number) room.get("total_num")).longValue()), "list", rows);
        });
    }

    /** A stock's quote ("bj"): price fields, five-level order book (none for an index) and the market states. */
    Map<String, Object> quote(Map<String, String> s) {
        LocalDateTime now = LocalDateTime.now(b.clock.withZone(ZoneId.of(market(s.get("code")).get("zone"))));
        double last = d(s, "last"), prev = d(s, "prev_close"), tick = tick(last);
        boolean index = s.get("kind").equals("index");
        Map<String, Object> qt = obj("xj", s.get("last"), "zs", s.get("prev_close"), "jk", s.get("open"), "hi", s.get("high"),
                "lo", s.get("low"), "zd", f(last - prev), "zdf", String.format(Locale.ROOT, "%.2f", (last - prev) * 100 / prev),
                "zl", s.get("volume"), "ze", s.get("turnover"), "lot", s.get("lot"),
                "h52", f(d(s, "high") * 1.2), "l52", f(d(s, "low") * 0.8),
                "date", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")), "time", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        List<Object> bids = list(), asks = list();
        for (int i = 0; i < 5 && !index; i++) {
            // In this stub each level's volume is built from the code's hash and the lot size, and
            // the prices sit one tick apart around the last price; a live quote server fills the
            // order book from actual orders instead.
            long vol = Math.max(1, Long.parseLong(s.get("lot"))) * (5 + ((s.get("code").hashCode() >>> i) % 20));
            bids.add(list(f(last - tick * (i + 1)), String.valueOf(vol)));
            asks.add(list(f(last + tick * (i + 1)), String.valueOf(vol + Long.parseLong(s.get("lot")))));
        }
        Map<String, Object> sta = obj();
        for (Map<String, String> mk : b.markets)
            sta.put(mk.get("key"), StartApi.status(mk, LocalDateTime.now(b.clock.withZone(ZoneId.of(mk.get("zone"))))));
        return obj("code", s.get("code"), "name", s.get("name"), "qt", qt, "que", index ? null : obj("b", bids, "s", asks), "mkt_sta", sta);
    }

    static double key(Map<String, String> s, String para) {
        if (para.equals("ze")) return d(s, "turnover");
        if (para.equals("hs")) return d(s, "volume");
        return MarketApi.zdf(s);
    }

    static Map<String, Object> notice(Map<String, String> n, String base) {
        String file = n.get("nid") + ("pdf".equals(n.get("atta")) ? ".pdf" : ".html");
        return obj("nid", n.get("nid"), "title", n.get("title"), "time", n.get("time"), "summary", n.get("body"),
                "atta", n.get("atta"), "atta_url", base + "/jybapp/f10/notice/file/" + file);
    }

    static List<Object> page(List<Object> rows, Backend.Request q) {
        int num = q.str("num").isEmpty() ? 20 : Integer.parseInt(q.str("num"));
        int page = q.str("page").isEmpty() ? 1 : Integer.parseInt(q.str("page"));
        int from = Math.min(rows.size(), (page - 1) * num);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    static double tick(double price) { return price < 1 ? 0.001 : price < 20 ? 0.01 : price < 200 ? 0.05 : price < 1000 ? 0.2 : 0.5; }

    /** Trading sessions as [start, end] (HHmmss, as the chart reads them) and one point a minute up to now: [HHmmss, price, average, turnover, volume]. */
    static Map<String, Object> intraday(Map<String, String> s, Map<String, String> m, LocalTime now) {
        List<Object> ts = list(), points = list();
        String[] sessions = m.get("sessions").split(" ");
        List<LocalTime> minutes = new ArrayList<>();
        for (String sess : sessions) {
            LocalTime from = LocalTime.parse(sess.split("-")[0]), to = LocalTime.parse(sess.split("-")[1]);
            ts.add(list(hm(from), hm(to)));
            for (LocalTime t = from; !t.isAfter(to) && !t.isAfter(now); t = t.plusMinutes(1)) minutes.add(t);
        }
        double open = d(s, "open"), last = d(s, "last"), sum = 0;
        long vol = Long.parseLong(s.get("volume")) / Math.max(1, minutes.size());
        for (int i = 0; i < minutes.size(); i++) {
            // In this stub the minute line runs straight from the open to the last price, with the
            // same volume in every minute; recorded intraday data instead follows the actual
            // trades minute by minute.
            double p = minutes.size() == 1 ? last : open + (last - open) * i / (minutes.size() - 1);
            sum += p;
            points.add(list(hm(minutes.get(i)), f(p), f(sum / (i + 1)), f(p * vol), String.valueOf(vol)));
        }
        return obj("zs", s.get("prev_close"), "ts", ts, "list", points);
    }

    static String hm(LocalTime t) { return String.valueOf(t.getHour() * 10000 + t.getMinute() * 100); }

    /** A one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 760 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

/*
 * Stands in for the news part of the app's backend (part "news"): latest news, channels and
 * subscriptions, channel/topic news, article content, comments, the discussion home page, hot
 * discussed news and stocks, stock search for the discussion. Articles, channels and topics are
 * seeded from stubs/data/news.csv, news_channels.csv, news_tags.csv; subscriptions, comments,
 * user-created channels and view counts live in memory.
 */
package replacement.backend;

import static replacement.backend.Backend.obj;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class NewsApi {
    final Backend b;
    /** newest first */
    final List<Map<String, String>> news = new CopyOnWriteArrayList<>();
    final Map<String, Map<String, String>> channels = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, String> tags = new LinkedHashMap<>();
    /** uid -> subscribed channel ids, in subscription order */
    final Map<String, List<String>> subs = new ConcurrentHashMap<>();
    /** nid -> comments, oldest first */
    final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();

    NewsApi(Backend b) { this.b = b; }

    static void register(Backend b) {
        NewsApi n = new NewsApi(b);
        File data = new File(System.getProperty("backend.data", "stubs/data"));
        try {
            for (Map<String, String> r : Backend.Csv.read(new File(data, "news_channels.csv"))) n.channels.put(r.get("cid"), r);
            for (Map<String, String> r : Backend.Csv.read(new File(data, "news_tags.csv"))) n.tags.put(r.get("tid"), r.get("title"));
            List<Map<String, String>> rows = Backend.Csv.read(new File(data, "news.csv"));
            rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("time")).reversed());
            n.news.addAll(rows);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        b.on("/jybapp/news/latest_news", n::latest);
        b.on("/jybapp/news/hot_news", n::latest);
        b.on("/jybapp/news/hot_channels", q -> n.page(n.channelRows(n.uid(q)), q, "uid", n.uid(q)));
        b.on("/jybapp/news/search_channel", n::searchChannel);
        b.on("/jybapp/news/channel_news", n::channelNews);
        b.on("/jybapp/news/tag_news", n::tagNews);
        b.on("/jybapp/news/user/subscriptions", q -> obj("uid", n.uid(q), "list", n.userChannels(b.user(q).get("uid"))));
        b.on("/jybapp/news/user/add_subscription", n::subscribe);
        b.on("/jybapp/news/user/rmv_subscription", n::unsubscribe);
        b.on("/jybapp/news/news/content", n::content);
        b.on("/jybapp/news/news/comments", n::commentList);
        b.on("/jybapp/news/news/post_comment", n::postComment);
        b.on("/jybapp/news/discuss/home", n::discussHome);
        b.on("/jybapp/news/discuss/hot_news", q -> n.page(n.hotNews(), q));
        b.on("/jybapp/news/discuss/hot_stocks", q -> n.page(n.hotStocks(), q));
        b.on("/jybapp/news/discuss/search_stock", n::searchStock);
        // the gate socket's address (ServerGetter.getGateServerIp)
        b.on("/api/loginserver.ashx", q -> Backend.Reply.json(obj("result", "1", "data", obj("gate_server", b.gateServer))));
    }

    String uid(Backend.Request q) { String u = q.str("uid"); return u == null ? "" : u; }

    static int num(Backend.Request q, String k, int dflt) {
        try { return Integer.parseInt(q.str(k)); } catch (Exception e) { return dflt; }
    }

    /** One page of rows: {"list":[...], "page", "total_num"} plus extra fields. */
    Map<String, Object> page(List<?> rows, Backend.Request q, Object... extra) {
        int page = Math.max(1, num(q, "page", 1)), size = Math.max(1, num(q, "num", 20));
        int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
        Map<String, Object> m = obj("page", String.valueOf(page), "total_num", String.valueOf(rows.size()), "list", new ArrayList<>(rows.subList(from, to)));
        for (int i = 0; i + 1 < extra.length; i += 2) m.put(String.valueOf(extra[i]), extra[i + 1]);
        return m;
    }

    Map<String, Object> item(Map<String, String> r, Backend.Request q) {
        int sumlen = num(q, "sumlen", 40);
        String summary = r.get("summary");
        if (summary.length() > sumlen) summary = summary.substring(0, sumlen);
        List<Map<String, Object>> c = comments.getOrDefault(r.get("nid"), List.of());
        return obj("nid", r.get("nid"), "title", r.get("title"), "summary", summary, "time", r.get("time"),
                "pubt", r.get("time"), "img", "", "amini", "F", "views", r.get("views"), "reviews", String.valueOf(c.size()));
    }

    List<Object> items(List<Map<String, String>> rows, Backend.Request q) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> r : rows) l.add(item(r, q));
        return l;
    }

    Object latest(Backend.Request q) {
        Map<String, Object> m = page(items(news, q), q);
        List<Object> chns = new ArrayList<>();
        if ("1".equals(q.str("retchn")))
            for (Map<String, String> c : channels.values()) chns.add(obj("cid", c.get("cid"), "id", c.get("cid"), "title", c.get("title"), "img", c.get("img")));
        m.put("chns", chns);
        return m;
    }

    List<Object> channelRows(String uid) {
        List<String> mine = subs.getOrDefault(uid, List.of());
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : channels.values()) l.add(channel(c, mine.contains(c.get("cid"))));
        return l;
    }

    Map<String, Object> channel(Map<String, String> c, boolean added) {
        String cid = c.get("cid");
        int total = (int) news.stream().filter(r -> cid.equals(r.get("cid"))).count();
        int subscribers = (int) subs.values().stream().filter(l -> l.contains(cid)).count();
        return obj("cid", cid, "title", c.get("title"), "img", c.get("img"), "total_num", total, "isTag", "0",
                "isAdd", added ? "1" : "0", "subs", String.valueOf(subscribers), "tags", new ArrayList<>());
    }

    Object searchChannel(Backend.Request q) {
        String key = Backend.Request.decode(q.str("key") == null ? "" : q.str("key"));
        List<String> mine = subs.getOrDefault(uid(q), List.of());
        List<Object> l = new ArrayList<>(), t = new ArrayList<>();
        for (Map<String, String> c : channels.values()) if (c.get("title").contains(key)) l.add(channel(c, mine.contains(c.get("cid"))));
        for (Map.Entry<String, String> e : tags.entrySet()) if (e.getValue().contains(key)) t.add(obj("tid", e.getKey(), "title", e.getValue()));
        return obj("list", l, "taglist", t);
    }

    Object newsList(List<Map<String, String>> rows, Backend.Request q, String cid, String tid, String title) {
        String today = rows.isEmpty() ? "" : java.time.LocalDate.now(b.clock).toString();
        int day = (int) rows.stream().filter(r -> r.get("time").startsWith(today)).count();
        int subscribers = cid == null ? 0 : (int) subs.values().stream().filter(l -> l.contains(cid)).count();
        return page(items(rows, q), q, "cid", cid, "tid", tid, "title", title, "total_day_num", day, "subs", subscribers);
    }

    Object channelNews(Backend.Request q) throws Backend.Fail {
        String cid = Backend.Request.decode(q.str("cid") == null ? "" : q.str("cid"));
        Map<String, String> c = channels.get(cid);
        if (c == null) throw new Backend.Fail(-1, "频道不存在");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : news) if (cid.equals(r.get("cid"))) rows.add(r);
        return newsList(rows, q, cid, null, c.get("title"));
    }

    Object tagNews(Backend.Request q) throws Backend.Fail {
        String tid = q.str("tid");
        if (tid == null || !tags.containsKey(tid)) throw new Backend.Fail(-1, "话题不存在");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : news) if (List.of(r.get("tags").split(";")).contains(tid)) rows.add(r);
        return newsList(rows, q, null, tid, tags.get(tid));
    }

    List<Object> userChannels(String uid) {
        List<Object> l = new ArrayList<>();
        for (String cid : subs.getOrDefault(uid, List.of())) {
            Map<String, String> c = channels.get(cid);
            if (c == null) continue;
            // the channel's latest article, as the news lists give it (none yet: no id nor time, no image)
            Map<String, Object> latest = news.stream().filter(r -> cid.equals(r.get("cid"))).findFirst().map(r -> item(r, null))
                    .orElse(obj("nid", "", "title", "", "pubt", "", "amini", "F"));
            l.add(obj("cid", cid, "title", c.get("title"), "img", c.get("img"), "n_title", latest.get("title"),
                    "nid", latest.get("nid"), "pubt", latest.get("pubt"), "amini", latest.get("amini")));
        }
        return l;
    }

    /** Body {uid, key, ischn}: ischn "1" = key is a channel id, "2" = key is a new channel's name (created). */
    Object subscribe(Backend.Request q) throws Backend.Fail {
        String uid = b.user(q).get("uid");
        Map<String, Object> body = q.json();
        String key = String.valueOf(body.getOrDefault("key", ""));
        String cid = key;
        if ("2".equals(String.valueOf(body.get("ischn")))) {
            cid = channels.values().stream().filter(c -> c.get("title").equals(key)).map(c -> c.get("cid")).findFirst().orElse(null);
            if (cid == null) {
                if (key.trim().isEmpty()) throw new Backend.Fail(-1, "频道名不能为空");
                cid = "u" + (channels.size() + 1);
                Map<String, String> c = new LinkedHashMap<>();
                c.put("cid", cid); c.put("title", key.trim()); c.put("img", "");
                channels.put(cid, c);
            }
        }
        if (!channels.containsKey(cid)) throw new Backend.Fail(-1, "频道不存在");
        List<String> mine = subs.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        if (!mine.contains(cid)) mine.add(cid);
        Map<String, String> c = channels.get(cid);
        return obj("list", userChannels(uid), "cid", cid, "title", c.get("title"), "img", c.get("img"), "n_title", "");
    }

    Object unsubscribe(Backend.Request q) throws Backend.Fail {
        String uid = b.user(q).get("uid");
        String cid = String.valueOf(q.json().getOrDefault("cid", ""));
        List<String> mine = subs.getOrDefault(uid, new ArrayList<>());
        if (!mine.remove(cid)) throw new Backend.Fail(-1, "未订阅该频道");
        return obj("list", userChannels(uid));
    }

    Map<String, String> article(Backend.Request q) throws Backend.Fail {
        String nid = q.str("nid");
        for (Map<String, String> r : news) if (r.get("nid").equals(nid)) return r;
        throw new Backend.Fail(-1, "新闻不存在");
    }

    Object content(Backend.Request q) throws Backend.Fail {
        Map<String, String> r = article(q);
        r.put("views", String.valueOf(Integer.parseInt(r.get("views")) + 1));
        List<Object> t = new ArrayList<>();
        for (String tid : r.get("tags").split(";")) if (tags.containsKey(tid)) t.add(obj("tid", tid, "title", tags.get(tid)));
        Map<String, String> c = channels.get(r.get("cid"));
        return obj("nid", r.get("nid"), "title", r.get("title"), "content", r.get("content"), "time", r.get("time"),
                "from", c == null ? "" : c.get("title"), "fromurl", "", "editman", "", "newsimg", "", "page", "1",
                "views", r.get("views"), "reviews", String.valueOf(comments.getOrDefault(r.get("nid"), List.of()).size()),
                "total_num", "1", "tags", t);
    }

    Object commentList(Backend.Request q) throws Backend.Fail {
        Map<String, String> r = article(q);
        List<Object> newest = new ArrayList<>(comments.getOrDefault(r.get("nid"), List.of()));
        java.util.Collections.reverse(newest);
        return page(newest, q, "nid", r.get("nid"), "title", r.get("title"));
    }

    /** Body {uid, nid, cstr}. */
    Object postComment(Backend.Request q) throws Backend.Fail {
        Map<String, String> u = b.user(q);
        Map<String, Object> body = q.json();
        String text = String.valueOf(body.getOrDefault("cstr", "")).trim();
        if (text.isEmpty()) throw new Backend.Fail(-1, "评论内容不能为空");
        String nid = String.valueOf(body.get("nid"));
        if (news.stream().noneMatch(r -> r.get("nid").equals(nid))) throw new Backend.Fail(-1, "新闻不存在");
        List<Map<String, Object>> l = comments.computeIfAbsent(nid, k -> new CopyOnWriteArrayList<>());
        String name = u.get("nickname").isEmpty() ? u.get("username") : u.get("nickname");
        Map<String, Object> c = obj("cid", nid + "-" + (l.size() + 1), "uid", u.get("uid"), "unm", name, "uimg", "",
                "time", java.time.LocalDateTime.now(b.clock).withNano(0).toString().replace('T', ' '), "ups", "0", "cstr", text);
        l.add(c);
        return c;
    }

    /** Articles with comments, most commented first. */
    List<Object> hotNews() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : news) if (!comments.getOrDefault(r.get("nid"), List.of()).isEmpty()) rows.add(r);
        rows.sort(Comparator.comparing((Map<String, String> r) -> comments.get(r.get("nid")).size()).reversed());
        List<Object> l = new ArrayList<>();
        for (Map<String, String> r : rows) l.add(item(r, null));
        return l;
    }

    /** Stocks (not indexes), busiest turnover first. */
    List<Object> hotStocks() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : b.stocks.values()) if ("stock".equals(s.get("kind"))) rows.add(s);
        rows.sort(Comparator.comparing((Map<String, String> s) -> Double.parseDouble(s.get("turnover"))).reversed());
        List<Object> l = new ArrayList<>();
        for (Map<String, String> s : rows) l.add(stock(s));
        return l;
    }

    /**
     * A stock of the discussion; its review count is the number of posts the gate replacement (Backend.gateServer) holds in
     * the stock's discussion room, asked with the app's own query (num 0 answers only total_num); 0 while no gate runs.
     */
    Map<String, Object> stock(Map<String, String> s) {
        long reviews = 0;
        try {
            reviews = ((Number) gate(b.gateServer, obj("msg_type", "query", "sub_type", "stock", "code", s.get("code"), "num", "0")).get("total_num")).longValue();
        } catch (java.io.IOException e) {
            // no gate replacement at that address: no posts
        }
        return obj("code", s.get("code"), "name", s.get("name"), "type", s.get("code").substring(0, 1), "reviews", String.valueOf(reviews), "time", "");
    }

    /** The gate replacement's answer (its discussion JSON) to one discussion message, sent as the app sends it. */
    static Map<?, ?> gate(String address, Map<String, Object> message) throws java.io.IOException {
        String[] gate = address.split(":");
        try (java.net.Socket so = new java.net.Socket(gate[0], Integer.parseInt(gate[1]))) {
            so.setSoTimeout(5000);
            byte[] q = Backend.Json.write(message).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(24 + q.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            out.putInt(24 + q.length).putShort((short) 11002).putInt(0).putInt(0).putInt(q.length + 10).putShort((short) 10003).putInt(q.length).put(q);
            so.getOutputStream().write(out.array());
            java.io.DataInputStream in = new java.io.DataInputStream(so.getInputStream());
            byte[] body = new byte[Integer.reverseBytes(in.readInt()) - 4];
            in.readFully(body);
            return (Map<?, ?>) Backend.Json.read(new String(body, 20, body.length - 21, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    Object discussHome(Backend.Request q) {
        List<Object> stocks = hotStocks();
        List<Object> hot = hotNews();
        return obj("stocks", new ArrayList<>(stocks.subList(0, Math.min(6, stocks.size()))), "groups", new ArrayList<>(),
                "news", new ArrayList<>(hot.subList(0, Math.min(5, hot.size()))));
    }

    Object searchStock(Backend.Request q) {
        String key = Backend.Request.decode(q.str("key") == null ? "" : q.str("key")).toUpperCase();
        int size = num(q, "size", 20);
        List<Object> l = new ArrayList<>();
        for (Map<String, String> s : b.stocks.values())
            if (l.size() < size && !key.isEmpty() && (s.get("code").toUpperCase().contains(key) || s.get("name").contains(key))) l.add(stock(s));
        return obj("list", l);
    }
}

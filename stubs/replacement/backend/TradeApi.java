package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the quote server's RDS.ashx that the trade screens ask for stock names, prices and
 * the quote of the order screen (pkgtype 10001: several codes; 1 and 10002: one code), and for the
 * simulated-trading contests of the trade tab (trade_matches.csv, those not yet ended).
 */
class TradeApi {
    static void register(Backend b) {
        b.on("/api/GetMatchDataListByArg.aspx", q -> {
            String today = java.time.LocalDate.now(b.clock).toString();
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> m : Backend.Csv.read(new java.io.File(System.getProperty("backend.data", "stubs/data"), "trade_matches.csv")))
                if (m.get("matchendDate").compareTo(today) >= 0) rows.add(new java.util.LinkedHashMap<Object, Object>(m));
            return Backend.Reply.json(obj("result", "1", "data", obj("list", rows)));
        });
        b.on("/RDS.ashx", q -> {
            String type = q.query.containsKey("pkgtype") ? q.str("pkgtype") : q.str("PkgType");
            String codes = q.str("code") == null ? "" : q.str("code");
            if ("10001".equals(type)) {
                List<Object> rows = new ArrayList<>();
                for (String code : codes.split(",")) {
                    Map<String, String> s = b.stocks.get(code.trim());
                    if (s != null)
                        rows.add(obj("Code", code.trim().substring(1), "Name", s.get("name"), "Price", s.get("last"),
                                "CurrencyCode", code.startsWith("E") ? "HKD" : code.startsWith("N") ? "USD" : "CNY", "Close", s.get("prev_close")));
                }
                return Backend.Reply.json(obj("DataArr", rows));
            }
            Map<String, String> s = b.stocks.get(codes.trim());
            if (s == null) return Backend.Reply.json(obj("DataArr", list()));
            double last = Double.parseDouble(s.get("last")), prev = Double.parseDouble(s.get("prev_close"));
            Map<String, Object> quote = obj("Code", codes.trim(), "Name", s.get("name"), "LotSize", s.get("lot"),
                    "High", s.get("high"), "Low", s.get("low"),
                    "PrvClose", s.get("prev_close"), "Open", s.get("open"), "Nominal", s.get("last"),
                    "Now", s.get("last"), "Buy1", s.get("last"), "Sell1", s.get("last"),
                    "Currency", codes.startsWith("E") ? "HKD" : codes.startsWith("N") ? "USD" : "CNY",
                    "ChgPer", String.format("%.3f%%", (last - prev) * 100 / prev),
                    "Share", s.get("volume"), "Turnover", s.get("turnover"));
            // ten levels as the quote socket's book has them: bids step down from the last price, asks up from one
            // tick above it, each level's lots by the brokers queued there (quote_queues.csv)
            Map<String, Integer> queued = new java.util.HashMap<>();
            for (Map<String, String> row : Backend.Csv.read(new java.io.File(System.getProperty("backend.data", "stubs/data"), "quote_queues.csv")))
                if (row.get("code").equals(codes.trim())) queued.put(row.get("side") + row.get("level"), row.get("brokers").trim().split("\\s+").length);
            double bid = last, ask = last + tick(last);
            long lot = Math.max(1, Long.parseLong(s.get("lot")));
            for (int i = 0; i < 10; i++) {
                quote.put("BP" + i, String.valueOf(Math.round(bid * 1000) / 1000.0));
                quote.put("BV" + i, String.valueOf(lot * (queued.getOrDefault("B" + (i + 1), 0) * 10 + 10 - i)));
                quote.put("SP" + i, String.valueOf(Math.round(ask * 1000) / 1000.0));
                quote.put("SV" + i, String.valueOf(lot * (queued.getOrDefault("S" + (i + 1), 0) * 10 + 10 - i)));
                bid -= tick(bid - 1e-9);
                ask += tick(ask);
            }
            return Backend.Reply.json(quote);
        });
    }

    /** Hong Kong price steps: the step above a price. */
    static double tick(double p) {
        double[][] table = { { 0.25, 0.001 }, { 0.5, 0.005 }, { 10, 0.01 }, { 20, 0.02 }, { 100, 0.05 }, { 200, 0.1 },
                { 500, 0.2 }, { 1000, 0.5 }, { 2000, 1 }, { 5000, 2 } };
        for (double[] t : table) if (p < t[0]) return t[1];
        return 5;
    }
}

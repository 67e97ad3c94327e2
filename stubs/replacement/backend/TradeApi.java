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
            return Backend.Reply.json(obj("Code", codes.trim(), "Name", s.get("name"), "LotSize", s.get("lot"),
                    "BP0", s.get("last"), "SP0", s.get("last"), "High", s.get("high"), "Low", s.get("low"),
                    "PrvClose", s.get("prev_close"), "Open", s.get("open"), "Nominal", s.get("last"),
                    "Now", s.get("last"), "Buy1", s.get("last"), "Sell1", s.get("last"),
                    "Currency", codes.startsWith("E") ? "HKD" : codes.startsWith("N") ? "USD" : "CNY",
                    "ChgPer", String.format("%.3f%%", (last - prev) * 100 / prev),
                    "Share", s.get("volume"), "Turnover", s.get("turnover")));
        });
    }
}

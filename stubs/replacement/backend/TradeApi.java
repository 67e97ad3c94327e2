package replacement.backend;

import static replacement.backend.Backend.list;
import static replacement.backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the quote server's RDS.ashx that the trade screens ask for stock names, prices and
 * the quote of the order screen (pkgtype 10001: several codes; 1 and 10002: one code).
 */
class TradeApi {
    static void register(Backend b) {
        b.on("/RDS.ashx", q -> {
            String type = q.query.containsKey("pkgtype") ? q.str("pkgtype") : q.str("PkgType");
            String codes = q.str("code") == null ? "" : q.str("code");
            if ("10001".equals(type)) {
                List<Object> rows = new ArrayList<>();
                for (String code : codes.split(",")) {
                    Map<String, String> s = b.stocks.get(code.trim());
                    if (s != null)
                        rows.add(obj("Code", code.trim(), "Name", s.get("name"), "Price", s.get("last"),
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

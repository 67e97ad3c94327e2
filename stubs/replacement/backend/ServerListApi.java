/*
 * Stands in for the brokers' config host (part "start"): /serverlist/<key>.txt, the trade server list a broker's
 * <key>_trade_server_update_url names, as TraderHelpUtil.getServerInfo parses it: GBK text, CRLF line ends, one
 * "cms_server_<n>" block per server with servername, serverip and serverport. The servers are the rows of
 * stubs/data/serverlists.csv for the key, each at the address of the trading replacement it names, while that
 * one runs (Backend.tradingServers). Registered in Backend.PARTS.
 */
package replacement.backend;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

class ServerListApi {

    static void register(Backend b) {
        List<Map<String, String>> rows = AdApi.rows(b, "serverlists.csv");
        b.on("/serverlist/*", q -> {
            String key = q.path.substring("/serverlist/".length()).replace(".txt", "");
            StringBuilder t = new StringBuilder();
            int n = 0;
            for (Map<String, String> r : rows) {
                String[] at = b.tradingServers.get(r.get("replacement"));
                if (!r.get("key").equalsIgnoreCase(key) || at == null) continue;
                t.append("cms_server_").append(++n).append("\r\n")
                        .append("servername=\"").append(r.get("name")).append("\"\r\n")
                        .append("serverip=").append(at[0]).append("\r\n")
                        .append("serverport=").append(at[1]).append("\r\n");
            }
            return Backend.Reply.bytes("text/plain", t.toString().getBytes(Charset.forName("GBK")));
        });
    }
}

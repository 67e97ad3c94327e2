package com.velverio.iqdii;

import android.content.Context;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;

import replacement.backend.Backend;
import replacement.gate.GateServer;
import replacement.quote.QuoteServer;
import replacement.trading.SoapServer;
import replacement.trading.TfsServer;
import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/**
 * Every replacement the app's jobs use, each on a free localhost port, linked as the app links them: the backend
 * hands out the quote socket and the gate (its server config) and the trading servers (the brokers' server lists,
 * /serverlist/&lt;key&gt;.txt); the trading servers (one port per dialect, TFS, SOAP) share one store, whose
 * simulated account takes the backend's sessions. Start and the tests start them here and stop them with stop().
 */
public class Replacements {

    /** The trading server's dialects, one port each (replacement.trading.Dialect&lt;name&gt;). */
    static final String[] DIALECTS = {"A", "B", "BM", "C", "D", "DG", "T"};

    public final Backend backend;
    public final QuoteServer quote;
    public final GateServer gate;
    public final TradingStore store;
    public final TradingServer trading;
    public final TfsServer tfs;
    public final SoapServer soap;

    public Replacements() throws Exception {
        // The backend starts first, because every other server's address is recorded in it.
        backend = new Backend().start();
        quote = new QuoteServer(new File("stubs/data"));
        backend.rdsServer = "127.0.0.1:" + quote.start();
        gate = new GateServer().start();
        backend.gateServer = "127.0.0.1:" + gate.port();
        store = TradingStore.load("stubs/data/trading/accounts.txt");
        // The method reference captures the map that backend.sessions holds right now. Assigning a
        // new map to that field later would not reach the store.
        store.sessions = backend.sessions::get;
        trading = new TradingServer(store);
        // One TradingServer listens on a separate port for each dialect. Each entry stores the
        // host and that port as text.
        for (String d : DIALECTS) backend.tradingServers.put(d, new String[] {"127.0.0.1", String.valueOf(trading.start(d))});
        tfs = new TfsServer(store);
        int port = tfs.start();
        // TFS and SOAP keep a full URL in slot 0 and repeat the port in slot 1, so trading()
        // returns "url:port".
        backend.tradingServers.put("TFS", new String[] {"http://127.0.0.1:" + port + "/portal/stt/", String.valueOf(port)});
        soap = new SoapServer(store);
        port = soap.start();
        backend.tradingServers.put("SOAP", new String[] {"https://127.0.0.1:" + port + "/ETradeWS/ETradeWS.svc", String.valueOf(port)});
    }

    /** A trading replacement's address as a broker client takes it ("127.0.0.1:port"; "url:port" for TFS, SOAP). */
    public String trading(String name) {
        // An unknown name gives null here and throws.
        String[] at = backend.tradingServers.get(name);
        return at[0] + ":" + at[1];
    }

    /** Writes the app's saved server setting (what JYBActivity loads): every host is the backend. */
    public Replacements writeSetting(Context c) {
        writeSetting(c, backend);
        return this;
    }

    /**
     * The saved server setting pointed at a backend, its quote socket and gate. Each test is a new process:
     * BaseActivity's statics and the trade server lists, which the last test's app filled, start as the app's own.
     */
    public static void writeSetting(Context c, Backend b) {
        BaseActivity.mSharePreferenceUtil = null;
        BaseActivity.loginInfo = MarketUserManager.loginInfo;
        TraderHelpUtil.ThridServerList = new ArrayList<ServerInfo>();
        TraderHelpUtil.tradeServerList = new ArrayList<ServerInfo>();
        TraderHelpUtil.view_page_index = 0;
        SharePreferenceUtil s = new SharePreferenceUtil(c);
        // The price, news, F10 and jyq hosts are all the backend. The gate and quote addresses are
        // the ones recorded when this object was built.
        s.setPriceServer(b.url());
        s.setNewsServer(b.url());
        s.setF10Server(b.url());
        s.setjyqServer(b.url());
        s.setGateServer(b.gateServer);
        s.setRdsServer(b.rdsServer);
    }

    /**
     * For a test that opens a screen without the launcher: the setting written and loaded as JYBActivity loads it
     * (the games host, which only the server config names, as that config gives it).
     */
    public Replacements apply(Context c) {
        SharePreferenceUtil s = new SharePreferenceUtil(c);
        writeSetting(c);
        // The reads come after writeSetting, so they return the values just written.
        Constants.PRICE_SERVER = s.getPriceServer();
        Constants.NEWS_SERVER = s.getNewsServer();
        Constants.F10_SERVER = s.getF10Server();
        Constants.JYQ_SERVER = s.getjyqServer();
        Constants.GATE_SERVER = s.getGateServer();
        Constants.RDS_SERVER = s.getRdsServer();
        Constants.GATE_GET_SERVER = backend.url();
        // This runs last, after every server constant above has been set.
        Constants.init_url();
        return this;
    }

    /**
     * Servers stop in the reverse order of starting, so the backend goes last.
     */
    public void stop() {
        soap.stop();
        tfs.stop();
        trading.stop();
        gate.stop();
        quote.stop();
        backend.stop();
    }
}

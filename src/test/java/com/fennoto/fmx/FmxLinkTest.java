package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fennoto.AppConfig;
import com.fennoto.fmx.data.LoginResponse;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.net.ResponseFactory;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServerInfo;

import replacement.trading.TradingServer;
import replacement.trading.TradingStore;

/** The FMX link (dialect A) against the trading server's replacement: login and its pushes. */
@RunWith(RobolectricTestRunner.class)
public class FmxLinkTest {
	private TradingServer server;

	@Before
	public void up() throws Exception {
		server = new TradingServer(TradingStore.load("stubs/data/trading/accounts.txt"));
		ServerInfo info = new ServerInfo();
		info.serverName = "FMX";
		info.serverIp = "127.0.0.1";
		info.serverPort = server.start("A");
		TraderHelpUtil.tradeServerList = new ArrayList<ServerInfo>();
		TraderHelpUtil.tradeServerList.add(info);
		TraderHelpUtil.serverIndex = 0;
		ResponseFactory.instance = null;
	}

	@After
	public void down() {
		ResponseFactory.getInstance(0).createBaseParams();
		server.stop();
	}

	private static LoginResponse login(String user, String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userID", user);
		params.put("userPWD", password);
		return DataConverter.convert(ResponseFactory.getInstance(0).buildRequest(params), LoginResponse.class);
	}

	@Test
	public void loginGetsTheAccountItsFundsAndFees() {
		LoginResponse ok = login("80001", "123456");
		assertEquals("1", ok.code);
		assertEquals("陈大文", AppConfig.loginResponse.accountNo);
		assertEquals("0.25", AppConfig.FeeSettings.hkCommissionRate);
		assertEquals("0.027", AppConfig.FeeSettings.hkLevyRate);
		assertEquals("100000.00", AppConfig.fundsData.items.get(0).cashBalance);
		assertTrue(AppConfig.positionData.positions.size() == 2);
	}

	@Test
	public void aWrongPasswordIsRefused() {
		LoginResponse bad = login("80001", "000000");
		assertTrue(!"1".equals(bad.code));
	}
}

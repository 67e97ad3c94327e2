/*
 * Drives the link layer alone, with no screen, against the dialect-A trading server. up points the
 * app's static server list at that server. login sends userID and userPWD through ResponseFactory
 * and converts the reply. The assertions read the funds, fees and positions that the login leaves
 * in AppConfig's statics. The tests also check that the receive loop in RsaSocketConn ends once
 * the server closes the connection.
 */
package com.fennoto.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.fennoto.fmx.protocol.RsaSocketConn;
import com.velverio.iqdii.Replacements;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServerInfo;

/** The FMX link (dialect A) against the trading server's replacement: login and its pushes. */
@RunWith(RobolectricTestRunner.class)
public class FmxLinkTest {
	private Replacements servers;

	@Before
	public void up() throws Exception {
		servers = new Replacements();
		// the link alone, no screen: the server entry is the dialect-A replacement's address as FMX's list names it
		String[] at = servers.backend.tradingServers.get("A");
		ServerInfo info = new ServerInfo();
		info.serverName = "FMX";
		info.serverIp = at[0];
		info.serverPort = Integer.parseInt(at[1]);
		// A fresh one-entry list with index 0 makes the link connect to this server and no other.
		TraderHelpUtil.tradeServerList = new ArrayList<ServerInfo>();
		TraderHelpUtil.tradeServerList.add(info);
		TraderHelpUtil.serverIndex = 0;
		// Clearing the singleton makes getInstance build a new one, so a link from an earlier test
		// is not reused.
		ResponseFactory.instance = null;
	}

	@After
	public void down() {
		ResponseFactory.getInstance(0).createBaseParams();
		servers.stop();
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
		// A code of "1" marks an accepted login, and the refusal test only checks that the code is
		// something else.
		assertEquals("1", ok.code);
		assertEquals("陈大文", AppConfig.loginResponse.accountNo);
		assertEquals("0.25", AppConfig.FeeSettings.hkCommissionRate);
		assertEquals("0.027", AppConfig.FeeSettings.hkLevyRate);
		assertEquals("100000.00", AppConfig.fundsData.items.get(0).cashBalance);
		assertTrue(AppConfig.positionData.positions.size() == 2);
	}

	@Test
	public void theReceiveLoopEndsWhenTheServerClosesTheLink() throws Exception {
		assertEquals("1", login("80001", "123456").code);
		servers.trading.stop(); // the server closes the link first
		// Polls every 50 ms for up to 10 s. The assertion below fails if the loop is still running
		// after that.
		for (long end = System.currentTimeMillis() + 10000; receiving() && System.currentTimeMillis() < end;)
			Thread.sleep(50);
		assertFalse("the link's receive loop ends at the end of the stream", receiving());
	}

	/** Whether a link's receive loop (RsaSocketConn.run) runs in any thread. */
	private static boolean receiving() {
		// Scans a snapshot of every live thread's stack for a frame in RsaSocketConn.run, so it
		// finds the loop whichever thread runs it.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement f : stack)
				if (f.getClassName().equals(RsaSocketConn.class.getName()) && f.getMethodName().equals("run")) return true;
		return false;
	}

	@Test
	public void aWrongPasswordIsRefused() {
		LoginResponse bad = login("80001", "000000");
		assertTrue(!"1".equals(bad.code));
	}
}

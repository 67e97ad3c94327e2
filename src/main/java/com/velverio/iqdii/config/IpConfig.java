/*
 * Keeps the addresses of the backend servers and copies them into the matching Constants fields.
 * getIpConfig asks config servers for a server list at /jybapp/other/servers and returns the first
 * reply whose result is 1. changeIp applies such a reply; restoreDefault puts the built-in values
 * back. Both end by calling Constants.init_url and are synchronized on the class, so they cannot
 * interleave. getServerSpeed asks one server for its load figure.
 */
package com.velverio.iqdii.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;
import com.velverio.iqdii.datamanager.bean.ResGetServerSpeed;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;

public class IpConfig {

	// 价格服务器
	private static String price_server = "http://data.example";
	// 新闻服务器
	private static String news_server = "http://news.example";
	// 财务服务器
	private static String f10_server = "http://data.example";
	// 交易圈服务器
	private static String jyq_server = "http://news.example";
	// rds服务器
	private static String rds_server = "203.0.113.29:7709";
	// gate服务器
	private static String gate_server = "203.0.113.29:8200";
	// Games服务器
	private static String games_server = "http://play.example/api";
	// 更新配置的服务器
	private static String[] main_svr = { "http://backup.example",
			"http://data.example" };

	private static String cur_main_svr = "http://data.example";
	private static int index_svr = -1;

	private static Integer err_count = 0;
	/**
	 * volatile makes a write to this flag visible to other threads without locking.
	 */
	private static volatile boolean changing = false;

	public static void initIp() {
	}

	/**
	 * 刷新ip列表
	 * 
	 * @param config
	 */
	private synchronized static void changeIp(ResGetServerCofig config) {
		// Values are copied as given, so a null field in the reply becomes a null server here and
		// in Constants.
		price_server = config.getPrice_server();
		news_server = config.getNews_server();
		f10_server = config.getF10_server();
		jyq_server = config.getJyq_server();
		rds_server = config.getRds_server();
		gate_server = config.getGate_server();
		games_server = config.getGames_server();
		Constants.PRICE_SERVER = price_server;
		Constants.NEWS_SERVER = news_server;
		Constants.F10_SERVER = f10_server;
		Constants.JYQ_SERVER = jyq_server;
		Constants.RDS_SERVER = rds_server;
		Constants.GATE_SERVER = gate_server;
		Constants.GAMES_SERVER = games_server;
		// Called after every Constants server field is assigned, so it sees the complete new set.
		Constants.init_url();
	}

	/**
	 * 恢复默认服务器配置
	 * 
	 */
	private synchronized static void restoreDefault() {
		price_server = "http://data.example";
		news_server = "http://news.example";
		f10_server = "http://data.example";
		jyq_server = "http://news.example";
		gate_server = "203.0.113.29:8200";
		rds_server = "203.0.113.29:7709";
		games_server = "http://play.example/api";
		// Unlike changeIp, this also rebuilds main_svr and resets cur_main_svr and index_svr.
		main_svr = new String[] { "http://data.example",
				"http://backup.example" };
		cur_main_svr = "http://data.example";
		index_svr = -1;
		Constants.PRICE_SERVER = price_server;
		Constants.NEWS_SERVER = news_server;
		Constants.F10_SERVER = f10_server;
		Constants.JYQ_SERVER = jyq_server;
		Constants.RDS_SERVER = rds_server;
		Constants.GATE_SERVER = gate_server;
		Constants.GAMES_SERVER = games_server;
		Constants.init_url();
	}

	/**
	 * 获取ip地址
	 * 
	 * @param index 初始索引
	 * @return
	 */
	private static Msg<ResGetServerCofig> getIpConfig(int index) {
		// Servers before index are skipped, e.g. index 1 with two entries queries only the second.
		// A failed request, unparsable body or result other than 1 moves on to the next server;
		// null means none answered with 1.
		for (int i = index; i < main_svr.length; i++) {
			String getServer = main_svr[i] + "/jybapp/other/servers";
			String result = HttpUtil.get(getServer);
			IQDIILog.e("app-IpConfig-getIpConfig", "" + result);
			try {
				// Gson returns null for a null body, so msg.getResult() throws and the empty catch
				// moves on to the next server.
				Msg<ResGetServerCofig> msg = (Msg<ResGetServerCofig>) new Gson()
						.fromJson(result,
								new TypeToken<Msg<ResGetServerCofig>>() {
								}.getType());
				if (msg.getResult() == 1) {
					return msg;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Single-server form of the same request and parsing; returns null on any failure.
	 */
	public static Msg<ResGetServerCofig> getIpConfig(String url) {
		String getServer = url + "/jybapp/other/servers";
		String result = HttpUtil.get(getServer);
		IQDIILog.e("app-IpConfig-getIpConfig", "" + result);
		try {
			Msg<ResGetServerCofig> msg = (Msg<ResGetServerCofig>) new Gson()
					.fromJson(result,
							new TypeToken<Msg<ResGetServerCofig>>() {
							}.getType());
			if (msg.getResult() == 1) {
				return msg;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获得服务器的响应速度
	 * 
	 * @param url
	 * @return
	 */
	public static double getServerSpeed(String url) {
		// The server URL serves both as host and as the ServerType query value; uid and session
		// are sent empty.
		String getServerSpeedUrl = url
				+ "/jybapp/other/testsvr_speed?uid=&session=&ServerType="
				+ url;
		String result = HttpUtil.get(getServerSpeedUrl);
		IQDIILog.e("app-IpConfig-getServerSpeed", "" + result);
		try {
			Msg<ResGetServerSpeed> msg = (Msg<ResGetServerSpeed>) new Gson()
					.fromJson(result,
							new TypeToken<Msg<ResGetServerSpeed>>() {
							}.getType());
			// Returns the fuzai value converted to double. -1 signals a failed request, bad body,
			// result not 1, missing payload or failed conversion.
			if (msg.getResult() == 1 && msg.getT() != null) {
				return Double.valueOf(msg.getT().getFuzai());
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * 网络请求错误
	 */
	public static void reportError() {
	}
}

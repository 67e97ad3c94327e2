/*
 * Reads and changes a user's news channel subscriptions and looks up hot and matching channels
 * over HTTP. Every server reply is parsed with Gson into a Msg wrapper whose result code 1 means
 * success. For the three subscription calls, an "anonymity" login type skips the server and works
 * on the static userChannels list in MarketUserManager, though the URL is still built and logged
 * first. Failed replies throw an Exception carrying the server message, except in searchChannels,
 * which returns an empty list instead.
 */
package com.velverio.iqdii.news.logic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.bean.HotNewsChannels;
import com.velverio.iqdii.datamanager.bean.NewsChannel;
import com.velverio.iqdii.datamanager.bean.ReqGetHotChannel;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqSearchChannel;
import com.velverio.iqdii.datamanager.bean.ResGetSearchChannel;
import com.velverio.iqdii.datamanager.bean.Tag;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.news.bean.ReqAddChannel;
import com.velverio.iqdii.news.bean.ReqCancelChannel;
import com.velverio.iqdii.news.bean.ResAddChannel;
import com.velverio.iqdii.news.bean.ResGetUserChannel;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ChannelManager {


	/***获取热门频道。
	 * @throws Exception 服务器返回失败时抛出
	 */

	public static HotNewsChannels getHotNewsChannels(String category, String display, CommonParams cp) throws Exception {

		// Returns the payload as parsed, which can be null if a success reply carries none; any
		// result code other than 1 throws.
		HotNewsChannels result = null;
		ReqGetHotChannel reqGetHotChannel = new ReqGetHotChannel(cp, category, display);
		String requestUrl = HttpUtil.toUrl(Constants.NEWS_SERVER + "/jybapp/news/hot_channels", reqGetHotChannel);
		IQDIILog.e("获取热门频道  url", requestUrl);
		String json = HttpUtil.get(requestUrl);
		IQDIILog.e("获取热门频道  result", json);
		Gson gson = new Gson();
		// The TypeToken subclass keeps the generic argument at runtime so Gson builds a Msg of
		// HotNewsChannels rather than a raw Msg.
		Msg<HotNewsChannels> msg = gson.fromJson(json, new HotChannelResultType().getType());
		if (msg.getResult() == 1) {
			result = msg.getT();
		} else {
			throw new Exception(msg.getMsg());
		}
		return result;
	}


	/***获取用户订阅的频道，游客使用本地列表。
	 * @throws Exception 服务器返回失败时抛出
	 */
	public static ArrayList<UserChannel> getSubChannel(ReqParams rp) throws Exception {
		ArrayList<UserChannel> channels = null;
		String url = Constants.NEWS_SERVER + "/jybapp/news/user/subscriptions";
		url = HttpUtil.toUrl(url, rp);
		IQDIILog.e("获取用户订阅频道 url", url);
		if (MarketUserManager.loginInfo.userType.equals("anonymity")) {
			// Returns the static list itself, so a caller that edits it changes the guest
			// subscriptions held in MarketUserManager.
			channels = getSubChannelAnnoymous();
		} else {
			String json = HttpUtil.get(url);
			IQDIILog.e("获取用户订阅频道 url result", json);
			Gson gson = new Gson();
			Msg<ResGetUserChannel> msg = gson.fromJson(json, new UserChannelResultType().getType());
			if (msg.getResult() == 1) {
				// A success reply with no payload or no list yields an empty list rather than
				// null.
				if (msg.getT() != null && msg.getT().list != null) {
					channels = msg.getT().list;
				} else {
					channels = new ArrayList<UserChannel>();
				}
			} else {
				throw new Exception(msg.getMsg());
			}
		}
		return channels;
	}

	private static ArrayList<UserChannel> getSubChannelAnnoymous() {
		if (MarketUserManager.userChannels == null) {
			// Created on first use so later reads and removals have a list to work on.
			MarketUserManager.userChannels = new ArrayList<UserChannel>();
		}
		return MarketUserManager.userChannels;
	}

	/***订阅频道。
	 * @throws Exception 服务器返回失败时抛出
	 */
	public static ArrayList<UserChannel> subChannel(NewsChannel nc, String language, ReqParams rp) throws Exception {
		ArrayList<UserChannel> channels = new ArrayList<UserChannel>();
		String url = Constants.NEWS_SERVER + "/jybapp/news/user/add_subscription";
		url = HttpUtil.toUrl(url, rp);
		IQDIILog.e("订阅频道 url", url);
		if (MarketUserManager.loginInfo.userType.equals("anonymity")) {
			// For guests the result holds only the one channel just chosen; this path does not add
			// it to MarketUserManager.userChannels.
			channels = subChannelAnnoymous(nc);
		} else {
			String json = HttpUtil.postJosn(url, new ReqAddChannel(MarketUserManager.loginInfo.uid, nc.cid, language));
			IQDIILog.e("订阅频道 url result", json);
			Gson gson = new Gson();
			Msg<ResAddChannel> msg = gson.fromJson(json, new AddChannelResultType().getType());
			if (msg.getResult() == 1) {
				if (msg.getT() == null) {
					channels = new ArrayList<UserChannel>();
				} else {
					// Here a payload whose list is null returns null, not an empty list.
					channels = msg.getT().list;
				}
			} else {
				throw new Exception(msg.getMsg());
			}
		}
		return channels;
	}

	private static ArrayList<UserChannel> subChannelAnnoymous(NewsChannel nc) {
		ArrayList<UserChannel> channels = new ArrayList<UserChannel>();
		// Wraps the chosen channel's cid, title and image in a one-element list, with an empty
		// string as the fourth value.
		channels.add(new UserChannel(nc.cid, nc.title, nc.img, ""));
		return channels;
	}

	private void subChannelAnnoymous() {
	}


	/**取消订阅频道.
	 * @param cid    要取消订阅的频道cid
	 * @throws Exception 服务器返回失败时抛出
	 */
	public static boolean cancelChannel(String cid, ReqParams rp) throws Exception {
		boolean result = false;
		String url = Constants.NEWS_SERVER + "/jybapp/news/user/rmv_subscription";
		url = HttpUtil.toUrl(url, rp);
		IQDIILog.e("取消订阅频道 url", url);
		if (MarketUserManager.loginInfo.userType.equals("anonymity")) {
			// The guest path returns true whether or not the cid was found.
			result = cancelChannelAnnoymous(cid);
		} else {
			String json = HttpUtil.postJosn(url, new ReqCancelChannel(MarketUserManager.loginInfo.uid, cid));
			IQDIILog.e("取消订阅频道 url result", json);
			Gson gson = new Gson();
			// Parsed as a raw Msg because only the result code and message are read.
			Msg msg = gson.fromJson(json, Msg.class);
			if (msg.getResult() == 1) {
				result = true;
			} else {
				throw new Exception(msg.getMsg());
			}
		}
		return result;
	}

	private static boolean cancelChannelAnnoymous(String cid) {
		boolean result = true;
		// The break after the first match means one entry at most is removed per call, and the
		// loop never runs on with shifted indexes after a removal.
		for (int i = 0; i < MarketUserManager.userChannels.size(); i++) {
			if (cid.equals(MarketUserManager.userChannels.get(i).cid)) {
				MarketUserManager.userChannels.remove(i);
				break;
			}
		}
		return result;
	}

	/**搜索全部的频道
	 * @param search_txt   搜索的内容
	 * @return
	 */
	public static ArrayList<NewsChannel> searchChannels(String search_txt, String market, String drip, CommonParams cp) {
		ArrayList<NewsChannel> result = new ArrayList<NewsChannel>();
		String encodetxt = search_txt;
		try {
			// URLEncoder turns e.g. "a b" into "a+b"; if UTF-8 were unsupported the raw text would
			// be sent.
			encodetxt = URLEncoder.encode(search_txt, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ReqSearchChannel reqSearchChannel = new ReqSearchChannel(cp, encodetxt, drip, market);
		String requestUrl = HttpUtil.toUrl(Constants.NEWS_SERVER + "/jybapp/news/search_channel", reqSearchChannel);
		IQDIILog.e("查找频道  url", requestUrl);

		String json = HttpUtil.get(requestUrl);
		IQDIILog.e("查找频道  result", json);

		Gson gson = new Gson();
		Msg<ResGetSearchChannel> msg = gson.fromJson(json, new SearchChannelResultType().getType());
		// A result code other than 1 throws nothing here; the method returns the empty list made
		// above.
		if (msg.getResult() == 1) {
			if (msg.getT() != null && msg.getT().list != null) {
				// Uses the reply's own list object, so the tags below are appended to it.
				result = msg.getT().list;
			}
			// 标签也作为频道加入结果
			if (msg.getT() != null && msg.getT().taglist != null) {
				for (Tag t : msg.getT().taglist) {
					// Each tag becomes a channel built from its tid and title only.
					result.add(new NewsChannel(t.getTid(), t.getTitle()));
				}
			}
		}
		return result;
	}


	/**
	 * Each named TypeToken subclass captures one reply shape's full generic type for Gson.
	 */
	private static class HotChannelResultType extends TypeToken<Msg<HotNewsChannels>> {
	}

	private static class UserChannelResultType extends TypeToken<Msg<ResGetUserChannel>> {
	}

	private static class AddChannelResultType extends TypeToken<Msg<ResAddChannel>> {
	}

	private static class SearchChannelResultType extends TypeToken<Msg<ResGetSearchChannel>> {
	}

}

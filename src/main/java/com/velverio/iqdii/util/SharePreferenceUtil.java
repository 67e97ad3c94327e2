/*
 * Wraps one private SharedPreferences store named IQDIISHAREPREFERENCES behind typed getters and
 * setters for app flags, display settings, server addresses, version info, per-user records and a
 * stock-code configuration. The named setters stage into one Editor created in the constructor and
 * commit at once. The generic setBoolean, setInt and setString open a fresh editor on each call.
 * Every getter reads straight from the store with a fixed default. Several records (logged uids,
 * disclaimer readers, read news ids) are built by appending "||"-prefixed entries and checked with
 * substring search, and the hgt entry holds JSON that getHGTObj parses and isHGTCode scans.
 */
package com.velverio.iqdii.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.constant.TraderHelpUtil.HqAccountType;
import com.velverio.iqdii.datamanager.bean.ResGetHGT;
import com.velverio.iqdii.login.MarketUserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lint's CommitPrefEdits check is suppressed because the editor is opened once in the constructor
 * and committed later in each setter, not in the same method that opened it.
 */
@SuppressLint("CommitPrefEdits")
public class SharePreferenceUtil {
	public final static String FLAG_REMEMBER_ACCOUNT = "remenber_account";
	public final static String FLAG_MARKET_USER_LOGININFO = "market_user_logininfo";
	public final static String FLAG_HISTORY_BROKER = "history_broker";

	public final static String FLAG_MARKET_TYPE_WITH_UID = "market_type_with_uid";
	public final static String FLAG_USER_CHANNEL_WITH_UID = "user_channel_with_uid";

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	public SharePreferenceUtil(Context context) {
		// MODE_PRIVATE limits the file to this app, and every instance built from any context
		// opens the same named store, so values written through one instance are read by all.
		this.sp = context.getSharedPreferences("IQDIISHAREPREFERENCES",
				Context.MODE_PRIVATE);
		// One editor is kept for the object's life, and a put staged by one named setter is
		// written by the next commit from any named setter of this instance.
		editor = sp.edit();
	}

	/**
	 * Appends "||" + uid unless already found, then commits even when nothing changed; starting
	 * empty, uids a1 then b2 give "||a1||b2".
	 */
	public void setLogeUID(String uid) {
		String str = this.getLogeUID();
		// contains is a plain substring test over the whole string, not a per-entry match, so a
		// uid that occurs inside a longer stored one counts as already present.
		if (!str.contains(uid)) {
			str += "||" + uid;
		}
		editor.putString("setLogeUID", str);
		editor.commit();
	}

	public String getLogeUID() {
		return sp.getString("setLogeUID", "");
	}

	public void setCommUser(String user) {
		editor.putString("commUser", user);
		editor.commit();
	}

	public String getCommUser() {
		return sp.getString("commUser", "");
	}

	public void setAnonyUser(String user) {
		editor.putString("anonyUser", user);
		editor.commit();
	}

	public String getAnonyUser() {
		return sp.getString("anonyUser", "");
	}

	public boolean isFristTimeUser(String user) {

		// The user string itself is the key, so a user never written reads as true.
		return sp.getBoolean(user, true);
	}

	public void setFristTimeUser(String user, boolean status) {
		editor.putBoolean(user, status);
		editor.commit();
	}

	/**
	 * 设置是否第一次进入应用的标志
	 * 
	 * @param status
	 */
	public void setFristTime(boolean status) {
		editor.putBoolean("fristTime", status);
		editor.commit();
	}

	/**
	 * 获取是否第一次进入应用标志位状态，默认true
	 */
	public boolean isFristTime() {
		return sp.getBoolean("fristTime", true);
	}

	/**
	 * 设置是否第一次显示的标志
	 * 
	 * @param status
	 */
	public void setFristTimeShow(boolean status) {
		editor.putBoolean("fristTimeShow", status);
		editor.commit();
	}

	/**
	 * 获取是否第一次显示的标志位状态，默认true
	 */
	public boolean isFristTimeShow() {
		return sp.getBoolean("fristTimeShow", true);
	}

	/**
	 * 设置是否第一次显示的标志（第二个）
	 * 
	 * @param status
	 */
	public void setFristTimeShow2(boolean status) {
		editor.putBoolean("fristTimeShow2", status);
		editor.commit();
	}

	/**
	 * 获取是否第一次显示的标志位状态（第二个），默认true
	 */
	public boolean isFristTimeShow2() {
		return sp.getBoolean("fristTimeShow2", true);
	}

	/**
	 * 设置是否第一次显示大图的标志
	 * 
	 * @param status
	 */
	public void setFristTimeShowBigChart(boolean status) {
		editor.putBoolean("fristTimeShowBigChart", status);
		editor.commit();
	}

	/**
	 * 获取是否第一次显示大图的标志位状态，默认true
	 */
	public boolean isFristTimeShowBigChart() {
		return sp.getBoolean("fristTimeShowBigChart", true);
	}

	public void setCurrentTheme(int theme) {
		editor.putInt("CURRENTTHEME", theme);
		editor.commit();
	}

	public int getCurrentTheme() {
		// An unset theme reads as 0.
		return sp.getInt("CURRENTTHEME", 0);
	}

	/**
	 * 存取字体大小
	 * 
	 * @param size
	 */
	public void setCurrentFontSize(int size) {
		editor.putInt("currentFontSize", size);
		editor.commit();
	}

	public int getCurrentFontSize() {
		// An unset font size reads as 14.
		return sp.getInt("currentFontSize", 14);
	}

	/**
	 * 上次市场形态
	 * 
	 * @param market
	 */
	public void setCurrentMarketStyle(int market) {
		editor.putInt("CURRENTMARKETSTYLE", market);
		editor.commit();
	}

	public int getCurrentMarketStyle() {
		// An unset market style reads as 1.
		return sp.getInt("CURRENTMARKETSTYLE", 1);
	}

	/**
	 * 刷新率
	 * 
	 * @param refreshRate
	 */
	public void setRefreshRate(int refreshRate) {
		editor.putInt("REFRESH_RATE", refreshRate);
		editor.commit();
	}

	public int getRefreshRate() {
		// An unset refresh rate reads as 5, the same default as the wifi rate below.
		return sp.getInt("REFRESH_RATE", 5);
	}

	/**
	 * wifi下的刷新率
	 * 
	 * @param refreshRate
	 */
	public void setWifiRefreshRate(int refreshRate) {
		editor.putInt("WIFI_REFRESH_RATE", refreshRate);
		editor.commit();
	}

	public int getWifiRefreshRate() {
		return sp.getInt("WIFI_REFRESH_RATE", 5);
	}

	/**
	 * 版本号
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		editor.putString("VERSION", version);
		editor.commit();
	}

	public String getVersion() {
		return sp.getString("VERSION", "");
	}

	/**
	 * 提示更新
	 * 
	 * @param state
	 */
	public void setVersionUpdate(String state) {
		editor.putString("VERSION_UPDATE", state);
		editor.commit();
	}

	public String getVersionUpdate() {
		return sp.getString("VERSION_UPDATE", "");
	}

	/**
	 * 版本更新信息
	 * 
	 * @param info
	 */
	public void setVersionUpdateInfo(String info) {
		editor.putString("VERSION_UPDATE_INFO", info);
		editor.commit();
	}

	public String getVersionUpdateInfo() {
		return sp.getString("VERSION_UPDATE_INFO", "");
	}

	public void setService(String service) {
		editor.putString("service", service);
		editor.commit();
	}

	public String getService() {
		return sp.getString("service", "");
	}

	/**
	 * 收藏的新闻
	 */
	public void setCollectedNews(String user, ArrayList<String> collectNewsList) {
		String collectUser;
		// Each user's list is one Gson JSON array string under "NewsCollection" + user; a null
		// user concatenates to the literal text "null".
		collectUser = "NewsCollection" + user;
		editor.putString(collectUser, new Gson().toJson(collectNewsList));
		editor.commit();
	}

	public ArrayList<String> getCollectedNews(String user) {
		ArrayList<String> strs = new ArrayList<String>();
		String collectUser;
		collectUser = "NewsCollection" + user;
		// The default is the JSON of an empty list, "[]", so an unset user parses to an empty
		// ArrayList rather than null.
		String s = sp.getString(collectUser, new Gson().toJson(strs));
		// The TypeToken subclass keeps the ArrayList<String> element type, which a plain Class
		// argument would lose to erasure.
		strs = new Gson().fromJson(s, new TypeToken<ArrayList<String>>() {
		}.getType());
		return strs;
	}

	/**
	 * 好友未读消息数
	 * 
	 * @param count
	 */
	public void setFriendUnreadCount(int count) {
		editor.putInt("FRIEND_NEWS", count);
		editor.commit();
	}

	public int getFriendUnreadCount(String user) {
		return sp.getInt("FRIEND_NEWS", 0);
	}

	/***
	 * 当前交易ID
	 * 
	 * @param id
	 */
	public void setCurrentTradeID(String id) {
		editor.putString("currentTradeID", id);
		editor.commit();
	}

	public String getCurrentTradeID() {
		return sp.getString("currentTradeID", "");
	}

	/***
	 * 新闻服务器地址
	 * 
	 * @param server
	 */
	public void setNewsServer(String server) {
		editor.putString("news_server", server);
		editor.commit();
	}

	public String getNewsServer() {
		return sp.getString("news_server", "http://news-server.example");
	}
	
	public void setPriceServer(String server){
		editor.putString("price_server", server);
		editor.commit();
	}
	
	public String getPriceServer(){
		return sp.getString("price_server", "http://data-server.example");
	}
	
    public void setRdsServer(String server){
        editor.putString("rds_server", server);
        editor.commit();
    }
    
    
    public String getRdsServer(){
        // The default comes from Constants.DEFAULT_RDS_SERVER rather than a literal, as does the
        // gate server default below.
        return sp.getString("rds_server", Constants.DEFAULT_RDS_SERVER);
    }
    
    public void setPasswd(String server){
        editor.putString("passwd", server);
        editor.commit();
    }
    
    
    public String getPasswd(){
        return sp.getString("passwd", "");
    }
    
    
    public void setGateServer(String server){
    	editor.putString("gate_server", server);
    	editor.commit();
    }
    
    public String getGateServer(){
    	return sp.getString("gate_server", Constants.DEFAULT_GATE_SERVER);
    }
	
	public void setF10Server(String server){
		editor.putString("f10_server", server);
		editor.commit();
	}
	
	public String getF10Server(){
		return sp.getString("f10_server", "http://data-server.example");
	}
	
	public void setjyqServer(String server){
    	editor.putString("jyq_server", server);
    	editor.commit();
    }
    
    public String getjyqServer(){
    	return sp.getString("jyq_server", "http://news-server.example");
    }

	/*** 上次登录交易帐号 */
	public void setCurrentJYBLoginName(String name) {
		editor.putString("CurrentJYBLoginName", name);
		editor.commit();
	}

	public String getCurrentJYBLoginName() {
		return sp.getString("CurrentJYBLoginName", "");
	}

	public void setNeedInviteneed(int inviteneed) {
		editor.putInt("Inviteneed", inviteneed);
		editor.commit();
	}

	public int getNeedInviteneed() {
		return sp.getInt("Inviteneed", 0);
	}

	public void setReadNewsID(String id, String nid) {
		// Keeps one "||"-joined id list per nid, stored under "ReadNewsID_" + nid.
		String str = this.getReadNewsID(nid);
		// Same substring rule as setLogeUID: an id found anywhere inside the string is not
		// appended again.
		if (!str.contains(id)) {
			str += "||" + id;
		}
		// Past 1201 characters only the last 1200 are kept, dropping the oldest entries from the
		// front; a 1250-character string becomes substring(50, 1250). The cut counts characters,
		// so the kept text can start inside an entry.
		if (str.length() > 1201)
			str = str.substring(str.length() - 1200, str.length());

		editor.putString("ReadNewsID_" + nid, str);
		editor.commit();
	}

	public String getReadNewsID(String nid) {
		return sp.getString("ReadNewsID_" + nid, "");
	}

	/**
	 * Read channel news of uid, kept under "ReadTIMEID_" + uid as "||" + nid + "#" + time entries.
	 */
	public String getReadTIMEID(String uid) {
		return sp.getString("ReadTIMEID_" + uid, "");
	}

	public void setHasReadDisclaimer(String uid) {
		String str = getHasReadDisclaimer();
		// Same append-once pattern as setLogeUID, with all uids in one "HasReadDisclaimer" string.
		if (!str.contains(uid)) {
			str += "||" + uid;
		}
		editor.putString("HasReadDisclaimer", str);
		editor.commit();
	}

	public String getHasReadDisclaimer() {
		return sp.getString("HasReadDisclaimer", "");
	}

	/**
	 * 存放交易对应的股票帐号类型，规则：
	 * 
	 * 类型key：hqType_ + userId 类型value：realTime 为实时行情：TYPE_REALTIME
	 * delayTime 为延时行情：TYPE_DELAYTIME（TYPE_NON 也存为 delayTime）
	 * @param type
	 */
	public void setHqAccoutType(HqAccountType type, String userId) {
		String value = null;
		if (type == HqAccountType.TYPE_REALTIME) {
			value = "realTime";
		}else if(type == HqAccountType.TYPE_DELAYTIME){
			value = "delayTime";
		}else if(type == HqAccountType.TYPE_NON){
			// TYPE_NON is written as "delayTime", so reading it back yields TYPE_DELAYTIME, not
			// TYPE_NON.
			value = "delayTime";
		}
		
		editor.putString("hqType_" + userId, value);
		editor.commit();
	}
	
	/**
	 * 获取当前行情属于实时还是延时，默认延时
	 * 
	 * @param userid
	 */
	public HqAccountType getHqAccoutType(String userid) {
		String str = sp.getString("hqType_" + userid, "");
		// Anything other than "realTime", including the empty default for a user never written,
		// yields TYPE_DELAYTIME.
		HqAccountType accountType = HqAccountType.TYPE_DELAYTIME;
		if (str.equals("realTime")) {
			accountType = HqAccountType.TYPE_REALTIME;
		} else if (str.equals("delayTime")) {
			accountType = HqAccountType.TYPE_DELAYTIME;
		}
		return accountType;
	}

	public void setReadTradeLastLogin(String tradeId, String loginName) {
		editor.putString("real_trade_last_login" + tradeId, loginName);
		editor.commit();
	}

	public String getRealTradeLastLogin(String tradeId) {
		return sp.getString("real_trade_last_login" + tradeId, "");
	}
	
	/**
	 * 存放hgt配置JSON
	 * @param hgt
	 */
	public void setHGT(String hgt){
		editor.putString("hgt", hgt);
		editor.commit();
	}
	
	public void setGgt(String gt){
		editor.putString("ggt", gt);
		editor.commit();
	}
	
	public String getGgt() {
        return sp.getString("ggt", "");
    }
	/**
	 * 读取hgt配置JSON，未设置时返回空列表的默认配置
	 */
	public String getHGT() {
		return sp.getString("hgt", "{\"result\":1,\"msg\":\"\",\"data\":{\"ver\":\"20141017093000\",\"hgt\":[],\"ggt\":[]}}");
	}
	
	public Msg<ResGetHGT>  getHGTObj(){
		Msg<ResGetHGT>  msg = null;
		
		try {
			// The stored JSON is re-read and re-parsed on every call; any exception, such as
			// malformed JSON saved by setHGT, is swallowed and null is returned.
			msg =  (Msg<ResGetHGT>) new Gson().fromJson(getHGT(), new TypeToken<Msg<ResGetHGT>>() {
			}.getType());
		} catch (Exception e) {
			// 解析失败时返回null
		}
		
		return msg;
	}
	
	/**
	 * 判断代码是否在hgt或ggt列表中
	 * @param code
	 */
	public boolean isHGTCode(String code){
		
		// A null message or null payload gives false; otherwise the hgt list is scanned first,
		// then ggt, returning true on the first entry equal to code.
		Msg<ResGetHGT>  obj = getHGTObj();
		
		if(obj != null && obj.getT() != null){

			if(obj.getT().getHgt() != null){
				for(int i = 0; i<obj.getT().getHgt().size();i++){
					if(code.equals(obj.getT().getHgt().get(i))){
						return true;
					}
				}
			}
			
			if(obj.getT().getGgt() != null){
				for(int i = 0; i<obj.getT().getGgt().size();i++){
					if(code.equals(obj.getT().getGgt().get(i))){
						return true;
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * 读取boolean变量
	 * 
	 * @param key
	 *            键
	 * @param default_value
	 *            默认值
	 * @return boolean 返回值
	 */
	public boolean getBoolean(String key, boolean default_value) {
		return sp.getBoolean(key, default_value);
	}

	/**
	 * 存放boolean变量
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void setBoolean(String key, boolean value) {
		// Opens its own editor instead of the shared one, so this commit writes only this value
		// and does not flush puts still staged on the shared editor.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 存取int变量
	 * 
	 * @param key
	 *            键
	 * @param default_value
	 *            默认值
	 */
	public int getInt(String key, int default_value) {
		return sp.getInt(key, default_value);
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 存取String变量
	 * 
	 * @param key
	 * @param default_value
	 */
	public String getString(String key, String default_value) {
		return sp.getString(key, default_value);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 以JSON形式存放对象
	 * 
	 * @param key
	 * @param obj
	 */
	public void setObjectByJSON(String key, Object obj) {
		Gson g = new Gson();
		// Stored as a plain string, so getObjectByJSON or getString with the same key reads it
		// back.
		setString(key, g.toJson(obj));
	}

	public Object getObjectByJSON(String key, Object defaultValue, Type type) {
		Gson g = new Gson();
		// The default is serialized and then parsed, so the caller gets a freshly parsed object
		// even when the key is absent, never defaultValue itself; type must match the shape
		// setObjectByJSON stored.
		return g.fromJson(getString(key, g.toJson(defaultValue)), type);
	}

	/**
	 * 是否需要显示分享微博（当前登录用户的uid未记录过时需要显示）
	 */
	public boolean needShareWB() {
		// Reads the current login uid and returns true while setLogeUID has not recorded it, using
		// the same substring test over the "||"-joined string.
		return !this.getLogeUID().contains(MarketUserManager.loginInfo.uid);
	}

}

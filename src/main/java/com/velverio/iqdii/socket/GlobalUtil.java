/*
 * Holds app-wide mutable state as public static fields: language, login and trade status, server
 * lists, session buffers, traffic counters, colours and default stock keys. The methods read that
 * state. initStockMap and setLocale branch on language, and getStockColor maps a price direction
 * to a colour. getResStringID, getResourcesID and getStockColor resolve names against
 * applicationPackageName, so that field must be set before they are called. The static block fills
 * defaultStockKey once, at class load. Each call to initStockMap writes into defaultStockMap
 * without clearing it.
 */
package com.velverio.iqdii.socket;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.velverio.iqdii.datamanager.bean.ServerInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class GlobalUtil {
	public static final int ENGLISH = 0;
	public static final int SIMPLE_CHINESE= 1;
	public static final int TRADITIONAL_CHINESE = 2;
	/**
	 * The static initializer below reads this flag while it is still false, so later changes do
	 * not alter defaultStockKey; only initStockMap reads it at call time.
	 */
	public static boolean ISSHOWOTHERMARKET = false;
	public static boolean ISSHOWUSSTOCKMARKET;
	public static boolean isshowadv;
	public static boolean isshowqqprice;
	//保存券商代码的key 
	public static String currBrokerKey;
	
	private static String httpURL;
	//用来标识是否全局弹出输入密码框
	public static boolean marketortradelogin = false;
	
	public static double usTimeSpacing = 0;
	//是否退出应用
	public static boolean isExitApp = false;
	//交易最后一次操作时间 
	public static long afterActionTime;
	//延时报价标示
	public static boolean isDelayedService = false;
	
	public static String[] adrStockArray;
	//交易服务器地址列表
	public static List<ServerInfo> tradeServerList = new ArrayList<ServerInfo>();
	//行情地址列表
	public static List<ServerInfo> serverList = new ArrayList<ServerInfo>();

	public static String tradeLoginClassName;
	public static String tradeMarketTradeLoginImpl;
	public static String tradeMainClassName;
	public static String tradeProtocalClassName;
	public static String tradeBuyClassName;
	public static String tradeSaleClassName;
	public static String tradeChangeOrderClassName;
	public static int screenWidth = 0;
	public static String loginId;


	/**
	 * Both buffers have a fixed length set here, 33 and 86 bytes, and the shown code never resizes
	 * them.
	 */
	public static byte[] sessionId = new byte[33];
	public static byte[] userLoginInfo = new byte[86];

	public static int loginSucc = -1;
	/**
	 * Starts as SIMPLE_CHINESE. initStockMap and setLocale compare it against the three language
	 * constants above.
	 */
	public static int language = SIMPLE_CHINESE;
	//使用场景：0：行情；1：模拟交易；2：实盘；
	public static int usage = 0;
	public static int max_items = 30;
	public static int trade_items = 30;
	public static int interval_time = 30;

	public static int pushFlag = 1;

	public static long totalSendFlow = 0;
	public static long totalReceiveFlow = 0;
	public static long beginSystemTime = 0;
	public static Date clearSystemTime;
	
	public static String DATABASE_NAME = null;
	public static int DATABASE_VERSION;
	
	public static String softVersion;
	public static String softVersionUpdate;

	/**
	 * These are packed ARGB ints with full alpha: opaque red, green and white. In this file only
	 * otherColor is read, as the fallback in getStockColor.
	 */
	public static int upColor = 0xffff0000, downColor = 0xff00ff00, otherColor = 0xffffffff;
	
    public static List<String> stockHistory = new ArrayList<String>();//最近股票.
    
	public static boolean modelLock   = false;		//当前是否子模块的栏目锁定: 默认为false
	
	public static float[] timerGraphicsArray = new float[2];//闪烁图片
	
	//包名
	public static String applicationPackageName = null;
	/**
	 * 默认的股票
	 * B1A0001	上证指数代码
	 * A399001	深证指数代码
	 * A399300	沪深300代码
	 * */
	public static List<String> defaultStockKey = new ArrayList<String>();
	static{
		// Field initializers and static blocks run in textual order, so ISSHOWOTHERMARKET is still
		// false here and the list ends up holding only EHSI and EHIFC.
		if (ISSHOWOTHERMARKET) {
			defaultStockKey.add("B1A0001");
			defaultStockKey.add("A399001");
			defaultStockKey.add("A399300");
		}
		defaultStockKey.add("EHSI");
		defaultStockKey.add("EHIFC");
	}
	/** 定义默认的股票名称*/
	private static String contentStr;
	public static List<String> stockNames= new ArrayList<String>();
	public static HashMap<String, String> allStockMap = new HashMap<String, String>();
	public static LinkedHashMap<String, String> defaultStockMap = new LinkedHashMap<String, String>();

	/**
	 * Keys have the form "order|code" and values the form "digit|name". A repeated put on the same
	 * key replaces the value. Calling this again after a language change therefore swaps the names
	 * in place without adding duplicate entries. Any language value outside the three constants
	 * adds nothing.
	 */
	public static void initStockMap(){
		switch (language) {
		case ENGLISH:
			if(ISSHOWOTHERMARKET){
				defaultStockMap.put("01|B1A0001", "2|\u4e0a\u8bc1\u6307\u6570");
				defaultStockMap.put("02|A399001", "2|\u6df1\u8bc1\u6307\u6570");
				defaultStockMap.put("05|A399300", "2|\u6caa\u6df1300");
			}
			defaultStockMap.put("03|EHSI", "0|\u6052\u751f\u6307\u6570");
			defaultStockMap.put("04|EHIFC", "0|\u6052\u6307\u73b0\u6708\u8fde\u7eed");
			break;
		case SIMPLE_CHINESE:
			if(ISSHOWOTHERMARKET){
				defaultStockMap.put("01|B1A0001", "2|\u4e0a\u8bc1\u6307\u6570");
				defaultStockMap.put("02|A399001", "2|\u6df1\u8bc1\u6307\u6570");
				defaultStockMap.put("05|A399300", "2|\u6caa\u6df1300");
			}
			defaultStockMap.put("03|EHSI", "0|\u6052\u751f\u6307\u6570");
			defaultStockMap.put("04|EHIFC", "0|\u6052\u6307\u73b0\u6708\u8fde\u7eed");
			break;
		case TRADITIONAL_CHINESE:
			if(ISSHOWOTHERMARKET){
				defaultStockMap.put("01|B1A0001", "2|\u4e0a\u8b49\u6307\u6578");
				defaultStockMap.put("02|A399001", "2|\u6df1\u8b49\u6307\u6578");
				defaultStockMap.put("05|A399300", "2|\u6eec\u6df1300");
			}
			defaultStockMap.put("03|EHSI", "0|\u6052\u751f\u6307\u6578");
			defaultStockMap.put("04|EHIFC", "0|\u6052\u6307\u73fe\u6708\u9023\u7e8c");
			break;
		}
	}

	/**
	 * Only the first character decides the result. For example "EHSI" gives HKG and "A399001"
	 * gives SZB, and any unmatched letter also falls back to HKG. An empty key throws
	 * StringIndexOutOfBoundsException and a null key throws NullPointerException.
	 */
	public static String getMarketCode(String key){
		String mktMode = "";
		char startCode = key.charAt(0);
		switch (startCode) {
		case 'E':
			mktMode = "HKG";
			break;
		case 'N':
			mktMode = "USA";
			break;
		case 'A':
			mktMode = "SZB";
			break;
		case 'B':
			mktMode = "SHB";
			break;
		default:
			mktMode = "HKG";
			break;
		}
		return mktMode;
	}

	/**
	 * The two upOrDown modes swap red and green. With 0, trend 0 gives red and trend 1 gives
	 * green; with 1, trend 0 gives green and trend 1 gives red. Any other trend uses the white
	 * resource. Any other upOrDown returns the raw ARGB otherColor, not a looked-up resource.
	 */
	public static int getStockColor(Resources res, int upOrDown, int priceTrend) {
		int textColor = 0;
		if (upOrDown == 0) {
			if (priceTrend == 0)
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "red", "color"));
			else if (priceTrend == 1)
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "green", "color"));
			else
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "white", "color"));
		} else if (upOrDown == 1) {
			if (priceTrend == 0)
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "green", "color"));
			else if (priceTrend == 1)
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "red", "color"));
			else
				textColor = res.getColor(GlobalUtil.getResourcesID(res, "white", "color"));
		} else {
			textColor = otherColor;
		}
		return textColor;
	}

	public static final int MAX_AUTO_CONNECT_FAILED_TIMES = 3;
	
	public static boolean isLoginFromMainActivity = false;		// 区分是否已登录成功
	public static boolean isShutdownGuestDialogShow = false;
	public static boolean isNetErrDialogShow = false;			// 区分是否已显示网络断开的对话框
	public static int autoConnectFaildTimes = 0;

	public static boolean isMoreBroker = false;		// 区分是否还包括其他的券商

	public static boolean isTrade = false;		//　区分是否已登录交易
	
	/**
	 * 0未登陆
	 * 1登录成功
	 * 2登录失败
	 * 3登录失败－－其他
	 */
	public static int tradeLoginState = -1;

	public static String currBrokerPrefix;

	public static boolean pauseCheck = false;				// true:数据请求结束时区分活动状态,onPause..onResume，执行阻塞下一次查询. false:不启动onPause..onResume活动状态
	public static Dialog currDialog = null;		// 弹出对话框.

	/**
	 * 交易密码输入框提示框EditText,在输入框错误的时候需要重置
	 */
	private static EditText passEditText;

	// 存储交易密码
	public static String tradeLoginPWD;

	/** 记录点击行情菜单的盒子下标*/
	public static int clickPriceServiceSelectIndex = 0 ;

	/** 需要退出登录的超时时间 */
	public static long actionOutTime = 0;
	public static boolean actionIsBooleanOutTime = false;

	
	/**
	 * Returns the quoted text after "value=" in property. For example, property `a="x" b=1` with
	 * value "a" yields x. It yields "" when property is null, the key is absent, the text after
	 * "=" does not start with a quote, or the quoted text contains a CR or LF. If the closing
	 * quote is missing, indexOf gives -1 and substring throws.
	 */
	private static String getProperty(String property, String value){
		String result = "";
		String s1 = value+"=";
		if(property == null){
			result = "";
		}else{
			int index = property.indexOf(s1);
			if(index>=0){
				String field = property.substring(index+s1.length());
				if(field.startsWith("\"")){
					// 取两个引号之间的内容
					int start = index+s1.length()+1;
					index = property.indexOf("\"",start);
					field = property.substring(start, index);
					result = field;
					if(result!=null && (result.indexOf("\r")>=0||result.indexOf("\n")>=0)){
						result = "";
					}
				}else{
					result = "";
				}
			}
		}
		return result;
	}

	/**
	 * 得到组件的ID
	 * 
	 * */
	public static int getResStringID(ContextWrapper context,String id){
		return context.getResources().getIdentifier(
				id, "string", 
				 GlobalUtil.applicationPackageName);
	}

	/**
	 * 得到ID
	 */
	public static int getResourcesID(Resources res, String id, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers such
		// as getStockColor then pass 0 to getColor, which throws Resources.NotFoundException.
		int xxx = res.getIdentifier(id, type,
				 GlobalUtil.applicationPackageName);
		return xxx;
	}

	public static String searchMarketType = "";

	/**
	 * Slides only horizontally, since both y deltas are 0, over 300 ms. setFillAfter keeps the
	 * view at toXDelta once the animation ends instead of snapping back.
	 */
	public static Animation getTradeToolBarSelectAnimation(float fromXDelta, float toXDelta){
		Animation animation = new TranslateAnimation( 
				fromXDelta, toXDelta,
				0, 0 );// 这是在第1象限，x轴正向向右，y轴正向向下 
		animation.setFillAfter( true );
		animation.setDuration( 300 );//移动的时间
		return animation;
	}

	/**
	 * 通过反射设置dialog的mShowing状态
	 */
	private static void isShowDialog(final DialogInterface dialog, boolean isShowing){
		// The lookup only searches the direct superclass of the dialog's runtime class. If that
		// class does not declare mShowing, the exception is caught and printed and the flag is
		// left unchanged.
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isShowing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 为了统一设置中英切换的语言。
	 * @param resources 调用界面的resources对象。
	 */
	public static void setLocale(Resources resources) {
		// Starts from the JVM default locale, so a language value outside the three constants
		// leaves that default in place.
		Locale locale = Locale.getDefault();
		switch (GlobalUtil.language) {
			case ENGLISH:
				locale = Locale.ENGLISH;
				break;
			case SIMPLE_CHINESE:
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case TRADITIONAL_CHINESE:
				locale = Locale.TAIWAN;
				break;
			default:
				break;
		}
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;

		// Passing null display metrics applies only the configuration change, the new locale, to
		// this Resources instance.
		resources.updateConfiguration(configuration, null);
	}

	public static boolean isLogout = false;

	public static boolean isDialogShow = false;


}

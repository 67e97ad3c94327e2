/*
 * Static helpers for a trading client: number, date and time text formatting, price-tick and
 * percentage math, little-endian byte conversion, code-to-name lookups from resources,
 * network-error dialogs, and loading the trading server list. Beside the helpers sit mutable
 * globals shared across screens, such as the login-state flags, the broker prefix and the two
 * server lists. getServerInfo downloads a server list, or falls back to a resource array, then
 * cuts it into blocks with delBlank and getProperty and fills ThridServerList or tradeServerList
 * depending on view_page_index. Every name-based resource lookup goes through getResourcesID, so
 * applicationPackageName, and for broker-specific names currBrokerKey or currBrokerPrefix, must be
 * set before those helpers run.
 */
package com.velverio.iqdii.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.datamanager.bean.DelegateIphoneBean;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.TradeNumberUtil;
import com.velverio.iqdii.util.http1.HttpConn;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易内部处理类
 * 
 */
public class TraderHelpUtil {

	// 交易连接失败次数
	public static int autoConnectFaildTimes = 0;
	// 掉线后最多重试次数
	public static final int MAX_AUTO_CONNECT_FAILED_TIMES = 3;

	public static int tradeRepeatLoginState = -1;

	/**
	 * Both network dialogs set this back to -1, together with isLogout = true, on their exit
	 * paths, so -1 is the disconnected value other code can test.
	 */
	public static int tradeLoginState = -1;

	public static HqAccountType HQTYPE=HqAccountType.TYPE_NON;//当前用户的行情类型

	public static int serverIndex = 0;

	// 营业厅服务器地址列表
	public static List<ServerInfo> tradeServerList = new ArrayList<ServerInfo>();
	/**
	 * getServerInfo fills this list when view_page_index is 0 and tradeServerList otherwise. It
	 * assigns fresh list objects each time, so a caller that kept the old reference still sees the
	 * old entries.
	 */
	public static List<ServerInfo> ThridServerList = new ArrayList<ServerInfo>();

	public static boolean isTradePressed = false;

	/** 存储当前交易页面是个一个页面 */
	public static int view_page_index = 0;

	public static int Multi_currency_index = 0;

	/**
	 * getServerInfo replaces this text in the update URL before fetching it, so a URL that does
	 * not contain it is fetched unchanged.
	 */
	public static final String SERVERADDRESS = "http://config.broker.example/";
	public static final String SERVERADDRESS_BAK = "http://config-bak.broker.example/";
	/** 存储登录时经纪商的摸一个服务器IP与PORT */
	public static String ipAddPort;
	/** 存储登录时选着的经纪商的key与PREFIX */
	public static String currBrokerKey = "";
	/**
	 * A lower-case broker tag ending in an underscore, put in front of resource names such as
	 * trade_serverlist. getServerInfo and initDelegatePhontAtFirst set it from the
	 * REAL_BROKER_PREFIX entry, or from a default.
	 */
	public static String currBrokerPrefix;

	public static final String BIND_TYPE = "2601";

	public static int AccountFlag = 0;

	public static int AccountIndexFlag = 100;

	/************** local_data begin *************/
	public static final String FILENAME = "local_data";
	public static final String FIRST = "first";
	public static final String BROKER_NAME = "broker_name";
	public static final String SERVER_NAME = "server_name";
	public static final String BROKER_ICON = "broker_icon";
	public static final String BROKER_INDEX = "broker_index";
	public static String BROKER_KEY = "broker_key";
	public static String BROKER_PREFIX = "broker_prefix";
	public static final String FILENAME_REAL = "local_data_real";
	/**
	 * REAL_BROKER_KEY and REAL_BROKER_PREFIX are the entry names passed to
	 * FileReadAndWrite.readFiles. Unlike most names above they are not final, so reassigning one
	 * changes where the value is read from.
	 */
	public static String REAL_BROKER_KEY = "real_broker_key";
	public static String REAL_BROKER_PREFIX = "real_broker_prefix";
	public static final String SAVE_LOGINNAME = "save_loginname";

	/** 保存交易服务器地址 **/
	public static String ServerAddress = "http://config.broker.example/";

	/** 添加保存IP与PORT的名字 */
	public static String IP_PORT = "ip_port";

	/** 服务器地址索引 */
	public static String SERVICE_INDEX = "service_index";

	public static final int SERVER_TIME_OUT = 5000;

	/**
	 * When view_page_index is not 0, this picks the resource names ending in _uat, both for the
	 * update URL and for the fallback server array.
	 */
	public static boolean IS_UAT = false;

	public static String TSCI_IP = "203.0.113.29:8422";

	/** 主Activity */
	public static String tradeMainActivity;

	public static String tradeLoginFreeActivity;

	/** 交易登录分页 */
	public static String tradeLoginTabActivity;

	public static String tradePrepareOneActivity;

	public static String tradePrepareTwoActivity;

	public static String tradePrepareThreeActivity;

	public static String tradeSettingActivity;

	/** 作为防重复显示网络错误窗口 **/
	private static AlertDialog netErrDialog;

	/** 作为防重复显示网络设置窗口 **/
	private static AlertDialog netSettingDialog;

	public static boolean isLogout = true;
	/**
	 * isDialogShow is true from showNetSettingDialog until cancelNetSettingDialog runs. isLogout
	 * is set true by both dialogs.
	 */
	public static boolean isDialogShow = false;

	/**
	 * TYPE_NON is the starting value of HQTYPE.
	 */
	public enum HqAccountType {
		TYPE_REALTIME, TYPE_DELAYTIME, TYPE_NON
	}

	/**
	 * 去掉小数点及其后面的部分
	 */
	public static String backPoint(String str) {

		// Null or empty input gives "0". Otherwise the part from the last dot is cut off only when
		// that dot is not the first character and the string ends in a digit. So "12.50" gives
		// "12", while "12." and ".5" come back unchanged. Nothing is rounded: "9.99" gives "9".
		if (str == null || "".equals(str))
			return "0";

		int postion = str.lastIndexOf(".");

		if (postion > 0) {
			char lastChar = str.charAt(str.length() - 1);
			if (lastChar >= '0' && lastChar <= '9')
				str = str.substring(0, postion);
		}
		return str;
	}

	public static String backPoint(double data) {
		// BigDecimal.valueOf(...).toPlainString avoids the exponent form of Double.toString. 1.0E7
		// becomes "10000000" rather than "1.0E7", whose dot would make backPoint return "1". NaN
		// and infinity have no plain form, so their text is passed instead; it has no dot and
		// comes back unchanged.
		return backPoint(Double.isNaN(data) || Double.isInfinite(data) ? data + ""
				: BigDecimal.valueOf(data).toPlainString());
	}

	/**
	 * 删除后面的0
	 */
	public static String backPointZero(String str) {

		// Null comes back as null. A trailing percent sign is set aside first and put back at the
		// end, so "1.2300%" becomes "1.23%". Zeros are removed from the right only while they lie
		// after the first dot, and a dot left at the end is dropped as well: "5.000" gives "5".
		// Text with no dot, or with its dot at index 0, keeps its digits.
		if (str == null)
			return null;
		int postion;
		boolean showIcon = false;
		postion = str.lastIndexOf("%");
		if (postion >= 0) {
			str = str.substring(0, postion);
			showIcon = true;
		}

		postion = str.indexOf(".");

		if (postion > 0) {
			int len = str.length() - 1;
			while (len > 0) {
				char st = str.charAt(len);

				if ('0' == st && len > postion) {
					str = str.substring(0, len);
					len--;
					continue;
				} else if ('.' == st) {
					str = str.substring(0, len);
					break;
				}
				break;
			}
		}
		if (showIcon) {
			str += "%";
		}
		return str;
	}

	public static String backPointZero(double data) {
		// Relies on Double.toString, so 2.0 becomes "2.0" and then "2".
		return backPointZero(data + "");
	}

	public static String calendarToString(Calendar dd, String formatStr) {
		// Any failure, such as a null calendar or an invalid pattern, is swallowed and null is
		// returned.
		String dateStr = null;
		try {
			Date date = dd.getTime();
			SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
			dateStr = formatter.format(date);
		} catch (Exception e) {
		}
		return dateStr;
	}

	public static final int byteArrayToChar(byte[] bytes, int offset) {

		// Returns the byte at offset as an unsigned value from 0 to 255; byte -1 gives 255. A null
		// array or an offset outside it gives 0, because the exception is swallowed.
		int c = 0;
		try {
			c = (((bytes[offset]) & 0xff) + c);

		} catch (Exception e) {
		}
		return c;
	}

	public static void cancelNetErrDialog() {
		// Dismisses the dialog and forgets it, so the next showNetErrDialog builds a new one. The
		// dialog's own button handler calls this too.
		if (netErrDialog != null) {
			netErrDialog.dismiss();
			netErrDialog = null;
		}
	}

	public static void cancelNetSettingDialog() {
		// Clears isDialogShow even when no dialog exists, so the flag is always false after this
		// call.
		isDialogShow = false;
		if (netSettingDialog != null) {
			netSettingDialog.dismiss();
			netSettingDialog = null;
		}
	}

	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and that counts as
		// offline here. A network that exists but is not connected also counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public static void closeKeyBoard(Activity activity) {
		// peekDecorView returns null if the window has no decor view yet. In that case there is no
		// window token, and nothing is hidden.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}

	/**
	 * 比较交易日期
	 * 
	 * @param startDate
	 * @param endDate
	 * @return 开始日期不晚于结束日期时返回true，日期格式 yyyy-mm-dd
	 */
	public static boolean dateInvaliable(Context context, String startDate,
			String endDate, Resources rs) {
		// Example: when both years match and the start month is 03 while the end month is 02, the
		// month toast shows and false is returned. Equal dates return true. Non-digits at these
		// positions throw NumberFormatException to the caller.
		boolean resbool = true;
		// Fixed positions assume yyyy-MM-dd. The first field that is later in startDate shows a toast
		// for that field.
		if (Integer.parseInt(startDate.substring(0, 4)) > Integer.parseInt(endDate
				.substring(0, 4))) {
			Toast.makeText(context, rs.getString(R.string.toast_year),
					Toast.LENGTH_SHORT).show();
			resbool = false;
		} else {
			if (Integer.parseInt(startDate.substring(0, 4)) == Integer
					.parseInt(endDate.substring(0, 4))) {
				if (Integer.parseInt(startDate.substring(5, 7)) > Integer
						.parseInt(endDate.substring(5, 7))) {
					resbool = false;
					Toast.makeText(context, rs.getString(R.string.toast_month),
							Toast.LENGTH_SHORT).show();
				} else {
					if (Integer.parseInt(startDate.substring(5, 7)) == Integer
							.parseInt(endDate.substring(5, 7))) {
						if (Integer.parseInt(startDate.substring(8, 10)) > Integer
								.parseInt(endDate.substring(8, 10))) {
							Toast.makeText(context,
									rs.getString(R.string.toast_day),
									Toast.LENGTH_SHORT).show();
							resbool = false;
						}
					}
				}
			}
		}
		return resbool;
	}

	/**
	 * 格式化数据 返回指定小数位数的小数字符串
	 * 
	 * @param dataValue
	 * @param num
	 * @return
	 */
	public static String decimalFormat(double dataValue, int num) {
		// Zero returns fixed text: "0.0", "0.00" or "0.000" for 1 to 3 places, and plain "0" for
		// any other count. So 0 with 4 places is "0", while 0.5 with 4 places is "0.5000".
		if (dataValue == 0) {
			if (num == 1) {
				return "0.0";
			} else if (num == 2) {
				return "0.00";
			} else if (num == 3) {
				return "0.000";
			}
			return "0";
		}

		// The pattern is "0" followed by a dot and num zeros, e.g. "0.00" for 2; a num of 0 or
		// less leaves just "0". DecimalFormat rounds half-even by default, so 0.125 with 2 places
		// gives "0.12". The decimal separator follows the default locale.
		StringBuffer resultStr = new StringBuffer("0");
		for (int i = 0; i < num; i++) {
			if (i == 0)
				resultStr.append(".");
			resultStr.append("0");
		}
		DecimalFormat df = new DecimalFormat(resultStr.toString());
		return df.format(dataValue);
	}

	public static String delBlank(String str) {
		// Removes only spaces and tabs. The \r\n line breaks are kept because getProperty splits
		// on them.
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < str.length(); k++) {
			String temp = str.substring(k, k + 1);
			if (temp.equals(" ") || temp.equals("\t")) {

			} else {
				sb.append(temp);
			}
		}
		return sb.toString();
	}

	public static String formatDate(String mStrInput) {
		String mStrOutput = "";

		// Empty input gives "". Input of at most 8 characters is read as yyyyMMdd, with dashes
		// added after the fourth and sixth characters. Non-empty input shorter than 8 characters
		// throws StringIndexOutOfBoundsException, and longer input is returned as it is.
		if (mStrInput.equals(""))
			return "";

		if (mStrInput.length() <= 8) {
			mStrOutput = mStrInput.substring(0, 4) + "-"
					+ mStrInput.substring(4, 6) + "-"
					+ mStrInput.substring(6, 8);
		} else
			mStrOutput = mStrInput;

		return mStrOutput;
	}

	public static String formatMarketCode(String marketCode) {
		// A three-letter code outside the listed exceptions is cut to its first two letters, so
		// "HKG" becomes "HK". Listed codes such as "SSE", and codes of any other length, are
		// returned unchanged.
		if (marketCode.length() == 3 && !marketCode.equals("UKG")
				&& !marketCode.equals("AUS") && !marketCode.equals("OTH")
				&& !marketCode.equals("SSE") && !marketCode.equals("SZE")
				&& !marketCode.equals("SIN") && !marketCode.equals("TWN")
				&& !marketCode.equals("CAN"))
			return marketCode.substring(0, 2);
		else
			return marketCode;

	}

	public static String formatOtherStockCode(String stockCode) {
		// Left-pads with zeros to six characters, so "1" gives "000001". A longer code keeps its
		// length because the loop count is negative.
		int l = 6 - stockCode.length();
		for (int i = 0; i < l; i++) {
			stockCode = "0" + stockCode;
		}
		return stockCode;
	}

	public static String formatStockCode(String stockCode) {
		// The same padding, to five characters: "700" gives "00700".
		int l = 5 - stockCode.length();
		for (int i = 0; i < l; i++) {
			stockCode = "0" + stockCode;
		}
		return stockCode;
	}

	public static String formatString(String mStrInput) {
		String mStrOutput = "";

		if (mStrInput.equals(""))
			return "";

		// Expects yyyy-MM-dd and drops the separators by fixed position, giving yyyyMMdd. Shorter
		// non-empty input throws.
		mStrOutput = mStrInput.substring(0, 4) + mStrInput.substring(5, 7)
				+ mStrInput.substring(8, 10);

		return mStrOutput;
	}

	public static String formatString2(String mStrInput) {
		String mStrOutput = "";

		if (mStrInput.equals(""))
			return "";

		// Reorders a yyyy-MM-dd string to ddMMyyyy by fixed positions.
		mStrOutput = mStrInput.substring(8, 10) + mStrInput.substring(5, 7)
				+ mStrInput.substring(0, 4);

		return mStrOutput;
	}

	public static String formatTime(String mStrInput) {
		String mStrOutput = "";

		// Text longer than six characters that contains a colon is taken as already formatted.
		// Other input is left-padded to six characters and split as hhmmss: "93015" becomes
		// "093015" and then "09:30:15". Any characters after the sixth are dropped.
		if (mStrInput.equals(""))
			return "";
		else if (mStrInput.length() > 6 && mStrInput.contains(":")) {
			mStrOutput = mStrInput;
		} else {
			while (mStrInput.length() < 6)
				mStrInput = "0" + mStrInput;

			mStrOutput = mStrInput.substring(0, 2) + ":"
					+ mStrInput.substring(2, 4) + ":"
					+ mStrInput.substring(4, 6);
		}

		return mStrOutput;
	}

	/**
	 * 根據交易服務器返回的帳號類型代碼查找對應的名稱 <br>
	 * 賬戶類型含有 現金賬戶(RC)|期貨賬戶(FA)|孖展賬戶(MA)|期權賬戶(SA)|股票賬戶(SA)<br>
	 * etc...<br>
	 * 首次調用時把資源內的帳號類型數組取出來 存儲到全局的 Map中，找不到時返回默認值
	 */

	public static String getAccountTypeNameByCode(Resources res, String code,
			String defaultStr) {
		// The account-type table is read from resources on the first call only; after that the
		// code is looked up in it.
		loadAccountTypeConfig(res);
		return getAccountTypeNameByCode(code, defaultStr);

	}

	/**
	 * Falls back to defaultStr when the table is missing, or when it maps the code to null or to
	 * an empty name.
	 */
	private static String getAccountTypeNameByCode(String code, String defaultStr) {
		if (accountTypeSimpleChineseMap != null) {
			String tmpStr = accountTypeSimpleChineseMap.get(code);
			if (tmpStr != null && !"".equals(tmpStr)) {
				defaultStr = tmpStr;
			}
		}

		return defaultStr;
	}

	/**
	 * 獲取 指定日期之間的天數(包含首尾), 工具類
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 * @throws ParseException
	 */

	public static int getBetweenDays(String date1, String date2)
			throws ParseException {

		Date _date1, _date2;
		int days = 0;

		// A text that cannot be parsed raises ParseException. The default SimpleDateFormat is
		// lenient, so out-of-range fields such as month 13 roll over instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		_date1 = sdf.parse(date1); // 开始时间
		_date2 = sdf.parse(date2); // 结束时间
		Calendar cal1 = Calendar.getInstance(); // 用Calendar 进行日期比较判断
		Calendar cal2 = Calendar.getInstance();

		cal1.setTime(_date1);
		cal2.setTime(_date2);
		// Swaps the two so cal1 holds the earlier date; the count is the same in either argument
		// order.
		if (cal1.after(cal2)) {
			cal2.setTime(_date1);
			cal1.setTime(_date2);
		}

		// Starts from the day-of-year difference, which turns negative across a year end, then
		// adds the length of each year from cal1's year on. From the last day of a 365-day year to
		// the first day of the next: 1 - 365 = -364, plus 365 gives 1, and the inclusive +1 gives
		// 2.
		int year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
		days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < year; i++) { // 跨年时累加每一年的天数
			int days_year = cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
			days += days_year;
			cal1.set(Calendar.YEAR, cal1.get(Calendar.YEAR) + 1); // 每次加1年
		}

		return (days + 1); // 因为这两个时间都是包涵在期限内的，天数差+1;

	}

	public static BigDecimal getBigDecimal(String net_total, BigDecimal defaultValue) {

		try {
			// Any failure returns defaultValue, including null or text such as "1,000".
			return new BigDecimal(net_total);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 比率计算
	 * 
	 * @param n
	 * @param base
	 * @param decimal_point_num
	 * @return
	 */
	public static String getDataExtent(double n, double base,
			int decimal_point_num) {

		// Example: n 110, base 100 and 2 places give 10.00, then "+10.00%". A result that rounds
		// to zero, such as n 100.001 against 100, stays "0.00" with neither sign nor percent. A
		// zero n or a zero base gives "-".
		if (n == 0 || base == 0) {
			return "-";
		}
		double d = 0;

		String re = decimalFormat(((n - base) / base) * 100, decimal_point_num);
		d = getDouble(re, 0);
		if (d > 0) {
			re = "+" + re;
		}

		if (d != 0)
			re = re + "%";

		return re;
	}

	public static int[] getDay() {

		// Returns 1 to 31 whatever the month; no month length is checked.
		int[] dayArray = new int[31];
		for (int i = 0; i < 31; i++) {
			dayArray[i] = i + 1;
		}

		return dayArray;
	}

	/**
	 * 转化成double型
	 * @param net_total
	 * @param defaultValue
	 * @return
	 */
	public static double getDouble(String net_total, double defaultValue) {
		// Null, empty or unparsable text returns defaultValue. Double.parseDouble accepts
		// surrounding whitespace and forms such as "1e3".
		double result = defaultValue;
		try {
			result = Double.parseDouble(net_total);
		} catch (Exception ex) {

		}
		return result;
	}

	public static float getFloat(String net_total, float defaultValue) {
		// Same fallback rule as getDouble, parsed as a float.
		float result = defaultValue;
		try {
			result = Float.parseFloat(net_total);
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * value, or defaultValue when value is null or empty.
	 */
	public static String getString(String value, String defaultValue) {
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	public static int getInt(String net_total, int defaultValue, int radix) {
		// radix sets the base, so "ff" with 16 gives 255. Null, blank or overflowing text, or a
		// digit outside the base, returns defaultValue.
		int result = defaultValue;
		try {
			result = Integer.parseInt(net_total, radix);
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * 保存IP 與埠號
	 * */
	private static void getIpAddPort(String serverIp, String serverPort,
			Context context) {
		// Joins the parts as ip:port, keeps the result in ipAddPort and writes it through
		// FileReadAndWrite under IP_PORT. On view_page_index 1, getServerInfo calls this for each
		// parsed server, so the last server in the list is the one left stored.
		StringBuilder sb = new StringBuilder();
		sb.append(serverIp).append(":").append(serverPort);

		ipAddPort = sb.toString();
		FileReadAndWrite.writeFiles(context, ipAddPort, IP_PORT);
	}

	public static long getLong(String net_total, long defaultValue, int radix) {
		// Same rule as getInt, for long values.
		long result = defaultValue;
		try {
			result = Long.parseLong(net_total, radix);
		} catch (Exception ex) {

		}
		return result;
	}

	/***
	 * 比如转化 paymentType=HKD 则转化成港币
	 * */
	public static String getMarketNameByCcy(String paymentType) {
		String res = "";

		// Both the three-letter and the two-letter forms are accepted for HKD, USD and CNY. Any
		// unlisted code returns an empty string, and null throws.
		if (paymentType.equals("HKD")
				|| paymentType.equals("HK")) {
			res = "港币";
		} else if (paymentType.equals("USD")
				|| paymentType.equals("US")) {
			res = "美元";
		} else if (paymentType.equals("CNY")
				|| paymentType.equals("CN")) {
			res = "人民币";
		} else if (paymentType.equals("GBP")) {
			res = "英镑";
		} else if (paymentType.equals("TWD")) {
			res = "台币";
		} else if (paymentType.equals("YEN")) {
			res = "日元";
		} else if (paymentType.equals("SGD")) {
			res = "新加坡元";
		} else if (paymentType.equals("CAD")) {
			res = "加元";
		} else if (paymentType.equals("AUD")) {
			res = "澳元";
		} else if (paymentType.equals("EUR")) {
			res = "欧元";
		}else if (paymentType.equals("KRW")) {
			res = "韩元";
		}

		return res;
	}

	public static int[] getMonth() {
		int[] monthArray = new int[12];
		for (int i = 0; i < 12; i++) {
			monthArray[i] = i + 1;
		}
		return monthArray;
	}

	/**
	 * 根據交易服務器返回的委託類型代碼查找對應的名稱，找不到時返回默認值
	 */
	public static String getOfferTypeNameByCode(Resources res, String code,
			String defaultStr) {
		// Unlike the account-type table, this table is rebuilt on every call from the array named
		// after currBrokerKey, so a new broker key takes effect at once.
		loadOfferTypeConfig(res);
		return getOfferTypeNameByCode(code, defaultStr);
	}

	private static String getOfferTypeNameByCode(String code, String defaultStr) {

		// Same fallback rule as the account-type lookup.
		if (orderPriceTypeMap != null) {
			String tmpStr = orderPriceTypeMap.get(code);
			if (tmpStr != null && !"".equals(tmpStr)) {
				defaultStr = tmpStr;
			}
		}
		return defaultStr;
	}

	/**
	 * 根據交易服務器返回的 訂單狀態 去找對應的翻譯 狀態有多重文句分割 例:0:已成-->0 已成 <br>
	 * 
	 * @param res
	 * @param code
	 * @param defaultStr
	 * @return
	 */
	public static String getOrderStatusNameByCode(Resources res, String code,
			String defaultStr) {
		// The order-status table is also reloaded on every call, keyed by currBrokerKey like the
		// order-type lookup.
		loadOrderStatusConfig(res);
		return getOrderStatusNameByCode(code, defaultStr);
	}

	private static String getOrderStatusNameByCode(String code,
			String defaultStr) {
		// Same fallback rule as the account-type lookup.
		if (orderStatusMap != null) {
			String tmpStr = orderStatusMap.get(code);
			if (tmpStr != null && !"".equals(tmpStr)) {
				defaultStr = tmpStr;
			}
		}
		return defaultStr;
	}

	/**
	 * 把傳入的比率 改為 顯示給用戶看的百分比格式
	 * 
	 * @param percent
	 *            小數形式的比率
	 * @return
	 */
	public static String getPercentString(double percent) {

		// The ratio is scaled by 100 and shown with two places. 0.0523 gives "+5.23%", -0.01 gives
		// "-1.00%", and zero takes the plus branch and gives "+0.00%".
		if (percent >= 0) {
			return "+" + decimalFormat((percent * 100), 2) + "%";
		} else {
			return TraderHelpUtil.decimalFormat((percent * 100), 2) + "%";
		}
	}

	/**
	 * <br>
	 * 0.01-0.25之间：价格变动单位0.001 <br>
	 * 0.25-0.50之间：价格变动单位0.005 <br>
	 * 0.50-10.00之间：价格变动单位0.01 <br>
	 * 10.00-20.00之间：价格变动单位0.02 <br>
	 * 20.00-100.00之间：价格变动单位0.05 <br>
	 * 100.00-200.00之间：价格变动单位0.10 <br>
	 * 200.00-500.00之间：价格变动单位0.20<br>
	 * 500.00-1000.00之间：价格变动单位0.50 <br>
	 * 1000.00-2000.00之间：价格变动单位1.00 <br>
	 * 2000.00-5000.00之间：价格变动单位2.00 <br>
	 * 5000.00以上：价格变动单位5.00<br>
	 * 
	 * @param price
	 *            當前的價格
	 * */
	public static double getPriceDownDiff(double price) {

		double diff = 0d;

		// Each band is closed at its top, so a price on a boundary uses the smaller step of the
		// band below: at 10.0 the step is 0.01, and stepping down lands on 9.99. Prices at or
		// below zero use 0.001. NaN fails every test and gives 0.
		if (price <= 0.25) {
			diff = 0.001d;
		} else if (price > 0.25 && price <= 0.5) {
			diff = 0.005d;
		} else if (price > 0.5 && price <= 10.0) {
			diff = 0.01d;
		} else if (price > 10.0 && price <= 20.0) {
			diff = 0.02d;
		} else if (price > 20.0 && price <= 100.0) {
			diff = 0.05d;
		} else if (price > 100.0 && price <= 200.0) {
			diff = 0.10d;
		} else if (price > 200.0 && price <= 500.0) {
			diff = 0.20d;
		} else if (price > 500.0 && price <= 1000.0) {
			diff = 0.50d;
		} else if (price > 1000.0 && price <= 2000.0) {
			diff = 1.00d;
		} else if (price > 2000.0 && price <= 5000.0) {
			diff = 2.00d;
		} else if (price > 5000.0) {
			diff = 5.00d;
		}

		return diff;
	}

	/**
	 * <br>
	 * 0.01-0.25之间：价格变动单位0.001 <br>
	 * 0.25-0.50之间：价格变动单位0.005 <br>
	 * 0.50-10.00之间：价格变动单位0.01 <br>
	 * 10.00-20.00之间：价格变动单位0.02 <br>
	 * 20.00-100.00之间：价格变动单位0.05 <br>
	 * 100.00-200.00之间：价格变动单位0.10 <br>
	 * 200.00-500.00之间：价格变动单位0.20<br>
	 * 500.00-1000.00之间：价格变动单位0.50 <br>
	 * 1000.00-2000.00之间：价格变动单位1.00 <br>
	 * 2000.00-5000.00之间：价格变动单位2.00 <br>
	 * 5000.00以上：价格变动单位5.00<br>
	 * 
	 * @param price
	 *            當前的價格
	 * */
	public static double getPriceUpDiff(double price) {

		double diff = 0d;

		// The mirror of getPriceDownDiff, with each band closed at its bottom. At 10.0 the step is
		// 0.02, so stepping up gives 10.02, while stepping down from the same price uses 0.01.
		// Each move therefore uses the step of the band it moves into.
		if (price < 0.25) {
			diff = 0.001d;
		} else if (price >= 0.25 && price < 0.5) {
			diff = 0.005d;
		} else if (price >= 0.5 && price < 10.0) {
			diff = 0.01d;
		} else if (price >= 10.0 && price < 20.0) {
			diff = 0.02d;
		} else if (price >= 20.0 && price < 100.0) {
			diff = 0.05d;
		} else if (price >= 100.0 && price < 200.0) {
			diff = 0.10d;
		} else if (price >= 200.0 && price < 500.0) {
			diff = 0.20d;
		} else if (price >= 500.0 && price < 1000.0) {
			diff = 0.50d;
		} else if (price >= 1000.0 && price < 2000.0) {
			diff = 1.00d;
		} else if (price >= 2000.0 && price < 5000.0) {
			diff = 2.00d;
		} else if (price >= 5000.0) {
			diff = 5.00d;
		}

		return diff;
	}

	private static String getProperty(String bb, String t1) {
		// Scans bb line by line on \r\n and returns the value from the first line that contains t1
		// followed by "=". It returns "" when no line matches.
		String re = "";
		String t2 = t1 + "=";

		int pos = bb.indexOf("\r\n");
		int pos_old;

		// The loop only starts when the original text already held a line break, because pos is
		// taken before this append. When it does start, the appended \r\n lets the final line be
		// scanned. Text with no line break at all gives "".
		if (bb.length() > 1 && !bb.endsWith("\r\n")) {
			bb += "\r\n";
		}

		while (pos >= 0) {

			String temp = bb.substring(0, pos);
			if (temp.indexOf(t2) >= 0) {

				// The value is whatever follows the first t2.length() characters of the line, so
				// the key is expected at the start of the line. Surrounding double quotes are
				// stripped: servername="main" gives main.
				re = temp.substring(t2.length());
				if (re.startsWith("\"") && re.endsWith("\"")
						&& re.length() > 1) {
					re = re.substring(1, re.length() - 1);
				}
				break;
			}
			pos_old = pos + 2;
			bb = bb.substring(pos_old);
			pos = bb.indexOf("\r\n");
		}

		return re;
	}

	public static int getResourcesID(Resources rs, String id, String string) {
		// Looks the name up in applicationPackageName, which must be set first.
		// Resources.getIdentifier returns 0 when nothing matches, and the get calls that receive
		// that 0 then throw Resources.NotFoundException.
		return rs.getIdentifier(id, string, applicationPackageName);
	}

	/**
	 * The package searched by getResourcesID; every name-based resource lookup in this class
	 * depends on it.
	 */
	public static String applicationPackageName;

	/**
	 * 獲取 資訊 伺服器
	 */
	public static void getServerInfo(Resources rs, Context mContext) {
		// 获取不到经纪商时用默认
		currBrokerPrefix = FileReadAndWrite.readFiles(mContext,
				REAL_BROKER_PREFIX);

		// When no prefix has been saved, one package name gets a fixed prefix. Every other package
		// derives the prefix from the broker_key string, lower-cased, with an underscore appended.
		if (currBrokerPrefix == null) {

			if (BaseApplaction.curentPKGName.equals("com.velverio.iqdii")) {
				currBrokerPrefix = "gtj_";
			} else {
				currBrokerPrefix = rs.getString(R.string.broker_key)
						.toLowerCase() + "_";
			}
		}

		String updateUrl = "";

		// Index 0 uses the shared tsci_ URL, chosen by Constants.WN. Other pages use the
		// broker-prefixed URL, chosen by IS_UAT. The fallback server array below repeats the same
		// choice.
		if (view_page_index == 0) { // 在实时页面
			if (Constants.WN) {
				updateUrl = rs.getString(getResourcesID(rs,
						"tsci_trade_server_update_url", "string"));
			} else {
				updateUrl = rs.getString(getResourcesID(rs,
						"tsci_trade_server_update_url_uat", "string"));
			}

		} else {

			if (TraderHelpUtil.IS_UAT) {

				updateUrl = rs.getString(getResourcesID(rs, currBrokerPrefix
						+ "trade_server_update_url_uat", "string"));

			} else {
				updateUrl = rs.getString(getResourcesID(rs, currBrokerPrefix
						+ "trade_server_update_url", "string"));

			}
		}

		String result = "";
		try {
			// The list's config host is the app's own server setting (SERVERADDRESS names it in the URLs).
			result = new HttpConn().getInput(updateUrl.replace(SERVERADDRESS, Constants.PRICE_SERVER + "/"));
			// Re-encoding as ISO-8859-1 gets back the raw bytes, one per character, which are then
			// decoded again as GBK. The text is then lower-cased so the property names below match
			// whatever case the file used. An exception during the download leaves result empty,
			// which leads to the resource fallback.
			result = new String(result.getBytes("ISO-8859-1"), "GBK");
			result = result.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String splitStr = "cms_server_";

		// Each "cms_server_" marker opens one server block, which runs to the next marker or to
		// the end of the text. Both lists are replaced with new objects before filling, so old
		// entries are dropped even from the list this page does not fill.
		if (!result.equals("") && result.contains(splitStr)) {
			ThridServerList = new ArrayList<ServerInfo>();
			tradeServerList = new ArrayList<ServerInfo>();
			int postion1 = result.indexOf(splitStr);

			while (postion1 >= 0) {
				String sv_Str = "";
				postion1 += splitStr.length();

				int postion2 = result.indexOf(splitStr, postion1);

				// indexOf from postion1 returns -1 when no marker follows. The rest of the text is
				// then the last block, and postion2 = -1 ends the loop once it is copied into
				// postion1.
				if (postion2 > postion1) {
					sv_Str = delBlank(result.substring(postion1, postion2));
				} else {
					sv_Str = delBlank(result.substring(postion1));
					postion2 = -1;
				}

				String serverName = getProperty(sv_Str, "servername");
				String serverIp = getProperty(sv_Str, "serverip");
				String serverPort = getProperty(sv_Str, "serverport");

				if (view_page_index == 1) {
					// 保存IP与PORT
					getIpAddPort(serverIp, serverPort, mContext);
				}

				ServerInfo info = new ServerInfo();
				info.serverName = serverName;
				info.serverIp = serverIp;
				// A block without a numeric serverport makes Integer.parseInt throw, and nothing
				// here catches it.
				info.serverPort = Integer.parseInt(serverPort);

				if (view_page_index == 0) {
					ThridServerList.add(info);
				} else {
					tradeServerList.add(info);
				}

				postion1 = postion2;

			}
		} else {

			ThridServerList = new ArrayList<ServerInfo>();
			tradeServerList = new ArrayList<ServerInfo>();

			// 下载失败时使用资源内的默认服务器列表
			String[] serverArray = null;

			if (view_page_index == 0) { // 在实时页面
				if (Constants.WN) {
					serverArray = rs.getStringArray(getResourcesID(rs,
							"tsci_trade_serverlist", "array"));
				} else {
					serverArray = rs.getStringArray(getResourcesID(rs,
							"tsci_trade_serverlist_uat", "array"));

				}

			} else {

				if (TraderHelpUtil.IS_UAT) {

					serverArray = rs.getStringArray(getResourcesID(rs,
							TraderHelpUtil.currBrokerPrefix
									+ "trade_serverlist_uat", "array"));

				} else {

					serverArray = rs.getStringArray(getResourcesID(rs,
							TraderHelpUtil.currBrokerPrefix + "trade_serverlist",
							"array"));
				}

			}

			// Fallback entries have the form "ip|port|name" and are split at the first two bars.
			// An unparsable port takes the fallback passed to TradeNumberUtil.getInt, and an entry
			// with fewer than two bars throws StringIndexOutOfBoundsException.
			for (int i = 0; i < serverArray.length; i++) {
				ServerInfo info = new ServerInfo();
				String str = serverArray[i].toString();
				int postion = str.indexOf("|");
				info.serverIp = str.substring(0, postion);
				int postion2 = str.indexOf("|", postion + 1);
				info.serverPort = TradeNumberUtil.getInt(
						str.substring(postion + 1, postion2), 7709, 10);
				info.serverName = str.substring(postion2 + 1);

				if (view_page_index == 0) {
					ThridServerList.add(info);
				} else {
					tradeServerList.add(info);
				}
			}

		}

		FileReadAndWrite.readFiles(mContext, REAL_BROKER_KEY);

	}

	public static String getTimeFromStr(int x) {

		// Reads x as hhmmss and keeps hours and minutes. 93000 gives "09:30" and 141505 gives
		// "14:15"; the seconds are dropped without rounding.
		long time = x;
		long hours = time / 10000;
		long f = time % 10000;
		long min = f / 100;

		String str = "";
		str = hours + "";

		if (hours < 10) {
			str = "0" + str;
		}
		if (min < 10) {
			str += ":0" + min;
		} else
			str += ":" + min;
		return str;

	}

	public static String getUpDown(double n, double base, int decimal_point_num) {
		// 涨跌=当前价 - 昨收
		if (n == 0 || base == 0) {
			return "-";
		}

		// Example: n 12.5, base 12 and 2 places give "+0.50". A negative result keeps the minus
		// that DecimalFormat writes, and a zero difference stays "0.00" with no sign.
		String re = decimalFormat(n - base, decimal_point_num);
		double d = n - base;
		if (d > 0) {
			re = "+" + re;
		}

		return re;
	}

	public static int[] getYear() {

		// Holds 201 years, 1900 to 2100 inclusive.
		int[] yearArray = new int[201];
		for (int i = 0; i <= 200; i++) {
			yearArray[i] = 1900 + i;
		}

		return yearArray;

	}

	public static void initDelegatePhontAtFirst(Context context,
			Resources mResources) {

		currBrokerPrefix = FileReadAndWrite.readFiles(context,
				REAL_BROKER_PREFIX, mResources.getString(R.string.broker_key)
						.toLowerCase() + "_");
		if (currBrokerPrefix != null) {
			new SharePreferenceUtil(context);
			ACache mCache = ACache.get(context);
			ArrayList<DelegateIphoneBean> delegateIphones = new ArrayList<DelegateIphoneBean>();
			// Each entry of the prefix + trade_tel_default array has the form "name:number" and is
			// split at its first colon. An entry without a colon throws.
			String[] delegateIphonsStringArray = mResources
					.getStringArray(getResourcesID(mResources,
							currBrokerPrefix + "trade_tel_default", "array"));
			if (delegateIphonsStringArray != null) {

				for (String phoneStr : delegateIphonsStringArray) {
					DelegateIphoneBean mBean = new DelegateIphoneBean();
					mBean.setName(phoneStr.substring(0,
							phoneStr.indexOf(":")));
					mBean.setIphoneNumber(phoneStr.substring(
							phoneStr.indexOf(":") + 1, phoneStr.length()));
					delegateIphones.add(mBean);
				}
			}
			// The list is stored in ACache under the logged-in uid plus "_delegateIphones", so
			// MarketUserManager.loginInfo must be set before this runs.
			mCache.put(MarketUserManager.loginInfo.uid + "_delegateIphones"
					, delegateIphones);
		}

	}

	/**
	 * Writes the value low byte first, so 0x01020304 with size 4 gives 04 03 02 01. A size below 4
	 * keeps only the low bytes.
	 */
	public static final byte[] intToByteArray(final int integer, int byteSize) {
		byte[] byteArray = new byte[byteSize];
		for (int n = 0; n < byteSize; n++)
			byteArray[n] = (byte) (integer >>> (n * 8));
		return (byteArray);
	}

	/**
	 * Code-to-name tables filled from resources. The account-type table is built once; the other
	 * two are rebuilt on every lookup.
	 */
	private static Map<String, String> accountTypeSimpleChineseMap;
	private static Map<String, String> orderStatusMap;
	private static Map<String, String> orderPriceTypeMap;

	public static Class StringToClass(String activity) {
		Class newclass = null;
		try {
			// Prints the stack trace and returns null when the class cannot be found.
			newclass = Class.forName(activity);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return newclass;
	}

	private static void loadAccountTypeConfig(Resources res) {
		// The table is built only once, so later calls reuse the first result. Each entry is split
		// on ':' and only the first two parts are kept; an entry with no colon throws
		// ArrayIndexOutOfBoundsException.
		if (accountTypeSimpleChineseMap == null) {
			accountTypeSimpleChineseMap = new HashMap<String, String>();
			String[] str_array = res.getStringArray(getResourcesID(res,
					"trade_account_type_list", "array"));
			for (int i = 0; i < str_array.length; i++) {
				String[] array = str_array[i].split(":");
				accountTypeSimpleChineseMap.put(array[0], array[1]);
			}
		}
	}

	private static void loadOfferTypeConfig(Resources res) {
		orderPriceTypeMap = new HashMap<String, String>();

		// currBrokerKey is lower-cased to match the resource names, so key ABC looks up
		// abc_trade_tradetypelist.
		String key = currBrokerKey.toLowerCase() + "_trade_tradetypelist";

		String[] str_array = res.getStringArray(getResourcesID(res, key,
				"array"));
		for (int i = 0; i < str_array.length; i++) {
			String[] array = str_array[i].split(":");
			orderPriceTypeMap.put(array[0], array[1]);
		}
	}

	private static void loadOrderStatusConfig(Resources res) {
		orderStatusMap = new HashMap<String, String>();

		// Same entry format and splitting rule as the order-type table.
		String key = currBrokerKey.toLowerCase() + "_trade_orderstatus_list";

		String[] str_array = res.getStringArray(getResourcesID(res, key,
				"array"));
		for (int i = 0; i < str_array.length; i++) {
			String[] array = str_array[i].split(":");
			orderStatusMap.put(array[0], array[1]);
		}
	}

	public static String mergeToDateStr(int year, int month, int day) {

		// Month and day are zero-padded to two digits, so month 3 and day 5 become 03 and 05. They
		// are joined with dashes, or with no separator when currBrokerKey is "GKS". The year is
		// not padded.
		String yy = String.valueOf(year);
		String mm = String.valueOf(month);
		String dd = String.valueOf(day);
		if (month < 10) {
			mm = "0" + String.valueOf(month);
		}

		if (day < 10) {
			dd = "0" + String.valueOf(day);
		}

		StringBuilder sb = new StringBuilder();

		if(TraderHelpUtil.currBrokerKey.equals("GKS")) {
			sb.append(yy).append(mm).append(dd);
		}else {
			sb.append(yy).append("-").append(mm).append("-").append(dd);
		}

		return sb.toString();
	}

	/**
	 * 转成指定小数位数，不带千分位的
	 * 
	 * @param num
	 *            数字
	 * @param point_count
	 *            小数点位数
	 * @return
	 */
	public static String noGroupFormat(double num, int point_count) {
		// Zero returns "0.0" whatever point_count is, unlike decimalFormat. Other values build the
		// same pattern, so 1234567.891 with 2 places gives "1234567.89".
		if (num == 0) {
			return "0.0";
		}

		StringBuffer resultStr = new StringBuffer("0");
		for (int i = 0; i < point_count; i++) {
			if (i == 0)
				resultStr.append(".");
			resultStr.append("0");
		}
		DecimalFormat df = new DecimalFormat(resultStr.toString());
		df.setGroupingUsed(false);
		return df.format(num);
	}

	/**
	 * 转成指定小数位数，不带千分位的
	 * 
	 * @param numStr
	 *            数字 字符串
	 * @param point_count
	 *            小数点位数
	 * @return
	 */
	public static String noGroupFormat(String numStr, int point_count) {
		double num = 0;
		try {
			// Null or unparsable text is treated as 0 and so returns "0.0".
			num = Double.parseDouble(numStr);
		} catch (Exception ex) {

		}
		return noGroupFormat(num, point_count);
	}

	public static String[] removeStringArrayIndex(String[] data, String index) {
		// index is a comma-separated list of positions to drop: a data array of 5 with "1,3" keeps
		// positions 0, 2 and 4. The result length is the data length minus the number of list
		// items, so the positions must be distinct and in range, or the kept items overflow and
		// throw ArrayIndexOutOfBoundsException. An unparsable item counts as position 0.
		String[] indexArray = index.split(",");

		String[] _data = new String[data.length - indexArray.length];
		int row = 0;

		for (int i = 0; i < data.length; i++) {
			boolean b = false;
			for (int z = 0; z < indexArray.length; z++) {
				if (i == getInt(indexArray[z], 0, 10)) {
					b = true;
				}
			}

			if (!b) {
				_data[row] = data[i];
				row++;
			}
		}
		return _data;
	}

	public static String reverseByteToString(byte[] b, int start, int len) {
		byte[] data = new byte[len];

		for (int i = 0; i < len; i++) {
			// Each byte is bit-inverted, so 0x00 becomes 0xFF, and applying the inversion twice
			// restores the input. The String is decoded with the platform default charset.
			data[i] = (byte) ~b[i + start];
		}

		return new String(data);

	}

	public static byte[] reverseBytes(byte[] data) {
		byte[] data2 = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The same inversion as reverseByteToString, applied to the whole array and written
			// into a new one.
			data2[i] = (byte) ~data[i];
		}
		return data2;
	}

	public static void setWindowAlphaToDarke(Activity mActivity) {
		// Dims the whole window to 0.6 alpha. setWindowAlphaToLight sets it back to 1.0, so the
		// two calls should come in pairs.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = 0.6f; // 透明度
		mActivity.getWindow().setAttributes(lp);
	}

	public static void setWindowAlphaToLight(Activity mActivity) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = 1.0f; // 透明度
		mActivity.getWindow().setAttributes(lp);
	}

	public static String showCNName(String resName) {
		// Only "1" and "B" mean buy; any other value shows sell. Null throws.
		resName = resName.equals("1") || resName.equals("B") ? "买入" : "卖出";
		return resName;
	}

	/**
	 * 显示网络错误窗口
	 * */
	public static void showNetErrDialog(final Activity activity) {
		// Does nothing while the dialog is on screen, so repeated network errors show a single
		// dialog. A dialog that exists but is hidden is dismissed and replaced.
		if ((netErrDialog == null || !netErrDialog.isShowing())
				&& activity != null) {
			try {
				Log.e(activity.getClass().getSimpleName(), activity
						+ ">>>>>showNetErrorDialog()");
				cancelNetErrDialog();
				netErrDialog = new AlertDialog.Builder(activity)
						.setTitle(
								getResourcesID(activity.getResources(),
										"net_close", "string"))
						.setPositiveButton(
								getResourcesID(activity.getResources(),
										"submit", "string"),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent autoLoginDemoIntent = new Intent();
										autoLoginDemoIntent
												.setClass(
														activity,
														MainTabActivity.class);
										// REORDER_TO_FRONT brings an existing MainTabActivity
										// instance forward instead of stacking a new one.
										autoLoginDemoIntent
												.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										activity.startActivity(
												autoLoginDemoIntent
												);
										BaseActivity.mBaseApplaction
												.exitTrade();
												// 设置交易连接状态为未连接
										TraderHelpUtil.tradeLoginState = -1;
										TraderHelpUtil.isLogout = true;
										TraderHelpUtil.cancelNetErrDialog();
									}
								})
						.create();
				netErrDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						switch (keyCode) {
						// Back is consumed, so the button is the only way to close this dialog.
						case KeyEvent.KEYCODE_BACK:
							return true;
						}
						return false;
					}
				});
				netErrDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示重新连接窗口
	 * */
	public static void showNetSettingDialog(final Context context) {
		// The flags are set before the duplicate check, so they change even when a dialog already
		// on screen stops a new one from being shown.
		isDialogShow = true;
		isLogout = true;
		try {
			Resources resources = context.getResources();
			if ((netSettingDialog == null || !netSettingDialog.isShowing())
					&& context != null) {
				Log.e(context.getClass().getSimpleName(), context
						+ ">>>>>showNetSettingDialog()");
				cancelNetSettingDialog();
				netSettingDialog = new AlertDialog.Builder(context)
						.setTitle(
								getResourcesID(resources, "net_setting",
										"string"))
						.setMessage(
								getResourcesID(resources, "net_error_msg",
										"string"))
						.setCancelable(false)
						.setPositiveButton(
								getResourcesID(resources, "submit", "string"),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
											// 重置所有连接状态
											TraderHelpUtil.cancelNetSettingDialog();
											context.startActivity(new Intent(
													context,
													MainTabActivity.class));
											BaseActivity.mBaseApplaction
													.exitTrade();
											// 设置交易连接状态为未连接
											TraderHelpUtil.tradeLoginState = -1;
											TraderHelpUtil.isLogout = true;

									}
								}).create();
				netSettingDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back runs the same exit path as the button and consumes the key.
								// Since the dialog is also not cancelable, it never closes without
								// that exit path.
								switch (keyCode) {
									case KeyEvent.KEYCODE_BACK:

										TraderHelpUtil.cancelNetSettingDialog();
										context.startActivity(new Intent(
												context,
												MainTabActivity.class));
										BaseActivity.mBaseApplaction
												.exitTrade();
										// 设置交易连接状态为未连接
										TraderHelpUtil.tradeLoginState = -1;
										TraderHelpUtil.isLogout = true;
										return true;
								}
								return false;
							}

						});
				netSettingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 两个double精确相加
	 * 
	 * @param d1
	 * @param d2
	 * @return 相加后的数据
	 */
	public static double add(double d1, double d2) {
		// Going through Double.toString keeps each operand at its shortest decimal text, so 0.1 +
		// 0.2 gives 0.3 rather than 0.30000000000000004. NaN or infinity throws
		// NumberFormatException.
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.add(bd2).doubleValue();

	}

	/**
	 * 两个double精确相减
	 * 
	 * @param d1
	 * @param d2
	 * @return 相减后的数据
	 */
	public static double sub(double d1, double d2) {
		// Same conversion as add, so 0.3 - 0.1 gives 0.2 rather than 0.19999999999999998.
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.subtract(bd2).doubleValue();

	}

	public static void subArray(byte[] data, byte[] b, int start) {
		// Fills all of b from data, starting at start, so data must hold start + b.length bytes.
		// arrayCopy copies in the opposite direction.
		for (int i = 0; i < b.length; i++) {
			b[i] = data[start + i];
		}
	}

	/**
	 * 时间格式化
	 * 
	 * @param time
	 *            需要格式化的时间 int类型
	 */
	public static String timeFormat(int time) {

		String _time = new StringBuilder(String.valueOf(time)).toString();

		// Reads time as hhmmss and keeps hours and minutes. Five digits give a single hour digit,
		// so 93000 gives "9:30", while 143000 gives "14:30". Unlike getTimeFromStr, the hour is
		// not zero-padded.
		String hh = _time.substring(0, _time.length() == 5 ? 1 : 2);
		String mm = _time.substring(_time.length() == 5 ? 1 : 2,
				(_time.length() == 5 ? 1 : 2) + 2);

		return new StringBuilder(String.valueOf(hh)).append(":")
				.append(String.valueOf(mm)).toString();

	}

	/**
	 * 单位转换
	 * 
	 * @param 要转换的值
	 *            volume
	 * @param 保留小数位数
	 *            point_count
	 * @param 要转换为的单位
	 *            unit
	 */
	private static String unitConvert(double volume, double divisibleValue,
			int point_count, String unit) {

		// Example: 1234567 over 1000000 with 2 places gives 1.234567. That has more than 2
		// decimals, so 0.005 is added to round half up, and the text is cut to "1.23", giving
		// "1.23M".
		volume = volume / divisibleValue;

		String str_volume = String.valueOf(volume);
		int point_position = str_volume.indexOf(".");

		if (point_position >= 0
				&& str_volume.substring(point_position + 1).length() > point_count) {

			double _point_num = 5;
			StringBuffer _point_num_str = new StringBuffer("0.");
			for (int i = 0; i < point_count; i++) {
				_point_num_str.append("0");
			}
			_point_num_str.append("5");
			_point_num = Double.valueOf(_point_num_str.toString()).doubleValue();
			// The cut uses the dot position from before rounding. If the sum gains an integer
			// digit, as 9.999 becoming 10.004, the cut keeps one fewer decimal, here "10.0".
			str_volume = String.valueOf(volume + _point_num);

			// 按原小数点位置截取指定的小数位数
			str_volume = str_volume.substring(0,
					point_position + 1 + point_count > str_volume.length() ? str_volume
							.length() : point_position + 1 + point_count);
		}

		// Trailing zeros are trimmed, and a dot left bare goes with them: "2.0" becomes "2" and
		// "1.50" becomes "1.5". A value that ends in a non-zero digit is left whole.
		int s_length = str_volume.length();
		s_length--;
		while (s_length >= 0) {
			char c = str_volume.charAt(s_length);
			if (c > '0' && c <= '9') {
				s_length++;
				break;
			} else if (c == '.') {
				break;
			}
			s_length--;
		}

		if (s_length < 0 || s_length >= str_volume.length()) {

		} else {
			str_volume = str_volume.substring(0, s_length);
		}

		return str_volume + unit;
	}

	/**
	 * 成交量格式化
	 * 
	 * @param replenishVolume
	 * @param point_num
	 * @param hasUnit
	 *            是否以K/M/B单位显示
	 * @return
	 */
	public static String volumeFormat(double replenishVolume,
			int point_num, boolean hasUnit) {

		double _replenishVolume = Math.abs(replenishVolume);

		if (hasUnit == false) {
			// Without units, the value is truncated to a long and grouped by thousands, with each
			// inner group zero-padded: 1234567 gives "1,234,567" and 1000005 gives "1,000,005".
			// Negative values never enter the loop and come back without grouping.
			long _v = (long) replenishVolume;
			long a = _v / 1000;
			String str = "";
			while (a > 0) {
				long b = _v % 1000;
				// 每三位加逗号，不足三位前面补零
				str = "," + fillLeftByZero(b, 3) + str;
				_v = _v / 1000;

				a = _v / 1000;
			}

			if (!"".equals(str)) {
				str = _v + str;
			} else
				str = "" + _v;

			return str;
		} else {

			// The thresholds test the absolute value, so negatives get units too. From 10000 up to
			// a million the value is shown in thousands, so 15000 gives "15K". Below 10000 it is
			// truncated to an int with no grouping.
			if (_replenishVolume >= 1000000000) { // 大於十億
				return unitConvert(replenishVolume, 1000000000d, 2, "B");
			} else if (_replenishVolume >= 1000000) { // 大於百萬
				return unitConvert(replenishVolume, 1000000d, 2, "M");
			} else if (_replenishVolume >= 10000) { // 大於萬
				return unitConvert(replenishVolume, 1000d, 2, "K");
			}
		}
		return (int) (replenishVolume) + "";
	}

	public static String volumeFormat(String replenishVolumeStr,
			int point_num, boolean hasUnit) {

		try {
			// Text that does not parse is returned untouched, so a placeholder such as "-" passes
			// straight through.
			Double.parseDouble(replenishVolumeStr);
		} catch (Exception e) {
			return replenishVolumeStr;
		}

		double replenishVolume = getDouble(replenishVolumeStr, 0);

		return volumeFormat(replenishVolume, point_num, hasUnit);
	}

	public static final int byteArrayToInt(byte[] bytes, int offset, int bit) {

		int c = 0;
		try {
			int end = offset + bit;
			for (int i = offset; i < end; i++) {
				// Reads bit bytes, low byte first. When fewer than 4 are read and the top one is
				// negative, the upper bytes are filled with ones to keep the sign, so FE FF with
				// bit 2 gives -2. An index past the array stops the read, and the bits gathered so
				// far are returned.
				c |= ((bytes[i]) & 0xff) << ((i - offset) * 8);
			}
			if (bit < 4 && bytes[end - 1] < 0) {
				for (int i = bit; i < 4; i++)
					c |= 0xff << (i * 8);
			}
		} catch (Exception e) {
		}
		return c;
	}

	public static double byteToDouble(byte[] bytes, int offset) {
		// Reads eight bytes low byte first, the layout doubleToByte writes. Fewer than eight bytes
		// after offset gives 0.
		if (bytes.length >= offset + 8) {
			return Double.longBitsToDouble((bytes[offset] & 0xFFL)
					| ((bytes[offset + 1] & 0xFFL) << 8) | ((bytes[offset + 2] & 0xFFL) << 16)
					| ((bytes[offset + 3] & 0xFFL) << 24) | ((bytes[offset + 4] & 0xFFL) << 32)
					| ((bytes[offset + 5] & 0xFFL) << 40) | ((bytes[offset + 6] & 0xFFL) << 48)
					| ((bytes[offset + 7] & 0xFFL) << 56));
		} else {
			return 0;
		}
	}
	public static float byteToFloat(byte[] bytes, int offset) {
		float data = 0;
		try{
			// Reads four bytes low byte first, matching floatToByte. A short array gives 0, and so
			// does any exception.
			if (bytes.length >= offset + 4) {
				data = Float.intBitsToFloat((bytes[offset] & 0xff)
						| ((bytes[offset + 1] & 0xff) << 8)
						| ((bytes[offset + 2] & 0xff) << 16)
						| ((bytes[offset + 3] & 0xff) << 24));
			}
		} catch (Exception e) {
		}
		return data;
	}

	public static String byteToString(byte[] bytes, int offset, int bit,
			String charsetName) {
		int l = -1;
		String re = "";
		try {
			int offset2;
			// The string ends at the first zero byte or after bit bytes, whichever comes first.
			// Carriage-return bytes (13) are dropped and the later bytes shifted left, so 'A', 13,
			// 'B', 0 with bit 4 decodes as "AB". An unknown charset or an index past the array
			// yields "", and the result is trimmed.
			for (l = 0; l < bit; l++) {
				if (bytes[offset + l] == '\0')
					break;
			}
			if (l > 0) {

				offset2 = 0;
				byte[] _b = new byte[l];
				for (int i = 0; i < _b.length; i++) {
					byte b = bytes[offset + i];

					if (b == 13) {
						offset2++;
					} else {
						_b[i - offset2] = b;
					}
				}

				re = new String(_b, 0, _b.length - offset2, charsetName);
			}
		} catch (Exception e) {

		}
		re = re.trim();
		return re;
	}

	/**
	 * 将double按低位在前转为8个字节
	 * 
	 * @param d
	 * @return
	 */
	public static byte[] doubleToByte(double d) {
		byte[] b = new byte[8];

		long l = Double.doubleToLongBits(d);
		for (int i = 0; i < b.length; i++) {
			// Takes the low byte, then shifts right by 8, so the bytes come out low byte first.
			b[i] = new Long(l).byteValue();
			l = l >> 8;
		}
		return b;
	}

	public static byte[] floatToByte(float f) {
		byte[] b = new byte[4];

		int l = Float.floatToIntBits(f);
		for (int i = 0; i < b.length; i++) {
			// Same low-byte-first order as doubleToByte, over four bytes.
			b[i] = new Long(l).byteValue();
			l = l >> 8;
		}
		return b;
	}

	public static void arrayCopy(byte[] sou, byte[] sour, int start) {
		// Copies all of sou into sour from start on, so sour needs room for start + sou.length
		// bytes.
		for (int i = 0; i < sou.length; i++) {
			sour[start + i] = sou[i];
		}
	}

	public static byte[] fillBytesByZero(byte[] bb, int expectLen) {
		// Truncates or zero-pads to exactly expectLen: 3 bytes with expectLen 5 gain two zeros,
		// and 7 bytes keep their first 5.
		int bbLen = bb.length;
		if (bbLen > expectLen)
			bbLen = expectLen;

		byte[] b = new byte[expectLen];
		for (int i = 0; i < bbLen; i++) {
			b[i] = bb[i];
		}

		for (int i = bbLen; i < expectLen; i++) {
			b[i] = 0;
		}
		return b;
	}

	private static String fillLeftByZero(long i, int len) {
		// Pads to len digits for the thousand groups in volumeFormat, so 7 with len 3 gives "007".
		String str = i + "";
		while (str.length() < len) {
			str = "0" + str;
		}
		return str;
	}

}

/*
 * Static helpers used across the app. getCommonParams builds the per-request parameter set from
 * the signed-in user's session and uid in MarketUserManager, plus getNetType and getAppVersion, so
 * it needs a signed-in user first. The parse methods turn any failure, null included, into 0. The
 * time helpers split a "date time" string at its first space. screenCaptureThumb scales the output
 * of screenCapture, and a few methods only hand on to ToastUtils, GCUtil or the shared
 * BaseActivity.mGcUtil.
 */
package com.velverio.iqdii.util;

import com.velverio.iqdii.util.http0.RequestParams;
import com.velverio.iqdii.util.http0.SyncHttpClient;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.login.MarketUserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具类: 请求公共参数、网络与设备信息、数字解析、时间格式、截屏
 */
public class Utils {

	/** 讨论区、推送消息使用的时间格式 */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 每个请求都带的公共参数: 当前登录的 session/uid、网络类型、版本号、渠道
	 */
	public static CommonParams getCommonParams(Context context) {
		// The channel name depends on the running package: the main package gets the fixed value,
		// and any other package is named after the current broker key, so a key of "ABC" gives
		// "org_abc_mob".
		String org;
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			org = "org_jyb_mob";
		} else {
			org = "org_" + TraderHelpUtil.currBrokerKey.toLowerCase() + "_mob";
		}
		// MarketUserManager.loginInfo is dereferenced here, so it must already be set when this is
		// called.
		return new CommonParams(MarketUserManager.loginInfo.session, MarketUserManager.loginInfo.uid,
				getNetType(context), getAppVersion(context), org);
	}

	/**
	 * @return "wifi"、"mobile", 没有连接时为 ""
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected network that is not Wi-Fi, not only a cellular one, is reported as
		// "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean checkConnectibity(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前APP版本名, 取不到时为 ""
	 */
	public static String getAppVersion(Context context) {
		try {
			// A failed package lookup and a null version name both end up as "".
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName == null ? "" : pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getSystemType() {
		return "android";
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 解析失败时为 0 */
	public static int parseInt(String str) {
		try {
			// Trimming lets " 12 " parse as 12; a null string throws inside the try and so also
			// yields 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 解析失败时为 0 */
	public static float parseFloat(String str) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 解析失败时为 0 */
	public static double parseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 当前时间, yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentFormatTime() {
		// A new formatter per call, so no formatter instance is shared between threads.
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的日期部分; 没有空格时原样返回
	 */
	public static String timeToDate(String time) {
		if (time == null) {
			return "";
		}
		int i = time.indexOf(' ');
		// Only the first space splits, so any later spaces stay in the part timeToTime returns.
		return i < 0 ? time : time.substring(0, i);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的时间部分; 没有空格时原样返回
	 */
	public static String timeToTime(String time) {
		if (time == null) {
			return "";
		}
		int i = time.indexOf(' ');
		return i < 0 ? time : time.substring(i + 1);
	}

	/**
	 * 自选股操作的时间戳(毫秒)
	 */
	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 还原 JavaScript escape() 编码的字符串(%XX 与 %uXXXX)
	 */
	public static String unescape(String src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			// "%uXXXX" is read as one UTF-16 unit from four hex digits, so "%u4E2D" appends char
			// 0x4E2D and advances six places.
			if (c == '%' && i + 6 <= src.length() && src.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && i + 3 <= src.length() && src.charAt(i + 1) != 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 把 view 当前的内容画成图片(分享用)
	 */
	public static Bitmap screenCapture(View view) {
		// Bitmap.createBitmap rejects a zero size, so a view not yet laid out gives a 1x1 bitmap
		// instead.
		int w = Math.max(view.getWidth(), 1);
		int h = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 分享缩略图: 截屏按比例缩到宽 120
	 */
	public static Bitmap screenCaptureThumb(View view) {
		Bitmap full = screenCapture(view);
		// Height keeps the aspect ratio: a 720x1280 capture gives 1280*120/720 = 213, and a wide,
		// short capture that rounds down to 0 is held at 1.
		int h = Math.max(full.getHeight() * 120 / full.getWidth(), 1);
		return Bitmap.createScaledBitmap(full, 120, h, true);
	}

	/**
	 * 屏幕中间显示提示
	 */
	public static void showTostCenter(Activity mActivity, String notic) {
		ToastUtils.showTostCenter(mActivity, notic);
	}

	/**
	 * 取消 showTostCenter 最近显示的提示
	 */
	public static void cancleTost() {
		ToastUtils.cancelCenterToast();
	}

	/**
	 * 成交量等数字换成万、亿单位，同 GCUtil.unitConversion2（界面已建好时可用）
	 */
	public static String unitConversion2(String str) {
		return BaseActivity.mGcUtil.unitConversion2(str);
	}

	/**
	 * 涨跌方向：-1 跌，0 平，1 涨，同 GCUtil.upOrDown
	 */
	public static int upOrDown(String input) {
		// Unlike the two wrappers around it, this calls GCUtil statically and needs no activity.
		return GCUtil.upOrDown(input);
	}

	/**
	 * 去掉代码前的市场字母，同 GCUtil.handleStokcCodePre（界面已建好时可用）
	 */
	public static String handleStokcCodePre(String input) {
		return BaseActivity.mGcUtil.handleStokcCodePre(input);
	}

	public static SyncHttpClient getDefaultSyncHttpClient() {
		return new SyncHttpClient();
	}

	public static RequestParams getDefaultRequestParams() {
		return new RequestParams();
	}
}

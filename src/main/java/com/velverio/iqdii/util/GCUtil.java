/*
 * Turns raw market-data strings into display text and colors Android views by price direction.
 * Static helpers reformat date and time digits, map a code's first letter (E, N, A, B) to numeric
 * market types, and tidy number text. Instance methods need the Context given to the constructor,
 * whose Resources and SharePreferenceUtil supply colors, drawables, the current theme and the
 * current market style. Most setTextStock* methods pick a color and arrow from a direction value,
 * swapping red and green between market styles 0 and 1. They then pass the text through a
 * handleZeroForType* helper chosen by a TYPE_* constant. Several handle* methods scale magnitudes
 * into 亿/万 or B/M/K text, and getMyCheckCode hashes the cached watchlist of the logged-in user.
 */
package com.velverio.iqdii.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.comparator.MyStockeComparator;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.socket.NumberUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class GCUtil {
	/**
	 * Dash placeholder that handleLT, handleStr, handleText and handleZeroForTypeLine return for
	 * missing or zero values.
	 */
	private static final String LINE = "- -";
	/**
	 * PERCENT_ZERO and ZERO are the zero placeholders for percentage and plain-number fields;
	 * ZERO1 is the bare "0" that addHead2 and handleText2 return.
	 */
	private static final String PERCENT_ZERO = "0.00%";
	private static final String ZERO = "0.00";
	private static final String ZERO1 = "0";
	/**
	 * Selectors for the final switch in the setTextStockByType methods: 0 uses
	 * handleZeroForTypePercent, 1 uses handleZeroForTypeZero, 2 uses handleZeroForTypeLine, and 3
	 * sets the text unchanged unless it is null.
	 */
	private static final int TYPE_PERCENT = 0;
	private static final int TYPE_ZERO = 1;
	private static final int TYPE_LINE = 2;
	private static final int TYPE_DEFAULT = 3;
	/**
	 * Kept for ACache lookups in getMyCheckCode and for some drawable loading; mResources is taken
	 * from it once in the constructor.
	 */
	private Context mContext = null;
	private Resources mResources = null;
	/**
	 * Theme and market style are queried from this each time a coloring method runs, not stored in
	 * fields here.
	 */
	private SharePreferenceUtil mSharePreferenceUtil;
	
	/**
	 * The context must be non-null, since getResources is called on it at once; each instance
	 * builds its own SharePreferenceUtil.
	 */
	public GCUtil(Context context) {
		mContext = context;
		mResources = context.getResources();
		mSharePreferenceUtil = new SharePreferenceUtil(context);
	}

	/**
	 * Takes an eight-character value and returns its last four characters as two pairs joined by a
	 * dash, so "12345678" gives "56-78" and the first four are dropped. Null or any other length
	 * returns empty text. The %2s width adds no padding, because both substrings are already two
	 * characters long.
	 */
	public static String forMartDate(String input) {
		String l = "";
		if (input != null && input.length() == 8) {
			l = String.format("%2s-%2s",
					input.substring(4, 6), input.substring(6, 8));
		}
		return l;
	}

	/**
	 * Takes a six-character value and keeps the first four characters as two pairs joined by a
	 * colon, so "123456" gives "12:34" and the last two are dropped. Null or any other length
	 * returns empty text.
	 */
	public static String forMartTime(String input) {
		String l = "";
		if (input != null && input.length() == 6) {
			l = String.format("%2s:%2s", input.substring(0, 2), input.substring(2, 4));
		}
		return l;
	}

	/**
	 * Formats with thousands grouping and exactly two decimals, e.g. 1234567.5f gives
	 * "1,234,567.50". The argument is a float, so values with more than about seven significant
	 * digits are rounded before formatting, and separators follow the default locale.
	 */
	public static String formatTosepara(float input) {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		return df.format(input);
	}

	/**
	 * Groups thousands with no decimals, rounding half-even as DecimalFormat does by default, so
	 * 1234.6f gives "1,235" and 2.5f gives "2".
	 */
	public static String formatTosepara2(float input) {
		DecimalFormat df = new DecimalFormat("#,###");// #,###
		return df.format(input);
	}

	/**
	 * 跳转个股详情时的市场类型，同 getMaketCode
	 */
	public static int getMaketCodeForType(String code, String type) {
		// Returns exactly what getMaketCode returns for the same arguments.
		return getMaketCode(code, type);
	}

	/**
	 * Starts at 1 and refines it by the code's first letter and the type string. A null code gives
	 * 0. N gives 7 for type "I" and 4 otherwise; A gives 5 or 2; B gives 5 or 3. E gives 6 for
	 * "I", 8 for "W" or "N", and stays 1 for any other type, null included. A non-null code with
	 * another first letter also stays 1. For example ("B123", null) gives 3.
	 */
	public static int getMaketCode(String code, String type) {
		int l = 1;
		if (code == null) {
			l = 0;
		} else if (code.startsWith("E")) {
			if (type != null && type.equals("I")) {// 恒生指数
				l = 6;
			} else if (type != null && (type.equals("W") || type.equals("N"))) {// 兩個港股指數 恆生 恆生國企
				l = 8;
			}
		} else if (code.startsWith("N")) {
			if (type != null && type.equals("I")) {
				l = 7;
			} else {
				l = 4;
			}
		} else if (code.startsWith("A")) {
			if (type != null && type.equals("I")) {
				l = 5;
			} else {
				l = 2;
			}
		} else if (code.startsWith("B")) {
			if (type != null && type.equals("I")) {
				l = 5;
			} else {
				l = 3;
			}
		}
		return l;
	}

	//大盘
	public static int getMaketTypeForIndex(String input) {
		// Gives the same number getMaketCode gives for type "I" on each prefix: E 6, N 7, and both
		// A and B 5. Null or any other first letter gives 0.
		int type = 0;
		if (input != null) {
			if (input.startsWith("E")) {// 港股
				type = 6;
			} else if (input.startsWith("N")) {// 美股
				type = 7;
			} else if (input.startsWith("A")) {// 深圳
				type = 5;
			} else if (input.startsWith("B")) {// 上海
				type = 5;
			}
		}
		return type;
	}

	public static int getMaketTypeForStock(String input) {
		// Maps E to 1, A to 2, B to 3, N to 4, and null or any other first letter to 0;
		// setMarketImage switches on these numbers. They match what getMaketCode returns for a
		// type outside "I", "W" and "N".
		int type = 0;
		if (input != null) {
			if (input.startsWith("E")) {// 港股
				type = 1;
			} else if (input.startsWith("N")) {// 美股
				type = 4;
			} else if (input.startsWith("A")) {// 深圳
				type = 2;
			} else if (input.startsWith("B")) {// 上海
				type = 3;
			}
		}
		return type;
	}

	public static String handleStr3(String input) {
		// Maps null to empty text and returns anything else untouched.
		if (input == null) {
			input = "";
		}
		return input;
	}

	/**
	 * 处理涨幅
	 */
	public static String handleText3(String input) {
		// Only the exact text "0" becomes empty; other input is parsed with Double.valueOf and
		// printed with two decimals, so "3.14159" gives "3.14" and "0.0" gives "0.00". Text that
		// does not parse makes Double.valueOf throw NumberFormatException out of this method.
		String text = input;
		if (input == null) {
			text = "";
		} else if (input.equals("0")) {
			text = "";
		} else {
			text = new DecimalFormat("#0.00").format(Double.valueOf(input));
		}
		return text;
	}

	/**
	 * 处理成交量
	 */
	public static String handleText4(String input) {
		// Floors the parsed value and prints it with no fraction, so "1234.9" gives "1234" and
		// "-2.5" gives "-3". Null, the exact text "0" and anything that fails to parse all give
		// empty text, since the catch leaves the preset empty value in place.
		String text = input;
		if (input == null) {
			text = "";
		} else if (input.equals("0")) {
			text = "";
		} else {
			text = "";
			try {
				String floorText = "" + Math.floor(Double.valueOf(input));
				text = new DecimalFormat("#").format(Double.valueOf(floorText));
			} catch (Exception e) {
				// 无法解析时返回空串
			}
		}
		return text;
	}

	/**
	 * 处理今开、最高
	 */
	public static String handleText5(String input) {
		// Replaces only null with empty text; zeros and all other values pass through.
		String text = input;
		if (input == null) {
			text = "";
		}
		return text;
	}

	/**
	 * 处理成交额、昨收、最低
	 */
	public static String handleText6(String input) {
		// Empty text replaces null and the exact text "0"; spellings such as "0.00" pass through
		// unchanged.
		String text = input;
		if (input == null) {
			text = "";
		} else if (input.equals("0")) {
			text = "";
		}
		return text;
	}

	public static String initMarketStatues(String input) {
		// Returns the first character, e.g. "abc" gives "a"; null or empty text gives empty text.
		String l = "";
		if (input != null) {
			if (input.length() > 0) {
				l = input.substring(0, 1);
			}
		}
		return l;
	}

	public static String initMarketStatuesDes(String input) {
		// Returns everything from index 2 on, so "abcde" gives "cde"; null or text of length two
		// or less gives empty text.
		String l = "";
		if (input != null) {
			if (input.length() > 2) {
				l = input.substring(2, input.length());
			}
		}
		return l;
	}

	public static String subZeroAndDot(String input) {
		// Trailing zeros and then a trailing dot are stripped only when a dot appears after the
		// first character, so "12.500" gives "12.5", "12.000" gives "12", and "100" keeps its
		// zeros. A result of exactly "0" becomes empty text, so "0.000" ends as empty text while
		// ".50" is left as it is.
		String text = input;
		if (text == null) {
			text = "";
		} else {
			if(text.indexOf(".") > 0){
				// Although 0+? is reluctant, the $ anchor makes the match extend over every zero
				// at the end, so the whole trailing run is removed in one pass.
				text = text.replaceAll("0+?$", "");
				text = text.replaceAll("[.]$", "");
			}
			if(text.equals("0")){
				text="";
			}
		}
		return text;
	}

	/**
	 * Shortens long text and shrinks its font from the view's current pixel size. Length 8 or 9
	 * drops the last character, and 10 to 15 keeps the first 9, both at two thirds size; above 15
	 * keeps the first 9 at half size (size / 3 * 1.5). For a 24px view, 12 characters show as 9 at
	 * 16px. Shorter text is set unchanged. The scale applies to whatever size the view has now, so
	 * a second call on the same view shrinks it again.
	 */
	public static void textViewWidthAdpater2(TextView wx, String input) {
		float textSizeX = wx.getTextSize();
		int size = input.length();
		String str = input;
		if (input != null && wx != null) {
			if (size >= 8 && size <= 15) {
				if (size < 10) {
					str = input.substring(0, size - 1);
				} else {
					str = input.substring(0, 9);// 截取
				}
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			} else if (size > 15) {
				str = input.substring(0, 9);// 截取
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 1.5f);
			}  
			wx.setText(str);
		}
	}

	/**
	 * Only resizes and does not set text: lengths 6 to 14 get two thirds of the current size and
	 * lengths above 15 get half.
	 */
	public static void textViewWidthAdpater3(TextView wx, String input) {
		float textSizeX = wx.getTextSize();
		int size = input.length();
		if (input != null && wx != null) {
			if (size >= 6 && size < 15) {
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			} else if (size > 15) {
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 1.5f);
			}
		}
	}

	/**
	 * Lengths 6 to 10 keep their text at two thirds size, 11 to 15 keep the first 9 characters at
	 * two thirds, and above 15 keep the first 14 at half size; shorter text is set unchanged. Each
	 * call scales from the view's current size.
	 */
	public static void textViewWidthAdpater4(TextView wx, String input) {
		float textSizeX = wx.getTextSize();
		int size = input.length();
		String str = input;
		if (input != null && wx != null) {
			if (size >= 6 && size <= 15) {
				if (size > 10) {
					str = input.substring(0, 9);// 截取
				}
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			} else if (size > 15) {
				str = input.substring(0, 14);// 截取
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 1.5f);
			}
			wx.setText(str);
		}
	}

	/**
	 * Classifies signed number text without parsing it. A leading "-" gives -1, one of the listed
	 * zero spellings gives 0, and other non-null text gives 1; null gives 0. Because only the
	 * first character is checked, the placeholders "- -" and "--" also give -1, which
	 * setTextStockRect2 corrects for.
	 */
	public static int upOrDown(String input) {
		int type = 0;
		if(input != null){
			if (input.startsWith("-")) {
				type = -1;
			} else if (input.equals("0") || input.equals("0.0") || input.equals("0.00")|| input.equals("0.000")|| input.equals("0.0000")|| input.equals("0.00%")) {
				type = 0;
			} else {
				type = 1;
			}
		}
		return type;
	}

	/**
	 * Parses both values with NumberUtil.getDouble, passing 0D as the fallback, and returns the
	 * sign of value1 minus value2: ("10.5", "10.2") gives 1 and equal values give 0. A null
	 * argument skips the comparison and returns 0.
	 */
	public static int upOrDown2(String value1, String value2) {
		int type = 0;
		double value = 0;
		if(value1 != null && value2 != null){
			value =  NumberUtil.getDouble(value1, 0D)-NumberUtil.getDouble(value2, 0D);
			if (value!= 0) {
				if (value< 0){
					type = -1;
				}else if (value!= 0) {
					type = 1;
				}
			}
		}
		return type;
	}

	/**
	 * Returns "N/A" for empty text, "0", "0.0", "0.00", both dash placeholders, null, and text
	 * Float.valueOf cannot parse. Anything else goes through formatTosepara, so "1234.5" gives
	 * "1,234.50". The constant-first equals calls let null reach the else branch, where it is
	 * handled explicitly.
	 */
	public String NA(String input) {
		String l = "N/A";
		if ("".equals(input)) {
			l = "N/A";
		} else if ("0".equals(input)) {
			l = "N/A";
		} else if ("0.0".equals(input)) {
			l = "N/A";
		} else if ("0.00".equals(input)) {
			l = "N/A";
		} else if ("- -".equals(input)) {
			l = "N/A";
		} else if ("--".equals(input)) {
			l = "N/A";
		} else {
			try {
				if (input != null) {
					l = formatTosepara(Float.valueOf(input));
				} else {
					l = "N/A";
				}
			} catch (Exception e) {
				l = "N/A";
			}
		}
		return l;
	}

	/**
	 * Appends "%" to any non-null text, zeros included, and uses "- -" for null.
	 */
	public String addEnd(String input) {
		String l = "";

		if (input != null) {
			l = String.valueOf(input) + "%";
		} else {
			l = "- -";
		}
		return l;

	}

	/**
	 * Appends 股 to non-null text except the placeholder "- -", which is returned as is; null also
	 * gives "- -".
	 */
	public String addGU(String input) {
		String l = "";
		if (input != null) {
			if (input.equals("- -")) {
				l = "- -";
			} else if (input.equals("- -")) {
				l = "- -";
			} else {
				l = String.valueOf(input) + "股";
			}
		} else {
			l = "- -";
		}
		return l;
	}

	/**
	 * 处理涨跌,震幅
	 */
	public String addHead2(String input) {
		// Uses upOrDown for the sign. Null and zero spellings give "0", positive text gains a "+"
		// ("1.2" becomes "+1.2"), and negative text is returned as passed.
		String text = input;
		if (input == null) {
			text = ZERO1;
		} else {
			int type = upOrDown(input);
			if (0 == type) {
				text = ZERO1;
			} else if (1 == type) {
				text = "+" + input;
			}
		}
		return text;
	}

	/**
	 * 处理涨幅
	 */
	public String addHeadAndend(String input) {
		// Null gives "- -" and zero spellings give "0.00%". Positive text becomes "+x%" and
		// negative text "x%", so "2.35" gives "+2.35%" and "-1.1" gives "-1.1%".
		String text = "- -";
		if (input != null) {
			int type = upOrDown(input);
			if (0 == type) {
				text = PERCENT_ZERO;
			} else if (1 == type) {
				text = "+" + input + "%";
			} else {
				text = String.valueOf(input) + "%";
			}
		}
		return text;
	}

	/**
	 * 处理账户信息
	 */
	public String addHeadAndend2(String input) {
		// Gives the same results as addHeadAndend except that null gives "0.00%" instead of "- -".
		String text = PERCENT_ZERO;
		if (input != null) {
			int type = upOrDown(input);
			if (0 == type) {
				text = PERCENT_ZERO;
			} else if (1 == type) {
				text = "+" + input + "%";
			} else if (-1 == type) {
				text = String.valueOf(input) + "%";
			} else {
				text = String.valueOf(input) + "%";
			}
		}
		return text;
	}

	/**
	   * 得到带有E/N/A/B得代码
	 */
	public String getCodeWithPrefix(String stockCode) {
		// Replaces a three-character market suffix, in lower or upper case, with a leading letter:
		// "12345.HK" gives "E12345", and .SZ, .SH and .US give A, B and N. Other text comes back
		// unchanged; the argument must be non-null.
		if (stockCode.endsWith(".hk") || stockCode.endsWith(".HK")) {
			stockCode = "E" + stockCode.substring(0, stockCode.length() - 3);
		} else if (stockCode.endsWith(".sz") || stockCode.endsWith(".SZ")) {
			stockCode = "A" + stockCode.substring(0, stockCode.length() - 3);
		} else if (stockCode.endsWith(".sh") || stockCode.endsWith(".SH")) {
			stockCode = "B" + stockCode.substring(0, stockCode.length() - 3);
		} else if (stockCode.endsWith(".us") || stockCode.endsWith(".US")) {
			stockCode = "N" + stockCode.substring(0, stockCode.length() - 3);
		}

		return stockCode;
	}

	/**
	 * 根据stockCode获取Code
	 */
	public String getCodeWithSuffix(String stockCode) {
		// Reverses getCodeWithPrefix by the first letter: "E12345" gives "12345.HK", and A, B and
		// N give .SZ, .SH and .US. The suffix written here is always upper case, so a lower-case
		// suffix does not survive a round trip; text with another first letter is unchanged.
		if (stockCode.startsWith("E")) {
			stockCode = stockCode.substring(1) + ".HK";
		} else if (stockCode.startsWith("A")) {
			stockCode = stockCode.substring(1) + ".SZ";
		} else if (stockCode.startsWith("B")) {
			stockCode = stockCode.substring(1) + ".SH";
		} else if (stockCode.startsWith("N")) {
			stockCode = stockCode.substring(1) + ".US";
		}
		return stockCode;
	}

	/**
	 * 自选股 计算Code
	 */
	public String getMyCheckCode() {
		// Builds a checksum of the user's watchlist. The list cached in ACache under the logged-in
		// uid is read, its codes are joined with commas, and the text is passed to MD5.getMD5;
		// codes "E1" and "A2" give "E1,A2". A missing list hashes empty text, and the hash depends
		// on the order of the list.
		StringBuilder sb = new StringBuilder();
		String key = MarketUserManager.loginInfo.uid;
		// The cached object is cast unchecked, so an entry of another type stored under this key
		// raises ClassCastException here.
		ArrayList<MyStock> mArrayList = (ArrayList<MyStock>) ACache
				.get(this.mContext).getAsObject(key);
		if (mArrayList != null) {
			for (MyStock o : mArrayList) {
				sb.append(o.getCode()).append(",");
			}
		}
		String stockCodesStr = sb.toString();
		// Removes the comma appended after the last code; the length check leaves empty text as it
		// is.
		if (stockCodesStr.length() > 1) {
			stockCodesStr = stockCodesStr.substring(0,
					stockCodesStr.length() - 1);
		}
		return MD5.getMD5(stockCodesStr);
	}

	public String handleBJ(String input) {
		// Null and zero spellings give "0.00%", positive text becomes "+x%" and negative text
		// "x%", the same results as handleZDF.
		String l = "0.00%";
		if (input == null) {
			l = "0.00%";
		} else {
			int type = upOrDown(input);
			if (0 == type) {
				l = "0.00%";
			} else if (1 == type) {
				l = "+" + input + "%";
			} else {
				l = String.valueOf(input) + "%";
			}
		}
		return l;
	}

	/**
	 * 处理沪港通外传净买额
	 */
	public String handleHKL(String str) {
		// Empty text and both dash placeholders give "0.00", and null skips every branch and keeps
		// that default. Any other text must parse as a double, or Double.valueOf throws. The sign
		// is removed before scaling and put back as a leading "-", so "-2500" becomes 2.5 in the K
		// branch and prints "-2.5K".
		String result = "0.00";

		if ("".equals(str)) {// 0.00
			result = "0.00";
		} else if ("--".equals(str)) {
			result = "0.00";
		} else if ("- -".equals(str)) {
			result = "0.00";
		} else {
			if (str != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(str);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				// Thresholds here step by 1000 into B, M and K, not 亿 and 万. For example 1234567890
				// becomes 1.23456789, day2 gives "1.23", and the result is "1.23B". subZeroAndDot
				// then trims trailing zeros, so 2000000 gives "2.00", then "2", then "2M".
				if (value / 1000000000 > 1) {
					value /= 1000000000;
					if (isNegtive) {
						result = "-" + subZeroAndDot(day2.format(value)) + "B";
					} else {
						result = subZeroAndDot(day2.format(value)) + "B";
					}
				} else if (value / 1000000 > 1) {
					value /= 1000000;
					if (isNegtive) {
						result = "-" + subZeroAndDot(day2.format(value)) + "M";
					} else {
						result = subZeroAndDot(day2.format(value)) + "M";
					}
				} else if (value / 1000 > 1) {
					value /= 1000;
					if (isNegtive) {
						result = "-" + subZeroAndDot(day2.format(value)) + "K";
					} else {
						result = subZeroAndDot(day2.format(value)) + "K";
					}
				} else {
					// The thresholds are strict, so exactly 1000 lands here and the double's own
					// text "1000.0" is trimmed by subZeroAndDot to "1000". Zero ends as empty
					// text, because "0.0" trims to "0" and then to empty.
					if (isNegtive) {
						result = "-" + subZeroAndDot(value + "");
					} else {
						result = "" + subZeroAndDot(value + "");
					}
				}
			}
		}

		return result;
	}

	/**
	 * 处理换手率
	 */
	public String handleHS(String input) {
		// Appends "%" to any non-null text without checking for zero; null gives "0.00%".
		String l = PERCENT_ZERO;
		if (input == null) {
			l = PERCENT_ZERO;
		} else {
			l = String.valueOf(input) + "%";
		}
		return l;
	}

	public String handleLT(String input) {
		// Returns the dash placeholder for null, empty text, both dash placeholders and the listed
		// zero spellings; anything else is parsed with Double.valueOf and scaled. Above 100000000
		// the value is shown in 亿, with two decimals up to 100 亿 and none beyond. Above 10000 it
		// is shown in whole 万, and smaller magnitudes print the double's own text, such as
		// "1234.0". Text that does not parse throws NumberFormatException.
		String l = LINE;
		if (input == null) {
			l = LINE;
		} else if (input.equals("0")) {
			l = LINE;
		} else if (input.equals("0.0")) {
			l = LINE;
		} else if (input.equals("0.00")) {
			l = LINE;
		} else if (input.equals("0.000")) {
			l = LINE;
		} else if (input.equals("0.0000")) {
			l = LINE;
		} else if (input.equals("0.00000")) {
			l = LINE;
		} else if (input.equals("0.00%")) {
			l = LINE;
		} else if ("".equals(input)) {
			l = LINE;
		} else if ("--".equals(input)) {
			l = LINE;
		} else if ("- -".equals(input)) {
			l = LINE;
		} else {
			if (input != null) {
				boolean isNegtive = false;

				double value = Double.valueOf(input);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				// Thresholds are strict: 123456789 gives 1.23456789 and prints "1.23亿", while
				// exactly 100000000 divides to 1, fails this test and prints as "10000万".
				if (value / 100000000 > 1) {
					value /= 100000000;

					if (isNegtive) {
						// Above 100 亿 the fraction is dropped, so 12345678901 gives 123.45678901
						// and prints "123亿".
						if(value>100){
							l = "-" + day1.format(value) + "亿";
						}else{
							l = "-" + day2.format(value) + "亿";
						}
					} else {
						if(value>100){
							l = day1.format(value) + "亿";	
						}else{
							l = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					// Both branches below print without decimals, rounding half-even: 56789
					// becomes 5.6789 and prints "6万", and 1234567 becomes 123.4567 and prints
					// "123万".
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							l = "-" + day3.format(value) + "万";
						} else {
							l = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							l = "-" + day1.format(value) + "万";
						} else {
							l = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						l = "-" + value;
					} else {
						l = "" + value;
					}
				}
			}
		}
		return l;
	}

	public void handleMaketCode(ImageView wx_maketcode, String input) {
		// Theme 1 selects the _black drawables. Only E and N codes set a background, so for A, B,
		// other codes or null the view keeps whatever background it had.
		if (1 == mSharePreferenceUtil.getCurrentTheme()) {// 夜间模式目前的背景色是黑色的
			if (input != null) {
				if (input.startsWith("E")) {// 港股
					wx_maketcode
							.setBackgroundResource(R.drawable.comm_market_type_hk_black);
				} else if (input.startsWith("N")) {// 美股
					wx_maketcode
							.setBackgroundResource(R.drawable.comm_market_type_us_black);
				} else if (input.startsWith("A")) {// 深圳
				} else if (input.startsWith("B")) {// 上海
				}
			}
		} else {
			if (input != null) {
				if (input.startsWith("E")) {// 港股
					wx_maketcode
							.setBackgroundResource(R.drawable.comm_market_type_hk);
				} else if (input.startsWith("N")) {// 美股
					wx_maketcode
							.setBackgroundResource(R.drawable.comm_market_type_us);
				} else if (input.startsWith("A")) {// 深圳
				} else if (input.startsWith("B")) {// 上海
				}
			}
		}
	}

	public void handleMaketCode2(ImageView wx_maketcode, String input) {
		// Sets the HK, US, SZ or SH badge for E, N, A or B codes whatever the theme; other codes
		// and null leave the background unchanged.
		if (input != null) {
			if (input.startsWith("E")) {// 港股
				wx_maketcode
						.setBackgroundResource(R.drawable.comm_market_type_hk);
			} else if (input.startsWith("N")) {// 美股
				wx_maketcode
						.setBackgroundResource(R.drawable.comm_market_type_us);
			} else if (input.startsWith("A")) {//深主板
				wx_maketcode
						.setBackgroundResource(R.drawable.comm_market_type_sz);
			} else if (input.startsWith("B")) {//上主板
				wx_maketcode
						.setBackgroundResource(R.drawable.comm_market_type_sh);
			}
		}
	}

	/**
	 * 股况栏代码类型
	 */
	public void handleMaketCodeGKS(ImageView wx_maketcode, String input) {
		// Only the exact text "HKG" sets a badge; every other value, including "N" and A or B
		// codes, leaves the background as it was.
		if (input != null) {
			if (input.equals("HKG")) {// 港股
				wx_maketcode
						.setBackgroundResource(R.drawable.comm_market_type_hk);
			} else if (input.equals("N")) {// 美股
			} else if (input.startsWith("A")) {// 深圳
			} else if (input.startsWith("B")) {// 上海
			}
		}
	}

	public String handleNWP(String input) {
		// Follows handleLT's 亿/万 scaling and number formats, but empty text, both dash
		// placeholders and null give "0.00". Zero spellings are not caught here: "0" parses to 0
		// and prints as "0.0".
		String l = "0.00";
		if ("".equals(input)) {// 0.00
			l = "0.00";
		} else if ("--".equals(input)) {
			l = "0.00";
		} else if ("- -".equals(input)) {
			l = "0.00";
		} else {
			if (input != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(input);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							l = "-" + day1.format(value) + "亿";
						} else {
							l = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							l = "-" + day2.format(value) + "亿";
						} else {
							l = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							l = "-" + day3.format(value) + "万";
						} else {
							l = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							l = "-" + day1.format(value) + "万";
						} else {
							l = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						l = "-" + value;
					} else {
						l = "" + value;
					}
				}
			}
		}
		return l;
	}

	public String handlePRI(String input) {
		// Null and zero spellings give "0.00%"; other text gets "%" but, unlike handleZDF, no "+",
		// so "1.2" gives "1.2%".
		String l = PERCENT_ZERO;
		if (input == null) {
			l = PERCENT_ZERO;
		} else {
			int type = upOrDown(input);
			if (0 == type) {
				l = PERCENT_ZERO;
			} else if (1 == type) {
				l = input + "%";
			} else {
				l = String.valueOf(input) + "%";
			}
		}
		return l;
	}

	/**
	 * Recursively drops trailing zeros while the length measure stays above 2. "1.50" measures
	 * 4-1+1=4 and ends in 0, so it becomes "1.5". That measures 3 and does not end in 0, so it
	 * stops. Text without a "." is kept as it is, so "100" stays "100".
	 */
	public String handlePoint(String input) {
		String l = "";
		if (input == null) {
			l = "";
		} else if (input.contains(".") && (input.length() - input.indexOf(".") + 1) > 2 && input.endsWith("0")) {
			// The measure equals the number of digits after the dot plus 2, so trimming continues
			// while the last character is a 0 that follows the dot. Each recursive call removes
			// one character.
			l = handlePoint(input.substring(0, input.length() - 1));
		} else {
			l = input;
		}
		return l;
	}

	public String handleSZ(String input) {
		// Produces the same results as handleLT, with the literal "- -" in place of LINE for null,
		// empty, dash and zero-spelled input.
		String l = "- -";
		if (input == null) {
			l = "- -";
		} else if (input.equals("0")) {
			l = "- -";
		} else if (input.equals("0.0")) {
			l = "- -";
		} else if (input.equals("0.00")) {
			l = "- -";
		} else if (input.equals("0.000")) {
			l = "- -";
		} else if (input.equals("0.0000")) {
			l = "- -";
		} else if (input.equals("0.00000")) {
			l = "- -";
		} else if (input.equals("0.00%")) {
			l = "- -";
		} else if ("".equals(input)) {
			l = "- -";
		} else if ("--".equals(input)) {
			l = "- -";
		} else if ("- -".equals(input)) {
			l = "- -";
		} else {
			if (input != null) {
				boolean isNegtive = false;

				double value = Double.valueOf(input);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							l = "-" + day1.format(value) + "亿";
						} else {
							l = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							l = "-" + day2.format(value) + "亿";
						} else {
							l = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							l = "-" + day3.format(value) + "万";
						} else {
							l = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							l = "-" + day1.format(value) + "万";
						} else {
							l = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						l = "-" + value;
					} else {
						l = "" + value;
					}
				}
			}
		}
		return l;
	}

	public String handleStokcCodePre(String input) {
		// Drops the first character, which is the market letter in codes built by
		// getCodeWithPrefix, so "E12345" gives "12345"; null or text of one character gives empty
		// text.
		String l = "";
		if (input == null) {
			l = "";
		} else {
			if (input.length() > 1) {
				l = input.substring(1, input.length());
			}
		}
		return l;
	}

	public String handleStr(String input) {
		// Null, empty text, "0", "0.0" and "0.00" become the dash placeholder; longer zero
		// spellings such as "0.000" pass through.
		String l = LINE;
		if (input == null) {
			l = LINE;
		} else if (input.equals("")) {
			l = LINE;
		} else if (input.equals("0")) {
			l = LINE;
		} else if (input.equals("0.0")) {
			l = LINE;
		} else if (input.equals("0.00")) {
			l = LINE;
		} else {
			l = input;
		}
		return l;
	}

	public String handleStr2(String input) {
		// Makes the same checks as handleStr but returns "N/A" instead of the dash placeholder.
		String l = "N/A";
		if (input == null) {
			l = "N/A";
		} else if (input.equals("")) {
			l = "N/A";
		} else if (input.equals("0")) {
			l = "N/A";
		} else if (input.equals("0.0")) {
			l = "N/A";
		} else if (input.equals("0.00")) {
			l = "N/A";
		} else {
			l = input;
		}
		return l;
	}
	
	/**
	 * 处理昨收、开盘、最高、最低、市盈、收益
	 */
	public String handleText(String input) {
		// Only null is replaced, by the dash placeholder; zeros pass through.
		String text = input;
		if (input == null) {
			text = LINE;
		}
		return text;
	}

	/**
	 * 处理换手率
	 */
	public String handleText2(String input) {
		// Only null is replaced, by "0"; every other value passes through.
		String text = input;
		if (input == null) {
			text = ZERO1;
		}
		return text;
	}

	/**
	 * 处理涨跌、净买额/净卖额、交易额
	 */
	public String handleZD(String input) {
		// Null and zero spellings give "0.00", positive text gains a "+", and negative text is
		// returned as passed, e.g. "-0.35" stays "-0.35".
		String text = input;
		if (input == null) {
			text = ZERO;
		} else {
			int type = upOrDown(input);
			if (0 == type) {
				text = ZERO;
			} else if (1 == type) {
				text = "+" + input;
			}
		}
		return text;
	}

	/**
	 * 处理涨幅
	 */
	public String handleZDF(String input) {
		// Null and zero spellings give "0.00%", positive text becomes "+x%" and negative text
		// "x%". The result matches handleBJ and, apart from null, addHeadAndend.
		String text =  PERCENT_ZERO;
		if (input == null) {
			text = PERCENT_ZERO;
		} else {
			int type = upOrDown(input);
			if (0 == type) {
				text = PERCENT_ZERO;
			} else if (1 == type) {
				text = "+" + input + "%";
			} else {
				text = String.valueOf(input) + "%";
			}
		}
		return text;
	}

	/**
	 * 处理沪股通信息买入卖出金额
	 */
	public String handleZE(String str) {
		// Uses the same scaling and outputs as handleNWP: empty text, both dash placeholders and
		// null give "0.00", and "0" prints "0.0".
		String result = "0.00";

		if ("".equals(str)) {// 0.00
			result = "0.00";
		} else if ("--".equals(str)) {
			result = "0.00";
		} else if ("- -".equals(str)) {
			result = "0.00";
		} else {
			if (str != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(str);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							result = "-" + day1.format(value) + "亿";
						} else {
							result = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							result = "-" + day2.format(value) + "亿";
						} else {
							result = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							result = "-" + day3.format(value) + "万";
						} else {
							result = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							result = "-" + day1.format(value) + "万";
						} else {
							result = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						result = "-" + value;
					} else {
						result = "" + value;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 处理最小指数
	 */
	public String handleZF(String input) {
		// Null and the listed zero spellings give "0.00%"; other text gets "%" appended with no
		// sign handling, so "-1.2" gives "-1.2%".
		String text = PERCENT_ZERO;
		if (input == null) {
			text = PERCENT_ZERO;
		} else if (input.equals("0")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.0")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.0000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00%")) {
			text = PERCENT_ZERO;
		} else {
			text = String.valueOf(input) + "%";
		}
		return text;
	}

	/**
	 * 处理总股本
	 */
	public String handleZGB(String input) {
		// Divides by 10000 and prints with thousands grouping and no decimals: "123456789" becomes
		// about 12345.68 and prints "12,346". Empty text, zero spellings, both dash placeholders,
		// null and unparseable text give "N/A". The division is done in float, so large inputs are
		// rounded before formatting.
		String l = "N/A";
		if ("".equals(input)) {
			l = "N/A";
		} else if ("0".equals(input)) {
			l = "N/A";
		} else if ("0.0".equals(input)) {
			l = "N/A";
		} else if ("0.00".equals(input)) {
			l = "N/A";

		} else if ("- -".equals(input)) {
			l = "N/A";
		} else if ("--".equals(input)) {
			l = "N/A";
		} else {
			try {
				if (input != null) {
					l = formatTosepara2(Float.valueOf(input) / 10000);
				} else {
					l = "N/A";
				}
			} catch (Exception e) {
				l = "N/A";
			}
		}
		return l;
	}

	public String handleZJPJDJ(String input) {
		// Null and the listed zero spellings become "0"; any other text, empty text included, is
		// returned unchanged.
		String l = input;
		if (input == null) {
			l = "0";
		} else if (input.equals("0")) {
			l = "0";
		} else if (input.equals("0.0")) {
			l = "0";
		} else if (input.equals("0.00")) {
			l = "0";
		} else if (input.equals("0.000")) {
			l = "0";
		} else if (input.equals("0.0000")) {
			l = "0";
		} else if (input.equals("0.00000")) {
			l = "0";
		} else if (input.equals("0.00%")) {
			l = "0";
		}
		return l;
	}
	
	/**
	 * 处理沪股通净流入
	 */
	public String handleZL(String str) {
		// Handles input the same way as handleZE and handleNWP, giving "0.00" for empty text, both
		// dash placeholders and null.
		String result = "0.00";

		if ("".equals(str)) {// 0.00
			result = "0.00";
		} else if ("--".equals(str)) {
			result = "0.00";
		} else if ("- -".equals(str)) {
			result = "0.00";
		} else {
			if (str != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(str);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							result = "-" + day1.format(value) + "亿";
						} else {
							result = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							result = "-" + day2.format(value) + "亿";
						} else {
							result = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							result = "-" + day3.format(value) + "万";
						} else {
							result = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							result = "-" + day1.format(value) + "万";
						} else {
							result = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						result = "-" + value;
					} else {
						result = "" + value;
					}
				}
			}
		}

		return result;
	}

	public String handleZX(String input) {
		// Appends "%" to any non-null text, and null gives "0.00%", the same as handleHS.
		String l = PERCENT_ZERO;
		if (input == null) {
			l = PERCENT_ZERO;
		} else {
			l = String.valueOf(input) + "%";
		}
		return l;
	}

	public String handleZeroForTypeLine(String input) {
		// Null and the listed zero spellings become the dash placeholder; everything else, empty
		// text included, is returned unchanged. The setTextStockByType methods call this for
		// TYPE_LINE.
		String text = input;
		if (input == null) {
			text = LINE;
		} else if (input.equals("0")) {
			text = LINE;
		} else if (input.equals("0.0")) {
			text = LINE;
		} else if (input.equals("0.00")) {
			text = LINE;
		} else if (input.equals("0.000")) {
			text = LINE;
		} else if (input.equals("0.0000")) {
			text = LINE;
		} else if (input.equals("0.00000")) {
			text = LINE;
		} else if (input.equals("0.00%")) {
			text = LINE;
		}
		return text;
	}

	public String handleZeroForTypePercent(String input) {
		// Replaces null and the same zero spellings with "0.00%"; the setTextStockByType methods
		// call this for TYPE_PERCENT.
		String text = input;
		if (input == null) {
			text = PERCENT_ZERO;
		} else if (input.equals("0")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.0")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.0000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00000")) {
			text = PERCENT_ZERO;
		} else if (input.equals("0.00%")) {
			text = PERCENT_ZERO;
		}
		return text;
	}

	public String handleZeroForTypeZero(String input) {
		// Replaces null and the same zero spellings with "0.00"; the setTextStockByType methods
		// call this for TYPE_ZERO.
		String text = input;
		if (input == null) {
			text = ZERO;
		} else if (input.equals("0")) {
			text = ZERO;
		} else if (input.equals("0.0")) {
			text = ZERO;
		} else if (input.equals("0.00")) {
			text = ZERO;
		} else if (input.equals("0.000")) {
			text = ZERO;
		} else if (input.equals("0.0000")) {
			text = ZERO;
		} else if (input.equals("0.00000")) {
			text = ZERO;
		} else if (input.equals("0.00%")) {
			text = ZERO;
		}
		return text;
	}

	/**
	 * Sets the HK, SZ, SH or US badge as the background from getMaketTypeForStock's values 1 to 4.
	 * For type 0, which comes from null or another first letter, the background is not touched.
	 */
	@SuppressLint("NewApi")
	public void setMarketImage(TextView wx_marketType, String input) {
		int type = getMaketTypeForStock(input);
		switch (type) {
		case 1:
			wx_marketType
					.setBackgroundResource(R.drawable.comm_market_type_hk);
			break;
		case 2:
			wx_marketType
					.setBackgroundResource(R.drawable.comm_market_type_sz);
			break;
		case 3:
			wx_marketType
					.setBackgroundResource(R.drawable.comm_market_type_sh);
			break;
		case 4:
			wx_marketType
					.setBackgroundResource(R.drawable.comm_market_type_us);
			break;
		}

	}

	/**
	 * Delegates to the five-argument setTextStockByType2 with TYPE_ZERO, so the text turns red
	 * whatever its sign and zero spellings show as "0.00".
	 */
	public void setTextJYE(TextView wx, String input, String color) {// 净买额、净买入金额、净买入笔数
		setTextStockByType2(wx, input, false, 0, TYPE_ZERO); 
	}

	/**
	 * 最新跌幅
	 */
	public void setTextStock(TextView wx, String input, boolean flag, int type) {
		// Colors by direction through setTextStockByType3 with isMarketup true, and sets the text
		// unchanged unless it is null (TYPE_DEFAULT).
		setTextStockByType3(wx, input, flag, type, TYPE_DEFAULT, true);
	}

	/**
	 * Colors the view by the direction in type and sets the raw text. Market style 0 shows -1 in
	 * red with a red down arrow and other nonzero values in green with a green up arrow; style 1
	 * swaps them. Theme 1 uses Color.RED and Color.GREEN, other themes use the red and green
	 * resources, and 0 is white or blank. Any other style leaves color, arrow and text untouched.
	 * An arrow is drawn at the left only when flag is true, and type 0 gets none.
	 */
	@SuppressLint("ResourceAsColor")
	public void setTextStock2(TextView wx, String input, boolean flag, int type) {
		Drawable d_red = null;
		Drawable d_green = null;
		switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:
			if (type == -1) {

				if (1 == mSharePreferenceUtil.getCurrentTheme()) {
					wx.setTextColor(Color.RED);
				} else {
					wx.setTextColor(mResources.getColor(R.color.red));
				}
				d_red = mContext.getResources().getDrawable(
						R.drawable.comm_market_arrow_red_down);
			} else if (type == 0) {
				if (mSharePreferenceUtil.getCurrentTheme() == 1) {
					wx.setTextColor(mContext.getResources().getColor(
							R.color.white));
				} else {
					wx.setTextColor(mContext.getResources().getColor(
							R.color.blank));
				}
			} else {
				if (mSharePreferenceUtil.getCurrentTheme() == 1) {
					wx.setTextColor(Color.GREEN);
				} else {
					wx.setTextColor(mResources.getColor(R.color.green));
				}
				d_green = mContext.getResources().getDrawable(
						R.drawable.comm_market_arrow_green_up);
			}
			if (flag == true) {
				if (d_red != null) {
					// 这一步必须要做,否则不会显示.
					d_red.setBounds(0, 0, d_red.getMinimumWidth(),
							d_red.getMinimumHeight());
					// setCompoundDrawables draws each drawable within its own bounds, so the
					// bounds are set to the minimum size first; without that the arrow has empty
					// bounds.
					wx.setCompoundDrawables(d_red, null, null, null);
				}
				if (d_green != null) {
					// 这一步必须要做,否则不会显示.
					d_green.setBounds(0, 0, d_green.getMinimumWidth(),
							d_green.getMinimumHeight());
					wx.setCompoundDrawables(d_green, null, null, null);
				}
			}

			wx.setText(input);
			break;
		case 1:
			if (type == -1) {
				if (mSharePreferenceUtil.getCurrentTheme() == 1) {
					wx.setTextColor(Color.GREEN);
				} else {
					wx.setTextColor(mResources.getColor(R.color.green));
				}
				d_green = mResources
						.getDrawable(R.drawable.comm_market_arrow_green_down);
			} else if (type == 0) {
				if (mSharePreferenceUtil.getCurrentTheme() == 1) {
					wx.setTextColor(mResources.getColor(R.color.white));
				} else {
					wx.setTextColor(mResources.getColor(R.color.blank));
				}
			} else {
				if (1 == mSharePreferenceUtil.getCurrentTheme()) {
					wx.setTextColor(Color.RED);
				} else {
					wx.setTextColor(mResources.getColor(R.color.red));
				}
				d_red = mResources
						.getDrawable(R.drawable.comm_market_arrow_red_up);
			}

			if (flag == true) {
				if (d_red != null) {
					// 这一步必须要做,否则不会显示.
					d_red.setBounds(0, 0, d_red.getMinimumWidth(),
							d_red.getMinimumHeight());
					wx.setCompoundDrawables(d_red, null, null, null);
				}
				if (d_green != null) {
					// 这一步必须要做,否则不会显示.
					d_green.setBounds(0, 0, d_green.getMinimumWidth(),
							d_green.getMinimumHeight());
					wx.setCompoundDrawables(d_green, null, null, null);
				}
			}

			wx.setText(input);
			break;
		default:
			break;
		}
	}

	/**
	 * Routes through setTextStockByType with isMarketup false and TYPE_DEFAULT, so the text is set
	 * unchanged unless it is null.
	 */
	public void setTextStock3(TextView wx, String input, boolean flag, int type) {
		setTextStockByType(wx, input, flag, type, TYPE_DEFAULT, false);
	}

	/**
	 * Like setTextStock but with isMarketup false, which in setTextStockByType3 changes some
	 * shades, such as green2 for a rise in style 0.
	 */
	public void setTextStock4(TextView wx, String input, boolean flag, int type) {
		setTextStockByType3(wx, input, flag, type, TYPE_DEFAULT, false);
	}

	/**
	 * Applies the direction color and arrow, then the text. In market style 0 a value of -1 is red
	 * with a red down arrow, and any value other than -1 or 0 is green with a green up arrow;
	 * style 1 swaps red and green, using the green down and red up arrows. Theme 1 uses Color.RED
	 * and Color.GREEN. Other themes use resources, with red2 for a fall in style 0 or a rise in
	 * style 1 when isMarketup is true. Zero is white in theme 1, otherwise black (style 0) or
	 * blank (style 1), with no arrow.
	 */
	public void setTextStockByType(TextView textView, String strContent, boolean flag, int value, int type, boolean isMarketup) {
		// A null view returns at once, before any preference is read.
		if (textView == null) {
			return;
		}

        Drawable dRed = null;
        Drawable dGreen = null;

        switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:
			if (value == -1) {//跌
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}

				} else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					}else {
						textView.setTextColor(mResources.getColor(R.color.red));
					}
				}
				dRed = mResources.getDrawable(R.drawable.comm_market_arrow_red_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.black));
					}
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.black));
					}
				}
			} else {//涨
				if(isMarketup){
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				}else{
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				}
				dGreen = mResources.getDrawable(R.drawable.comm_market_arrow_green_up);
			}
			// The arrow is attached at the left of the text only when flag is true.
			if (flag) {
				if (dRed != null) {
					// 这一步必须要做,否则不会显示.
					dRed.setBounds(0, 0, dRed.getMinimumWidth(),dRed.getMinimumHeight());
					textView.setCompoundDrawables(dRed, null, null, null);
				}
				if (dGreen != null) {
					// 这一步必须要做,否则不会显示.
					dGreen.setBounds(0, 0, dGreen.getMinimumWidth(),dGreen.getMinimumHeight());
					textView.setCompoundDrawables(dGreen, null, null, null);
				}
			}
			break;
		case 1:
			if (value == -1) {//跌
				if(isMarketup){
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				} else{
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				}
				dGreen = mResources.getDrawable(R.drawable.comm_market_arrow_green_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.blank));
					}
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.blank));
					}
				}
			} else {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red));
					}
				}
				dRed = mResources.getDrawable(R.drawable.comm_market_arrow_red_up);
			}

			if (flag) {
				if (dRed != null) {
					// 这一步必须要做,否则不会显示.
					dRed.setBounds(0, 0, dRed.getMinimumWidth(), dRed.getMinimumHeight());
					textView.setCompoundDrawables(dRed, null, null, null);
				}
				if (dGreen != null) {
					// 这一步必须要做,否则不会显示.
					dGreen.setBounds(0, 0, dGreen.getMinimumWidth(),dGreen.getMinimumHeight());
					textView.setCompoundDrawables(dGreen, null, null, null);
				}
			}
			break;
		default:
			break;
		}

		// Text is set for every market style, including ones the color switch skips. TYPE_DEFAULT
		// with null text keeps the view's previous text, and an unknown type sets nothing.
		switch (type) {
		case TYPE_PERCENT:
			textView.setText(handleZeroForTypePercent(strContent));
			break;
		case TYPE_ZERO:
			textView.setText(handleZeroForTypeZero(strContent));
			break;
		case TYPE_LINE:
			textView.setText(handleZeroForTypeLine(strContent));
			break;
		case TYPE_DEFAULT:
			if (strContent != null){
				textView.setText(strContent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sets the red resource color whatever value and flag hold, then writes the text through the
	 * TYPE_* switch; no arrow is drawn.
	 */
	public void setTextStockByType2(TextView textView, String strContent, boolean flag, int value, int type) {
		if (textView == null) {
			return;
		}
		textView.setTextColor(mResources.getColor(R.color.red));
		switch (type) {
		case TYPE_PERCENT:
			textView.setText(handleZeroForTypePercent(strContent));
			break;
		case TYPE_ZERO:
			textView.setText(handleZeroForTypeZero(strContent));
			break;
		case TYPE_LINE:
			textView.setText(handleZeroForTypeLine(strContent));
			break;
		case TYPE_DEFAULT:
			if (strContent != null){
				textView.setText(strContent);
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Follows setTextStockByType but uses the red2 and green2 shades outside theme 1. With
	 * isMarketup true, a fall in style 0 and both directions in style 1 use red2 or green2 in
	 * every theme. For zero, isMarketup true gives white in theme 1 and black (style 0) or blank
	 * (style 1) otherwise. With isMarketup false, style 0 gives blank in theme 1 and white
	 * otherwise, and style 1 gives black in theme 1 and white otherwise.
	 */
	public void setTextStockByType2(TextView textView, String strContent, boolean flag, int value, int type, boolean isMarketup) {
		if (textView == null) {
			return;
		}

		Drawable drawable_red = null;
		Drawable drawable_green = null;

		switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:
			if (value == -1) {//跌
				if(isMarketup){
					textView.setTextColor(mResources.getColor(R.color.red2));
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				}
				drawable_red = mResources.getDrawable(R.drawable.comm_market_arrow_red_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.black));
					}
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.blank));
					} else {
						textView.setTextColor(mResources.getColor(R.color.white));
					}
				}
			} else {
				if(isMarketup){
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green2));
					}
				}else{
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green2));
					}
				}
				drawable_green = mResources.getDrawable(R.drawable.comm_market_arrow_green_up);
			}
			if (flag) {
				if (drawable_red != null) {
					drawable_red.setBounds(0, 0, drawable_red.getMinimumWidth(), drawable_red.getMinimumHeight());// 这一步必须要做,否则不会显示.
					textView.setCompoundDrawables(drawable_red, null, null, null);
				}
				if (drawable_green != null) {
					drawable_green.setBounds(0, 0, drawable_green.getMinimumWidth(), drawable_green.getMinimumHeight());// 这一步必须要做,否则不会显示.
					textView.setCompoundDrawables(drawable_green, null, null, null);
				}
			}
			break;
		case 1:
			if (value == -1) {
				if(isMarketup){
					textView.setTextColor(mResources.getColor(R.color.green2));
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.GREEN);//绿色
					} else {
						textView.setTextColor(mResources.getColor(R.color.green2));
					}
				}
				drawable_green = mResources.getDrawable(R.drawable.comm_market_arrow_green_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.blank));
					}
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.black));
					} else {
						textView.setTextColor(mResources.getColor(R.color.white));
					}
				}
			} else {
				if(isMarketup){
					textView.setTextColor(mResources.getColor(R.color.red2));
				}else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				}
				drawable_red = mResources.getDrawable(R.drawable.comm_market_arrow_red_up);
			}
			if (flag) {
				if (drawable_red != null) {
					drawable_red.setBounds(0, 0, drawable_red.getMinimumWidth(), drawable_red.getMinimumHeight());// 这一步必须要做,否则不会显示.
					textView.setCompoundDrawables(drawable_red, null, null, null);
				}
				if (drawable_green != null) {
					drawable_green.setBounds(0, 0, drawable_green.getMinimumWidth(), drawable_green.getMinimumHeight());// 这一步必须要做,否则不会显示.
					textView.setCompoundDrawables(drawable_green, null, null, null);
				}
			}
			break;
		default:
			break;
		}

		switch (type) {
		case TYPE_PERCENT:
			textView.setText(handleZeroForTypePercent(strContent));
			break;
		case TYPE_ZERO:
			textView.setText(handleZeroForTypeZero(strContent));
			break;
		case TYPE_LINE:
			textView.setText(handleZeroForTypeLine(strContent));
			break;
		case TYPE_DEFAULT:
			if (strContent != null){
				textView.setText(strContent);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Follows setTextStockByType with these shades. In style 0, a fall is Color.RED in theme 1 and
	 * red2 otherwise, and a zero is white except black when isMarketup is false outside theme 1. A
	 * rise is green2 in any theme when isMarketup is false. In style 1, a fall outside theme 1
	 * uses green or green2 depending on isMarketup, and a zero is white in theme 1 and otherwise
	 * blank or black depending on isMarketup. A rise is Color.RED in theme 1 and red2 otherwise.
	 */
	public void setTextStockByType3(TextView textView, String strContent, boolean flag, int value, int type, boolean isMarketup) {
		if (textView == null) {
			return;
		}
		Drawable dRed = null;
		Drawable dGreen = null;

		switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:
			if (value == -1) {//跌
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				} else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
				} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				}
				dRed = mResources.getDrawable(R.drawable.comm_market_arrow_red_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.white));
					}
				} else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.black));
					}
				}
			} else {
				if(isMarketup){
					if (mSharePreferenceUtil.getCurrentTheme() == 1) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				}else{
					textView.setTextColor(mResources.getColor(R.color.green2));
				}
				dGreen = mResources.getDrawable(R.drawable.comm_market_arrow_green_up);
			}
			if (flag) {
				if (dRed != null) {
					// 这一步必须要做,否则不会显示.
					dRed.setBounds(0, 0, dRed.getMinimumWidth(),dRed.getMinimumHeight());
					textView.setCompoundDrawables(dRed, null, null, null);
				}
				if (dGreen != null) {
					// 这一步必须要做,否则不会显示.
					dGreen.setBounds(0, 0, dGreen.getMinimumWidth(),dGreen.getMinimumHeight());
					textView.setCompoundDrawables(dGreen, null, null, null);
				}
			}
			break;
		case 1:
			if (value == -1) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.GREEN);
					} else {
						textView.setTextColor(mResources.getColor(R.color.green));
					}
				} else{
					if(mSharePreferenceUtil.getCurrentTheme() == 1){
						textView.setTextColor(Color.GREEN);
					}else{
						textView.setTextColor(mResources.getColor(R.color.green2));
						
					}
				}
				dGreen = mResources.getDrawable(R.drawable.comm_market_arrow_green_down);
			} else if (value == 0) {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.blank));
					}
				} else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(mResources.getColor(R.color.white));
					} else {
						textView.setTextColor(mResources.getColor(R.color.black));
					}
				}
			} else {
				if(isMarketup){
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				} else{
					if (1 == mSharePreferenceUtil.getCurrentTheme()) {
						textView.setTextColor(Color.RED);
					} else {
						textView.setTextColor(mResources.getColor(R.color.red2));
					}
				}
				dRed = mResources.getDrawable(R.drawable.comm_market_arrow_red_up);
			}
			if (flag ) {
				if (dRed != null) {
					// 这一步必须要做,否则不会显示.
					dRed.setBounds(0, 0, dRed.getMinimumWidth(),dRed.getMinimumHeight());
					textView.setCompoundDrawables(dRed, null, null, null);
				}
				if (dGreen != null) {
					// 这一步必须要做,否则不会显示.
					dGreen.setBounds(0, 0, dGreen.getMinimumWidth(),dGreen.getMinimumHeight());
					textView.setCompoundDrawables(dGreen, null, null, null);
				}
			}
			break;
		default:
			break;
		}

		switch (type) {
		case TYPE_PERCENT:
			textView.setText(handleZeroForTypePercent(strContent));
			break;
		case TYPE_ZERO:
			textView.setText(handleZeroForTypeZero(strContent));
			break;
		case TYPE_LINE:
			textView.setText(handleZeroForTypeLine(strContent));
			break;
		case TYPE_DEFAULT:
			if (strContent != null){
				textView.setText(strContent);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Colors by direction through setTextStockByType with isMarketup true; null and zero spellings
	 * show as the dash placeholder (TYPE_LINE).
	 */
	@SuppressLint("ResourceAsColor")
	public void setTextStockForTypeLine(TextView wx, String input, boolean flag,
			int type) {
	        setTextStockByType(wx, input, flag, type, TYPE_LINE, true);
	}

	/**
	 * 市场概况中涨跌幅
	 */
	public void setTextStockForTypePercent(TextView wx, String input, boolean flag, int type) {
		// Colors like setTextStockForTypeLine, but null and zero spellings show as "0.00%"
		// (TYPE_PERCENT).
		setTextStockByType(wx, input, flag, type, TYPE_PERCENT, true);
	}

	/**
	 * 处理涨跌
	 */
	public void setTextStockForTypeZero(TextView wx, String input, boolean flag, int type) {
		// Colors like setTextStockForTypeLine, but null and zero spellings show as "0.00"
		// (TYPE_ZERO).
		setTextStockByType(wx, input, flag, type, TYPE_ZERO,true);
	}

	//沪深市场概况中净买入金额、卖出金额
	public void setTextStockForTypeZero2(TextView wx, String input, boolean flag, int type) {
		// Works as setTextStockForTypeZero but with isMarketup false, which outside theme 1 gives
		// plain red rather than red2 for a fall in style 0 and for a rise in style 1.
		setTextStockByType(wx, input, flag, type, TYPE_ZERO, false);
	}

	/**
	 * Picks a rectangle background from upOrDown of the text: style 0 uses red for -1, gray for 0
	 * and green otherwise, and style 1 swaps red and green. Other styles change nothing, text
	 * included. Null text classes as 0 and gets gray.
	 */
	public void setTextStockRect2(TextView wx, String strContent) {
        switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:
			if (upOrDown(strContent) == -1) {
				wx.setBackgroundResource(R.drawable.rect_red);
			} else if (upOrDown(strContent) == 0) {
				wx.setBackgroundResource(R.drawable.rect_gray);
			} else {
				wx.setBackgroundResource(R.drawable.rect_green);
			}
			wx.setText(strContent);
			if (strContent != null) {
				// Text that starts and ends with a dash, such as "- -" or "--", was classed as -1
				// by upOrDown's leading-dash test, so it is reset to gray after the colored
				// background.
				if (strContent.startsWith("-") && strContent.endsWith("-")) {
					wx.setBackgroundResource(R.drawable.rect_gray);
				}
			}
			break;
		case 1:
			if (upOrDown(strContent) == -1) {
				wx.setBackgroundResource(R.drawable.rect_green);
			} else if (upOrDown(strContent) == 0) {
				wx.setBackgroundResource(R.drawable.rect_gray);
			} else {
				wx.setBackgroundResource(R.drawable.rect_red);
			}
			wx.setText(strContent);
			if (strContent != null) {
				if (strContent.startsWith("-") && strContent.endsWith("-")) {
					wx.setBackgroundResource(R.drawable.rect_gray);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 动态改变字体大小（股票列表国际、台湾、美股）
	 */
	public void textViewWidthAdpater(TextView wx, String input) {
		// Length 9 drops the last character and 10 to 15 keep the first 9, both at two thirds of
		// the current size. Exactly 8 keeps the text but shrinks it to two thirds, and above 15
		// keeps the first 9 at half size. With a 30px view, 16 characters show as 9 at 15px.
		float textSizeX = wx.getTextSize();
		int size = input.length();
		String str = input;
		if (input != null && wx != null) {
			if (size > 8 && size <= 15) {
				if (size < 10) {
					str = input.substring(0, size - 1);
				} else {
					str = input.substring(0, 9);// 截取
				}
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			} else if (size > 15) {
				str = input.substring(0, 9);// 截取
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 1.5f);
			} else if (size == 8) {
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			}

			wx.setText(str);
		}
	}

	//美股首页搜索处理8位以上数字增加处理
	public void textViewWidthAdpaterUSA(TextView wx, String input) {
		// Uses the same limits as textViewWidthAdpater except that text longer than 15 characters
		// is shown whole at half size, since substring(0, size) copies the full length.
		float textSizeX = wx.getTextSize();
		int size = input.length();
		String str = input;
		if (input != null && wx != null) {
			if (size > 8 && size <= 15) {
				if (size < 10) {
					str = input.substring(0, size - 1);
				} else {
					str = input.substring(0, 9);// 截取
				}
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			} else if (size > 15) {
				str = input.substring(0, size);// 截取
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 1.5f);
			} else if (size == 8) {
				wx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX / 3 * 2);
			}

			wx.setText(str);
		}
	}
	
	/**
	 * 处理沪深市场概况中的数字单位：万千亿
	 */
	public String unitConversion(String str) {
		// Empty text, "0", "0.0", "0.00", both dash placeholders and null give "- -". Scaling
		// follows handleLT except that every 万 result is printed as a whole number through day1.
		// So 123456 gives 12.3456 and prints "12万", and exactly 10000 fails the strict test and
		// prints the double's own text "10000.0".
		String result = "- -";

		if ("".equals(str)) {
			result = "- -";
		} else if ("0".equals(str)) {
			result = "- -";
		} else if ("0.0".equals(str)) {
			result = "- -";
		} else if ("0.00".equals(str)) {
			result = "- -";
		} else if ("- -".equals(str)) {
			result = "- -";
		} else if ("--".equals(str)) {
			result = "- -";
		} else {
			if (str != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(str);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							result = "-" + day1.format(value) + "亿";
						} else {
							result = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							result = "-" + day2.format(value) + "亿";
						} else {
							result = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (isNegtive) {
						result = "-" + day1.format(value) + "万";
					} else {
						result = day1.format(value) + "万";
					}
				} else {
					if (isNegtive) {
						result = "-" + value;
					} else {
						result = "" + value;
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * 处理沪深市场概况中的数字单位：万千亿
	 */
	public String unitConversion2(String str) {
		// Empty text, both dash placeholders and null give "0". Zero spellings are not caught, so
		// "0" parses to 0 and prints "0.0", and other values are scaled as in handleLT.
		String result = "0";

		if ("".equals(str)) {
			result = "0";
		} else if ("--".equals(str)) {
			result = "0";
		} else if ("- -".equals(str)) {
			result = "0";
		} else {
			if (str != null) {
				boolean isNegtive = false;
				double value = Double.valueOf(str);
				if (value < 0) {
					isNegtive = true;
					value = -value;
				}
				DecimalFormat day1 = new DecimalFormat("##########");
				DecimalFormat day2 = new DecimalFormat("###.00");
				DecimalFormat day3 = new DecimalFormat("#####");

				if (value / 100000000 > 1) {
					value /= 100000000;
					if (value > 100) {
						if (isNegtive) {
							result = "-" + day1.format(value) + "亿";
						} else {
							result = day1.format(value) + "亿";
						}
					} else {
						if (isNegtive) {
							result = "-" + day2.format(value) + "亿";
						} else {
							result = day2.format(value) + "亿";
						}
					}
				} else if (value / 10000 > 1) {
					value /= 10000;
					if (Math.abs(value) > 100) {

						if (isNegtive) {
							result = "-" + day3.format(value) + "万";
						} else {
							result = day3.format(value) + "万";
						}
					} else {
						if (isNegtive) {
							result = "-" + day1.format(value) + "万";
						} else {
							result = day1.format(value) + "万";
						}
					}

				} else {
					if (isNegtive) {
						result = "-" + value;
					} else {
						result = "" + value;
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * 自选股按涨跌幅排序，type 同 MyStockeComparator 的箭头（1 降序，2 升序）
	 */
	public ArrayList<MyStock> sortByZdf(ArrayList<MyStock> list, int type) {
		// Sorts the given list in place and returns that same list. Collections.sort is stable, so
		// stocks that compare equal keep their earlier order.
		Collections.sort(list, new MyStockeComparator(16, type));
		return list;
	}

	/**
	 * 自选股按涨跌排序
	 */
	public ArrayList<MyStock> sortByZd(ArrayList<MyStock> list, int type) {
		// Sorts the same way as sortByZdf, in place and stable, with 15 as the first comparator
		// argument; the returned reference is the argument.
		Collections.sort(list, new MyStockeComparator(15, type));
		return list;
	}

	/**
	 * 自选股按市值排序（港股、美股取流通市值）
	 */
	public ArrayList<MyStock> sortBySz(ArrayList<MyStock> list, int type) {
		// Sorts the same way as sortByZdf, in place and stable, with 26 as the first comparator
		// argument; the returned reference is the argument.
		Collections.sort(list, new MyStockeComparator(26, type));
		return list;
	}
	
}

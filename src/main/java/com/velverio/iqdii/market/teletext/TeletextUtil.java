package com.velverio.iqdii.market.teletext;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.socket.GlobalUtil;

/**
 * Helpers of the teletext quote screen. The wire codec (little-endian ints, IEEE-754 floats and
 * doubles, NUL-padded fixed-width strings, inverted login bytes) and the number formats
 * (decimalFormat, volumeFormat, backPointZero) are TraderHelpUtil's, reached through this class;
 * the locale helper is GlobalUtil's. Only the few the screen alone uses are here.
 */
public class TeletextUtil extends TraderHelpUtil {

	/**
	 * Colour of a price trend (0 rise, 1 fall, other unchanged) in the colour style usage: style 0
	 * shows a rise red and a fall green, style 1 the other way round; any other style is white.
	 */
	public static int getStockColor(Resources res, int usage, int priceTrend) {
		int red = res.getColor(R.color.teletext_red);
		int green = res.getColor(R.color.teletext_green);
		// An out-of-range trend or style gives white before any colour rule applies.
		if (priceTrend != 0 && priceTrend != 1 || usage != 0 && usage != 1) {
			return res.getColor(R.color.teletext_white);
		}
		// Equal trend and style gives red: a rise in style 0, a fall in style 1. For example,
		// style 1 with trend 0 is green.
		return (priceTrend == usage) ? red : green;
	}

	public static void setLocale(Resources resources) {
		GlobalUtil.setLocale(resources);
	}

	/**
	 * Line height of text drawn at the given size: from the font's top to its descent, rounded up.
	 */
	public static int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		FontMetrics fm = paint.getFontMetrics();
		// top is negative, so descent minus top is the full height. For example, top -11.2 and
		// descent 2.9 give 14.1, rounded up to 15.
		return (int) Math.ceil(fm.descent - fm.top);
	}

	public static int getScreenOrientation(Activity activity) {
		// One of the Configuration orientation constants.
		return activity.getResources().getConfiguration().orientation;
	}

	/**
	 * Quote codes carry a market letter before the code ("E00700", "EHSI"); the screen shows the
	 * code without it.
	 */
	public static String getStockCodeDisplayString(String code) {
		// Strips the letter only when something follows it. A lone letter, a code starting with a
		// digit, or null is returned unchanged.
		if (code != null && code.length() > 1 && Character.isLetter(code.charAt(0))) {
			return code.substring(1);
		}
		return code;
	}

	/**
	 * Cuts a number string to at most maxLength characters.
	 */
	public static String subNumber(String number, int maxLength) {
		// Cuts without rounding: "123.456" with 5 gives "123.4". null passes through.
		if (number != null && number.length() > maxLength) {
			return number.substring(0, maxLength);
		}
		return number;
	}
}

package com.fennoto.smxtradechartview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.velverio.iqdii.util.SharePreferenceUtil;
import com.fennoto.smxtradechartview.model.DispStyle;
import com.fennoto.smxtradechartview.model.TitleText;

public class SMXTradeChartView extends View {

    /* region Members */

    /* region Fields */
    public static int defaultBarCount = 32;
    public static int barWidth2 = 7;
    public static int axisWidth = 35;
    public static int gridSpacing = 30;
    public static int defaultBarCount2 = 30;
    public static int labelSpacing = 3;


    /**
     * The identifier is final, so it is fixed once the view is constructed.
     */
    public final int chartId;
    private final Paint paint;
    private static int backgroundColor = Color.WHITE;
    private static int blackColor = Color.BLACK;
    public final RectF contentBounds;
    public static float defaultScale = 1;

    public boolean isLargeScreen;


    /**
     * A value of 4 here gives prices below 10 four decimal places instead of three.
     */
    public byte byteValue;

    public com.fennoto.smxtradechartview.model.Language Language;
    /**
     * When set, prices from 1000 up to below 10000 show 2 decimals instead of 0.
     */
    public boolean extendedPrecision;

    private SharePreferenceUtil preferenceUtil;
    /* endregion Fields */


    /**
     * Creates the label string for the given title text in the current language.
     *
     * @param titleText the title text whose label is to be created.
     * @return the label in the current language, or an empty string if there is none.
     */
    private String getLabelText(TitleText titleText)
    {

        // The text starts empty, so an index that has no case below, or any language other than
        // the three tested, gives an empty label.
        String text = new String("");

        // The switch is keyed by the value that getTitleIndexMap holds at the title's ordinal, not
        // by the ordinal itself. Reordering TitleText therefore also requires that map to be
        // updated.
        switch (getTitleIndexMap()[titleText.ordinal()])
        {
            case 1:
                // Each case tests the languages in order: traditional, then simplified, then
                // English. The first match wins.
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5206\u6642" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5206\u65F6" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "O" : "";
                break;
            case 2:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u65E5\u7DDA" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65E5\u7EBF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "D" : "";
                break;
            case 3:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u9031\u7DDA" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5468\u7EBF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "W" : "";
                break;
            case 4:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6536" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6536" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "C" : "";
                break;
            case 5:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u73FE" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u73B0" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Ls" : "";
                break;
            case 6:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u50F9" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EF7" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Prc" : "";
                break;
            case 7:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5347\u8DCC" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5347\u8DCC" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Chg" : "";
                break;
            case 8:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5E45" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5E45" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Ch%" : "";
                break;
            case 9:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5747" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5747" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Avg" : "";
                break;
            case 10:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u842C\u5104" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4E07\u4EBF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "WY" : "";
                break;
            case 11:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u984D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u989D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Amt" : "";
                break;
            case 12:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u91CF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u91CF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Shr" : "";
                break;
            case 13:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6210\u4EFD" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6210\u4EFD" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Cst" : "";
                break;
            case 14:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u8CB7" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4E70" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "B" : "";
                break;
            case 15:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u8CE3" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5356" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "A" : "";
                break;
            case 16:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u958B" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F00" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Op" : "";
                break;
            case 17:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u9AD8" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u9AD8" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Hi" : "";
                break;
            case 18:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4F4E" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4F4E" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Low" : "";
                break;
            case 19:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u524D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u524D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PvC" : "";
                break;
            case 20:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6642\u9593" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65F6\u95F4" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tm" : "";
                break;
            case 21:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6642" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u65F6" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tm" : "";
                break;
            case 22:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4ea4\u6613\u8a18\u9304" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EA4\u6613\u8BB0\u5F55" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Tickers" : "";
                break;
            case 23:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5dee" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5DEE" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Spr" : "";
                break;
            case 24:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u76c8" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u76C8" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PE" : "";
                break;
            case 25:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5f35" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F20" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Con" : "";
                break;
            case 26:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u672A\u5E73" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u672A\u5E73" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "OI" : "";
                break;
            case 27:
                // These notice strings are much longer than the one- to three-character labels
                // above, so callers must allow for the extra width.
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "<<\u53D7\u6E2F\u4EA4\u6240\u689D\u4F8B\u6240\u9650>>" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "<<\u53D7\u6E2F\u4EA4\u6240\u6761\u4F8B\u6240\u9650>>" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "<<Restricted by rules of HKEx>>" : "";
                break;
            case 28:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u7947\u5728\u5BE6\u6642\u884C\u60C5\u63D0\u4F9B" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u53EA\u5728\u5B9E\u65F6\u884C\u60C5\u63D0\u4F9B" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "for real-time service only" : "";
                break;
            case 29:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6e2f\u80a1\u5e02\u5834\u6df1\u5ea6" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6E2F\u80A1\u5E02\u573A\u6DF1\u5EA6" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "HK Market Depth" : "";
                break;
            case 30:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6e2f\u80a1\u7d93\u7d00\u6392\u968a" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6E2F\u80A1\u7ECF\u7EAA\u961F\u5217" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "HK Broker Queue" : "";
                break;
            case 31:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u958B\u5E02\u524D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5F00\u5E02\u524D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "PreOp" : "";
                break;
            case 32:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u4ea4\u6613\u4e2d" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u4EA4\u6613\u4E2D" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Trade" : "";
                break;
            case 33:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5df2\u6536\u5e02" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5DF2\u6536\u5E02" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Close" : "";
                break;
            case 34:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u5E63" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u5E01" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "Cu" : "";
                break;
            case 35:
                text =  Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangCht) ? "\u6708\u7DDA" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangChs) ? "\u6708\u7EBF" : Language.equals(com.fennoto.smxtradechartview.model.Language.kSTCLangEng) ? "M" : "";
                break;
        }

        return text;
    }


    /**
     * Obtains the market name of the specified stock id.
     *
     * @param stockId The ID of the stock whose market name is to be obtained.
     * @return the market name of the specified stock id, or null if it is unknown.
     */
    private static String getMarketName(String stockId)
    {
        String marketName = null;

        // Only the first character decides the market. A null or empty id, or an unlisted first
        // character, returns null.
        if (stockId != null && stockId.length() != 0)
        {
            switch (stockId.charAt(0))
            {
                case 'N':
                    marketName = "US";
                    break;
                case 'A': // 深圳
                    marketName = "SZ";
                    break;
                case 'B': // 上海
                    marketName = "SH";
                    break;
                case 'E': // 香港
                    marketName = "HK";
                    break;
            }
        }

        return marketName;
    }


    /**
     * Returns a string formatted by the specified parameters.
     *
     * @param flags The format flags placed right after "%"; the empty string "" for none.
     * @param size The minimum number of characters to be written to the output.
     * @param digits The number of digits after the decimal point.
     * @param number The floating point number to be converted.
     *
     * @return a string formatted (with conversion specifier "%f") for the specified float number.
     */
    private static String formatNumber(String flags, int size, int digits, double number)
    {
        // The format is built from its parts. For example, flags "", size 8 and digits 2 give
        // "%8.2f", so 3.14159 becomes "    3.14".
        StringBuffer buffer = new StringBuffer(20);

        buffer.append("%");
        buffer.append(flags);

        // If either size or digits is negative, the width and precision are left out and plain
        // "%f" applies, which gives six decimals. A size of 0 is raised to 1.
        if (size >= 0 && digits >= 0)
        {
            buffer.append(String.valueOf(size > 0 ? size : 1));
            buffer.append(".");
            buffer.append(String.valueOf(digits));
        }


        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format(buffer.append("f").toString(), number);


    }

    /**
     * Determines how many decimal places to show for a value, based on its magnitude.
     *
     * @param value the value whose decimal places are to be determined.
     * @return 4 below 10, 3 below 100, 2 below 1000, otherwise 0.
     */
    private static short getDecimalDigits(double value)
    {
        final short MAX_DECIMAL_DIGITS = 4;
        // Values of 1000 and above, and values that isNearZero treats as equal to 1000, fall
        // through every branch and keep 0 decimals.
        short decimal = 0;
        double current = Math.abs(value);

        // A value that isNearZero treats as equal to a band limit counts as reaching it. For
        // example, a value that close to 10 gets 3 decimals, not 4. The sign is ignored, so -5 and
        // 5 give the same result.
        if (!isNearZero(current - 10) && current < 10)
            decimal = MAX_DECIMAL_DIGITS;
        else if (!isNearZero(current - 100) && current < 100)
            decimal = MAX_DECIMAL_DIGITS - 1;
        else if (!isNearZero(current - 1000) && current < 1000)
            decimal = MAX_DECIMAL_DIGITS - 2;


        return decimal;
    }

    /**
     * Calculates the scaling exponent of the real number axis.
     *
     * @param lowBound The low bound of the real numbers axis.
     * @param highBound The high bound of the real numbers axis.
     * @param exponentInterval which control the step of the exponent.
     *
     * @return the scaling exponent value.
     */
    private static short getScaleExponent(double lowBound, double highBound, final short exponentInterval)
    {
        // The exponent steps in multiples of exponentInterval until the largest magnitude drops
        // below 10 to that power. For example, with bounds 0 and 123456 and an interval of 3,
        // log10 is about 5.09, so one step gives 123.456 and the exponent 3. An interval of 4
        // divides by 10^4, and any other interval divides by 10^3, so only 3 and 4 keep the
        // divisor in step with the exponent.
        short exponent = 0;
        double number = Math.abs(lowBound) > Math.abs(highBound) ? Math.abs(lowBound) : Math.abs(highBound);
        final double DIVISOR = exponentInterval == 4 ? 0.0001 : 0.001;

        // A zero magnitude returns exponent 0 and never takes the logarithm of zero.
        if (number != 0)
        {
            while (Math.log10(number) >= exponentInterval)
            {
                number *= DIVISOR;
                exponent += exponentInterval;
            }
        }


        return exponent;
    }

    /**
     * Determines how many decimal places to show for a price; when the price lies within 0.01
     * of the tick size, four places are used.
     */
    private short getPriceDecimals(double stockPrice, boolean hasLowpricePrecision, double minimumTickSize)
    {
        // Prices from 1000 upward get 0 decimals. The exception is when extendedPrecision is set
        // and the price is below 10000, in which case they get 2. Below 10, a byteValue of 4
        // raises the result from 3 to 4 decimals.
        short decimals = 0;
        double absolutePrice = Math.abs(stockPrice);
        double absoluteTickSize = Math.abs(minimumTickSize);

        if (!isNearZero(absolutePrice - 10) && absolutePrice < 10)
            decimals = this.byteValue == 4 ? (short) 4 : (short) 3;
        else if (!isNearZero(absolutePrice - 100) && absolutePrice < 100)
            decimals = 3;
        else if (!isNearZero(absolutePrice - 1000) && absolutePrice < 1000)
            decimals = 3;
        else if (this.extendedPrecision && !isNearZero(absolutePrice - 10000) && absolutePrice < 10000)
            decimals = 2;

        // When low-price precision is on, a price within 0.01 of the tick size, including exactly
        // 0.01 away, forces 4 decimals and overrides the magnitude rule above. For example, a
        // price of 0.105 with a tick of 0.1 differs by 0.005 and gets 4.
        if (hasLowpricePrecision)
        {
            double diff = Math.abs(absolutePrice - Math.abs(absoluteTickSize));

            if (isNearZero(diff - 0.01) || !isNearZero(diff - 0.01) && diff < 0.01)
                decimals = 4;
        }


        return decimals;
    }

    /**
     * Initializes the SMXTradeChartView.
     *
     * @param context the context used to read preferences and display metrics.
     */
    private void initialize(Context context)
    {
        preferenceUtil = new SharePreferenceUtil(context);
        // Theme 0 selects a white background with black foreground, and any other value swaps
        // them. These colors are static too, so they apply to every instance.
        if (preferenceUtil.getCurrentTheme() == 0) {
            backgroundColor = Color.WHITE;
            blackColor = Color.BLACK;
        } else {
            backgroundColor = Color.BLACK;
            blackColor = Color.WHITE;
        }


        // get metrics
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The density is stored statically, so every view uses the density read by the most recent
        // initialization.
        defaultScale = metrics.density;
        final short WIN2_HEIGHT = 960;
        final short WIN2_WIDTH = 540;
        final short WIN3_HEIGHT = 854;
        final short WIN3_WIDTH = 480;
        final short MODE_HTC = 1;
        final short MODE_SAMSUNG1 = 2;
        int  width = metrics.widthPixels; // numeric value which is the device pixel Width
        int height = metrics.heightPixels; // numeric value which is the device pixel Height
        int mode = 0;

        Point winSize[] = new Point[MODE_SAMSUNG1];
        float winRatios[] = new float[MODE_SAMSUNG1];
        float ratioDiffs[] = new float[MODE_SAMSUNG1];

        for (short i = 0; i < MODE_SAMSUNG1; i++)
        {
            winSize[i] = new Point();
            winRatios[i] = 0;
            ratioDiffs[i] = 0;
        }
        winSize[0].set(WIN2_WIDTH, WIN2_HEIGHT);
        winSize[1].set(WIN3_WIDTH, WIN3_HEIGHT);

        winRatios[0] = 0.75f;
        winRatios[1] = 0.5625f;

        // Dividing the shorter side by the longer keeps the ratio at or below 1 in either
        // orientation, so portrait and landscape match the same reference ratios.
        float mRatio = width > height ? (1.0f * height / width) : (1.0f * width / height);
        float errorRange = 0.001f;
        for (short i = 0; i < winRatios.length; i++)
        {
            // A screen counts as a reference ratio when it is within 0.001 of it. For example,
            // 1080x1920 gives 0.5625 and matches the second entry, so the mode becomes 2.
            if (isFloatNearZero(mRatio - winRatios[i]) || (Math.abs(mRatio - winRatios[i]) < errorRange))
            {
                mode = i + 1;
                break;
            }
        }

        switch (mode)
        {
            // When no ratio matches exactly, the nearer reference is chosen. A ratio above 0.75
            // takes mode 1, one below 0.5625 takes mode 2, and one in between takes whichever
            // difference is smaller. For example, 0.6 is 0.15 below 0.75 and 0.0375 above 0.5625,
            // so it takes mode 2.
            case 0:
                for (short i = 0; i < MODE_SAMSUNG1; i++)
                    ratioDiffs[i] = mRatio - winRatios[i];

                if (ratioDiffs[0] > 0)
                    mode = MODE_HTC;
                else if (ratioDiffs[1] < 0)
                    mode = MODE_SAMSUNG1;
                else if (ratioDiffs[0] < 0 && ratioDiffs[1] > 0)
                    mode = (Math.abs(ratioDiffs[0]) - ratioDiffs[1]) > 0 ? MODE_SAMSUNG1 : MODE_HTC;
                else
                    mode = 0;

                break;
            case MODE_HTC:
            case MODE_SAMSUNG1:
                break;
            default:
                mode = 0;
                break;
        }

        // The scale is the screen's short side divided by the reference width. For example, in
        // mode 1 a short side of 1080 over 540 gives scale 2. That yields defaultBarCount 26,
        // barWidth2 floor(3 + 11.2) = 14, axisWidth 29, gridSpacing 30, defaultBarCount2 30 and
        // labelSpacing 4. If mode is still 0 here, the field defaults are left as they were.
        float scale;
        switch (mode)
        {
            case MODE_HTC:
                // The sizes are written to static fields, so every instance shares them and the
                // most recently initialized view decides them for all.
                scale = width > height ? (1.0f * height / winSize[MODE_HTC-1].x) : (1.0f * width / winSize[MODE_HTC-1].x);
                defaultBarCount = (int) Math.floor(13.0f * scale);
                barWidth2 = (int) Math.floor(3.0 + 5.6 * scale);
                axisWidth = (int) Math.floor(15.0f + 7.0f * scale);
                gridSpacing = (int) Math.floor(15.0f * scale);
                defaultBarCount2 = (int) Math.floor(15.0f * scale);
                labelSpacing = (int) Math.floor(scale + 2.0f);
                break;
            case MODE_SAMSUNG1:
                scale= width > height ? (1.0f * height / winSize[MODE_SAMSUNG1-1].x) : (1.0f * width / winSize[MODE_SAMSUNG1-1].x);
                defaultBarCount = (int) Math.floor(14.0f * scale);
                barWidth2 = (int) Math.floor(3.0 + 5.6 * scale);
                axisWidth = (int) Math.floor(15.0f + 6.0f * scale);
                gridSpacing = (int) Math.floor(18.0f * scale);
                defaultBarCount2 = (int) Math.floor(18.0f * scale);
                labelSpacing = (int) Math.floor(scale + 2.0f);
                break;
        }

        // set up
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        // Before layout, getWidth() and getHeight() are normally 0, so at this point the bounds
        // usually start out empty. A copy is passed so the reset does not share the contentBounds
        // object.
        contentBounds.set(0, 0, getWidth(), getHeight());
        resetToDefaults(new RectF(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom));
        // The language must be set before anything calls getLabelText, because that method calls
        // equals on it and a null value would throw.
        Language = com.fennoto.smxtradechartview.model.Language.kSTCLangChs;
        setChartStyle(DispStyle.kSTCDispStyleHK);

        // Pixels divided by dots per inch gives the physical size in inches. For example, 6 by 8
        // inches gives sqrt(36 + 64) = 10, which counts as a large screen.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double diagonalInches = Math.sqrt(x + y);

        double minInches = 7;

       // The 7-inch threshold is inclusive, so a diagonal of exactly 7 inches is treated as large.
       isLargeScreen = diagonalInches >= minInches;


    }

    /* endregion Members */
}

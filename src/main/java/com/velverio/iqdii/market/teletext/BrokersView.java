/*
 * Custom TextView that paints one side of a broker queue, sell or buy, in one of three layouts
 * chosen by the display style. Callers hand it a 40-entry BrokerList through setBrokerList or
 * postInvalidate. On its first pass, onDraw caches the measured size, then hands off to a layout
 * method that walks the entries in order. A positive code is a broker row, a negative code is a
 * gear row drawn on a colored band, zero mostly just moves down a row, and END_BROKER_CODE ends
 * the walk. Broker names come from the shared BrokersMap, and every layout reuses the view's own
 * Paint, resetting size, color and boldness as it draws.
 */
package com.velverio.iqdii.market.teletext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.velverio.iqdii.R;

import java.util.concurrent.TimeUnit;

public class BrokersView extends TextView {

    /**
     * 经纪类型
     */
    public enum BrokerType {
        /**
         * 经纪-卖出
         */
        SELL,

        /**
         * 经纪-买入
         */
        BUY;
    }

    /**
     * 经纪展示样式
     */
    public enum BrokersDisplayStyle {

        /**
         * 显示简明经纪实时数据，分两列显示
         */
        DISPLAY_NORMAL,

        /**
         * 只展示经纪编号，以4列的形式展示
         */
        DISPLAY_CODE_ONLY,

        /**
         * 展示所有经纪实时数据，分两列显示，每列20条
         */
        DISPLAY_ALL_DATA;
    }

    /**
     * Sentinel code marking the end of the list. Every layout stops drawing the list when it
     * reaches it.
     */
    private static final int END_BROKER_CODE = 32767;

    /**
     * Suffix appended to the signed gear number by getGearString, so -3 on the sell side becomes
     * "+3s".
     */
    private static final String GREAR_TAG = "s";

    /**
     * Marker drawn in the full-data layout at the slot where END_BROKER_CODE appears.
     */
    private static final String END_TAG = "****";

    /**
     * Layout read by onDraw; it stays on the two-column normal layout until setDisplayStyle or
     * postInvalidate(style) changes it.
     */
    private BrokersDisplayStyle displayStyle = BrokersDisplayStyle.DISPLAY_NORMAL;

    private Resources res;

    /**
     * Row height for the default font, computed once in the constructor; it is the first baseline
     * and the line step of both two-column layouts, and it sizes every gear band.
     */
    private int brokersDefaultFontHeight;

    /**
     * Row height for the zoom-in font, used as the first baseline and the line step of the
     * code-only layouts.
     */
    private int brokersZoomInFontHeight;

    /**
     * Measured height captured on the first onDraw that sees a non-zero value; layouts that wrap
     * compare the next baseline against it.
     */
    private int originalBrokersHeight;

    private Paint paint;

    /**
     * Gap in pixels taken off the right edge of left-half and per-column gear bands so a band does
     * not run into the next column.
     */
    private float colMargin = 2f;

    /**
     * Shared singleton that maps broker codes to short names.
     */
    private BrokersMap brokersMap;

    private int brokersColor;

    private int gear_fg_color;

    /**
     * Set in the constructor from the broker type, so sell and buy views shade their gear rows
     * differently; gear_fg_color is used for gear labels and END_TAG.
     */
    private int gear_bg_color;

    /**
     * Measured width, cached the same way as originalBrokersHeight; every column position is a
     * fraction of it.
     */
    private int brokersWidth;

    private float defaultFontSize;

    private float zoomInFontSize;

    /**
     * Current list; when it is null or its size is anything but 40, every layout draws nothing.
     */
    private BrokerList brokerList;

    /**
     * Fixed at construction; it picks the gear band color and the sign shown in gear labels.
     */
    private BrokerType brokerType;

    /**
     * Reads the colors and both font sizes from resources once and turns the sizes into row
     * heights with TeletextUtil.getFontHeight, so the layout methods only use cached values.
     */
    public BrokersView(Context context, BrokerType brokerType) {
        super(context);
        this.brokerType = brokerType;
        res = getResources();
        paint = getPaint();
        brokersMap = BrokersMap.getInstance();
        brokersColor = res.getColor(R.color.teletext_brokers_text);
        gear_fg_color = res.getColor(R.color.teletext_brokers_gear);
        gear_bg_color = 0;
        switch (brokerType) {
            case SELL:
                gear_bg_color = res.getColor(R.color.teletext_sell_brokers_gear_bg);
                break;
            case BUY:
                gear_bg_color = res.getColor(R.color.teletext_buy_brokers_gear_bg);
                break;
        }

        zoomInFontSize = res.getDimension(R.dimen.teletext_brokersview_zoomin);
        defaultFontSize = res.getDimension(R.dimen.teletext_brokersview_default);
        brokersDefaultFontHeight = TeletextUtil.getFontHeight(defaultFontSize);
        brokersZoomInFontHeight = TeletextUtil.getFontHeight(zoomInFontSize);
    }

    public BrokerType getBrokerType() {
        return brokerType;
    }

    public BrokersDisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(BrokersDisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
    }

    /**
     * Returns the list last stored by setBrokerList or postInvalidate(BrokerList).
     */
    public BrokerList gettBrokerList() {
        return brokerList;
    }

    public void setBrokerList(BrokerList brokerList) {
        this.brokerList = brokerList;
    }

    /**
     * TextView draws its own content first; the broker layout is then painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read here because the view is only measured after construction; once a value is
        // non-zero it is never read again, so later draws keep the first values.
        if (originalBrokersHeight == 0) {
            originalBrokersHeight = getMeasuredHeight();
        }
        if (brokersWidth == 0) {
            brokersWidth = getMeasuredWidth();
        }
        switch (displayStyle) {
            case DISPLAY_CODE_ONLY:
                // The code-only and normal layouts wrap on the cached height, while the full-data
                // layout uses fixed 20-entry halves and ignores height.
                drawCodeOnly(canvas, brokerList, originalBrokersHeight);
                break;
            case DISPLAY_ALL_DATA:
                drawAllBrokersData(canvas, brokerList);
                break;
            case DISPLAY_NORMAL:
            default:
                drawNormalBrokersStyle(canvas, brokerList, originalBrokersHeight);
                break;

        }
    }

    /**
     * Stores the list and schedules a redraw; View.postInvalidate may be called from outside the
     * UI thread, and the next onDraw reads the new list.
     */
    public void postInvalidate(BrokerList brokerList) {
        this.brokerList = brokerList;
        postInvalidate();
    }

    /**
     * Stores the style and schedules a redraw, taking effect on the next onDraw.
     */
    public void postInvalidate(BrokersDisplayStyle style) {
        this.displayStyle = style;
        postInvalidate();
    }

    /**
     * 绘制经纪页，分两列，左列画满可用高度后接着画右列
     */
    private void drawNormalBrokersStyle(Canvas canvas,BrokerList brokerList,int brokersHeight) {
        // The left half starts at x 0 and the right half at width/2; the first baseline sits one
        // row height down because drawText places text by its baseline.
        int startPrice_x = 0;
        int startBrokers_x = brokersWidth / 2;
        int startPriceLine_y = brokersDefaultFontHeight;
        int lineHeight = brokersDefaultFontHeight;
        int index = 0;
        paint.setTextSize(defaultFontSize);
        int draw_y = startPriceLine_y;
        // Exactly 40 entries are required, because both loops index up to 39 with no further
        // bounds checks.
        if (brokerList == null || brokerList.brokers.size() != 40)
            return;

        //左列
        while (index < 40) {
            int brokerCode = brokerList.brokers.get(index).brokerCode;
            // Reaching the end marker in the left half returns at once, so nothing is drawn on the
            // right.
            if (brokerCode == END_BROKER_CODE) {//结束标识
                return;
            }
            if (brokerCode > 0) {
                String brokerName = getBrokerName(brokerCode);
                paint.setFakeBoldText(false);
                paint.setColor(brokersColor);
                canvas.drawText(
                fillBrokerCode(brokerCode) + brokerName, startPrice_x,
                draw_y, paint);
                draw_y += lineHeight;
                // Wrap test: with height 100 and row height 20, rows are drawn at y 20, 40, 60, 80
                // and 100; the next step reaches 120 and breaks with index still on entry 4.
                if (draw_y > brokersHeight) {
                    break;
                }
            } else if (brokerCode < 0) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_bg_color);
                // The band runs from three quarters of a row above the baseline to a quarter below
                // it; with row height 20 and baseline 40 that is y 25 to 45. It stops colMargin
                // short of the middle.
                canvas.drawRect(startPrice_x, draw_y
                - brokersDefaultFontHeight
                + (brokersDefaultFontHeight >> 2), (brokersWidth / 2)
                - colMargin, draw_y
                + (brokersDefaultFontHeight >> 2), paint);
                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(brokerCode), startPrice_x,
                draw_y, paint);
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            } else {
                // Zero draws nothing but still uses up a row and can trigger the wrap.
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            }
            index++;
        }

        //右列，从左列最后绘制的下一条开始
        index++;
        // The break leaves index on the last drawn entry, so the preceding increment starts the
        // right half on the next one, entry 5 in the example above; if the left loop ran through
        // all 40, index becomes 41 and the right loop is skipped.
        draw_y = startPriceLine_y;
        while (index < 40) {
            int brokerCode = brokerList.brokers.get(index).brokerCode;
            if (brokerCode == END_BROKER_CODE) {//结束标识
                break;
            }
            if (brokerCode > 0) {
                String brokerName = getBrokerName(brokerCode);
                paint.setFakeBoldText(false);
                paint.setColor(brokersColor);
                canvas.drawText(
                fillBrokerCode(brokerCode) + brokerName,
                startBrokers_x, draw_y, paint);
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            } else if (brokerCode < 0) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_bg_color);
                // The right-half band runs to the full width with no margin.
                canvas.drawRect(startBrokers_x, draw_y
                - brokersDefaultFontHeight
                + (brokersDefaultFontHeight >> 2), brokersWidth,
                draw_y + (brokersDefaultFontHeight >> 2), paint);
                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(brokerCode),
                startBrokers_x, draw_y, paint);
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            } else {
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            }
            index++;
        }
    }

    /**
     * 绘制经纪页，分两列，全部绘制所有经纪数据
     */
    private void drawAllBrokersData(Canvas canvas, BrokerList brokerList) {
        // There is no height check here: entries 0 to 19 always go left and 20 to 39 go right, and
        // each half starts at the top.
        int startPrice_x = 0;
        int startBrokers_x = brokersWidth / 2;
        int draw_y = brokersDefaultFontHeight;
        int lineHeight = brokersDefaultFontHeight;
        paint.setTextSize(defaultFontSize);
        int leftIndex = 0;
        int rightIndex = 20;
        if (brokerList == null || brokerList.brokers.size() != 40)
            return;

        while (leftIndex < 20) {
            int brokerCode = brokerList.brokers.get(leftIndex).brokerCode;
            // Reaching the end marker in the left half draws END_TAG in its place and returns,
            // leaving the right half blank.
            if (brokerCode == END_BROKER_CODE) {//结束标识
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                canvas.drawText(END_TAG, startPrice_x, draw_y, paint);
                return;
            }
            if (brokerCode > 0) {
                String brokerName = getBrokerName(brokerCode);
                paint.setColor(brokersColor);
                paint.setFakeBoldText(false);
                canvas.drawText(fillBrokerCode(brokerCode) + brokerName, startPrice_x, draw_y, paint);
                draw_y += lineHeight;
            } else if (brokerCode < 0) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_bg_color);
                canvas.drawRect(startPrice_x, draw_y - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2),
                ((brokersWidth / 2) - colMargin), draw_y + (brokersDefaultFontHeight >> 2), paint);

                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(brokerCode), startPrice_x, draw_y, paint);
                draw_y += lineHeight;
            } else {
                draw_y += lineHeight;
            }
            leftIndex++;
        }
        // Reset to the top so the right half lines up row for row with the left.
        draw_y = brokersDefaultFontHeight;
        while (rightIndex < 40) {
            int brokerCode = brokerList.brokers.get(rightIndex).brokerCode;
            if (brokerCode == END_BROKER_CODE) {//结束标识
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                // The right half marks its end the same way and then stops.
                canvas.drawText(END_TAG, startBrokers_x, draw_y, paint);
                break;
            }

            if (brokerCode > 0) {
                String brokerName = getBrokerName(brokerCode);
                paint.setFakeBoldText(false);
                paint.setColor(brokersColor);
                canvas.drawText(fillBrokerCode(brokerCode) + brokerName, startBrokers_x, draw_y, paint);
                draw_y += lineHeight;
            } else if (brokerCode < 0) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_bg_color);
                canvas.drawRect(startBrokers_x, draw_y - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth,
                draw_y + (brokersDefaultFontHeight >> 2), paint);

                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(brokerCode), startBrokers_x, draw_y, paint);
                draw_y += lineHeight;
            } else if (rightIndex == 39) {
                // A zero in the final slot ends the loop here instead of moving down a row.
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                break;
            } else {
                draw_y += lineHeight;
            }
            rightIndex++;
        }
    }

    /**
     * 绘制经纪页，只有经纪代码，以4列格式显示
     */
    private void drawCodeOnly(Canvas canvas, BrokerList brokerList, int brokersHeight) {
        // The width is split into four columns of width/4; startLinePx counts filled columns and
        // maxColPx caps them at 4. With width 400 the columns start at x 0, 100, 200 and 300.
        int index = 0;
        int startLinePx = 0;
        int startColPx = 0;
        int gearStartPrice_x;
        int colWidth = (brokersWidth / 2 / 2);
        int maxColPx = 4;
        int draw_y = brokersZoomInFontHeight;
        int lineHeight = brokersZoomInFontHeight;
        paint.setFakeBoldText(true);
        paint.setTextSize(zoomInFontSize);
        if (brokerList == null || brokerList.brokers.size() != 40)
            return;
        while (index < 40) {
            int brokerCode = brokerList.brokers.get(index).brokerCode;
            if (brokerCode == END_BROKER_CODE) {//与绘制全部经纪数据标识不同
                return;
            }

            if (brokerCode > 0) {
                paint.setColor(brokersColor);
                canvas.drawText(fillBrokerCode(brokerCode), startColPx, draw_y, paint);
                draw_y += lineHeight;
                // When the next baseline passes the cached height, drawing moves to the top of the
                // next column; after the fourth column fills, the method returns and the remaining
                // entries are not drawn.
                if (draw_y > brokersHeight) {
                    startColPx += colWidth;
                    draw_y = brokersZoomInFontHeight;
                    startLinePx++;
                    if (startLinePx >= maxColPx) {
                        return;
                    }
                }
            } else if (brokerCode < 0) {
                paint.setColor(gear_bg_color);
                // The band is one column wide minus colMargin and is sized by the default font
                // height, while rows here step by the zoom-in height.
                canvas.drawRect(startColPx, draw_y - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2),
                startColPx + colWidth - colMargin, draw_y + (brokersDefaultFontHeight >> 2), paint);

                paint.setColor(gear_fg_color);
                gearStartPrice_x = startColPx;
                canvas.drawText(getGearString(brokerCode), gearStartPrice_x, draw_y, paint);

                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    startColPx += colWidth;
                    draw_y = brokersZoomInFontHeight;
                    startLinePx++;
                    if (startLinePx >= maxColPx) {
                        return;
                    }
                }
            } else {
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    startColPx += colWidth;
                    draw_y = brokersZoomInFontHeight;
                    startLinePx++;
                    if (startLinePx >= maxColPx) {
                        return;
                    }
                }
            }

            index++;
        }
    }

    /**
     * 绘制经纪页，只有经纪代码，分左右两半，每半一行显示两个代码
     */
    private void drawCodeOnly_wison(Canvas canvas, BrokerList brokerList, int brokersHeight) {
        // Each half holds two codes per line: the left half at x 0 and width/4, the right half at
        // width/2 and width minus width/4. With width 400 that is 0, 100, 200 and 300.
        int gearStartPrice_x;
        int leftStartPrice_x = (brokersWidth / 2 / 2);
        int leftStartBrokers_x = brokersWidth / 2;
        int rightStartPrice_x = brokersWidth - leftStartPrice_x;


        int draw_y = brokersZoomInFontHeight;
        int lineHeight = brokersZoomInFontHeight;
        paint.setFakeBoldText(true);
        paint.setTextSize(zoomInFontSize);
        int leftIndex = 0, rightIndex = 0;
        // A true flag means the current line in that half already holds one code, so the next code
        // goes in the second slot without moving down.
        boolean hasDrawLeft = false;
        boolean hasDrawRight = false;
        if (brokerList == null || brokerList.brokers.size() != 40)
            return;

        //左列
        while (leftIndex < 40) {
            int brokerCode = brokerList.brokers.get(leftIndex).brokerCode;
            if (brokerCode == END_BROKER_CODE) {//于绘制全部经纪数据标识不同
                break;
            }
            if (brokerCode > 0) {
                paint.setColor(brokersColor);
                // Second code on the line: it is drawn in the second slot, then the line advances
                // and the wrap is checked.
                if (hasDrawLeft) {
                    canvas.drawText(fillBrokerCode(brokerCode), leftStartPrice_x, draw_y, paint);
                    hasDrawLeft = false;
                    draw_y += lineHeight;
                    if (draw_y > brokersHeight) {
                        break;
                    }
                } else {
                    canvas.drawText(fillBrokerCode(brokerCode), 0, draw_y, paint);
                    hasDrawLeft = true;
                }
            } else if (brokerCode < 0) {
                // A gear row takes the whole half, so a half-filled line is closed first.
                if (hasDrawLeft) {
                    draw_y += lineHeight;
                    if (draw_y > brokersHeight) {
                        break;
                    }
                    hasDrawLeft = false;
                }
                paint.setColor(gear_bg_color);
                canvas.drawRect(0, draw_y - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), (brokersWidth / 2) - colMargin,
                draw_y + (brokersDefaultFontHeight >> 2), paint);

                paint.setColor(gear_fg_color);
                gearStartPrice_x = 0;
                canvas.drawText(getGearString(brokerCode), gearStartPrice_x, draw_y, paint);

                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            } else {
                // Zero closes a half-filled line and then skips one more row.
                if (hasDrawLeft) {
                    hasDrawLeft = false;
                    draw_y += lineHeight;
                    if (draw_y > brokersHeight) {
                        break;
                    }
                }
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            }
            leftIndex++;
        }

        //右列
        leftIndex++;
        // As in the normal layout, the right half resumes after the entry on which the left loop
        // stopped; it keeps its own half-filled flag.
        rightIndex = leftIndex ;
        draw_y = brokersZoomInFontHeight;
        while (rightIndex < 40) {
            int brokerCode = brokerList.brokers.get(rightIndex).brokerCode;
            if (brokerCode == END_BROKER_CODE) {//结束标识
                break;
            }

            if (brokerCode > 0) {
                paint.setColor(brokersColor);
                if (hasDrawRight) {
                    hasDrawRight = false;
                    canvas.drawText(fillBrokerCode(brokerCode), rightStartPrice_x, draw_y, paint);
                    draw_y += lineHeight;
                } else {
                    hasDrawRight = true;
                    canvas.drawText(fillBrokerCode(brokerCode), leftStartBrokers_x, draw_y, paint);
                }
                // This check also runs after a first-slot code, when draw_y has not moved.
                if (draw_y > brokersHeight) {
                    break;
                }
            } else if (brokerCode < 0) {
                if (hasDrawRight) {
                    draw_y += lineHeight;
                    if (draw_y > brokersHeight) {
                        break;
                    }
                    hasDrawRight = false;
                }
                paint.setColor(gear_bg_color);
                canvas.drawRect(leftStartBrokers_x, draw_y - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2),
                brokersWidth, draw_y + (brokersDefaultFontHeight >> 2), paint);

                paint.setColor(gear_fg_color);
                gearStartPrice_x = leftStartBrokers_x;
                canvas.drawText(getGearString(brokerCode), gearStartPrice_x, draw_y, paint);

                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            } else {
                if (hasDrawRight) {
                    hasDrawRight = false;
                    draw_y += lineHeight;
                    if (draw_y > brokersHeight) {
                        break;
                    }
                }
                draw_y += lineHeight;
                if (draw_y > brokersHeight) {
                    break;
                }
            }

            rightIndex++;
        }
    }

    /**
     * Looks up the short name in BrokersMap. On a miss it sleeps 50 ms on the calling thread,
     * which is the drawing thread when called from onDraw, and tries once more, returning "" if
     * the name is still missing. Codes of zero or below always give "".
     */
    private String getBrokerName(int brokerCode) {
        String brokerName = "";
        if (brokerCode > 0) {
            brokerName = brokersMap.getSimpleName(brokerCode);
            if (brokerName == null) {
                try {
                    TimeUnit.MILLISECONDS.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                brokerName = brokersMap.getSimpleName(brokerCode);
                if (brokerName == null) {
                    brokerName = "";
                }
            }
        }
        return brokerName;
    }

    /**
     * Turns a negative gear code into a signed label. The sell side shows "+" and the buy side
     * "-", followed by the absolute value and GREAR_TAG, so -2 gives "+2s" or "-2s". Codes of zero
     * or above return null; the layouts only pass negative ones.
     */
    private String getGearString(int brokerCode) {
        String ret = null;
        if (brokerCode < 0) {
            brokerCode = Math.abs(brokerCode);
            switch (brokerType) {
                case SELL:
                    ret = "+" + brokerCode + GREAR_TAG;
                    break;
                case BUY:
                    ret = "-" + brokerCode + GREAR_TAG;
                    break;
            }
        }
        return ret;
    }

    /**
     * Left-pads the code with zeros to four characters, so 7 gives "0007" and 123 gives "0123".
     * Codes of five or more digits pass through unchanged because 4 - len is then zero or
     * negative.
     */
    private String fillBrokerCode(int brokerCode) {
        String fillCode = brokerCode + "";
        int len = fillCode.length();
        for (int i = 0; i < 4 - len; i++) {
            fillCode = "0" + fillCode;
        }
        return fillCode;
    }
}

/*
 * A custom TextView that paints a quote panel for one instrument straight onto the canvas, top to
 * bottom: a header with the code and trade-record label, a fixed block of recent trades, buy and
 * sell price boxes, a buy/sell ratio bar, a divider, and finally broker queues or a delay notice.
 * Callers push data in with setStockPrice and setTrade (or postInvalidate(Trade)), and onDraw
 * reads both fields on each redraw. onDraw moves the shared point cursor down the panel and hands
 * it to drawBidAskView, which keeps moving it. The two Paint objects hold color and bold state
 * from one drawing step to the next, so each step sets the state it needs before it draws.
 */
package com.velverio.iqdii.market.teletext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velverio.iqdii.R;

// 绘制股票价格功能模块页面
public class PriceView extends TextView {
    /**
     * Number of trade rows kept for an index quote in the live service; onDraw reserves this many
     * line heights whether or not that many records exist.
     */
    public static final int MAX_INDEX_HISTORY_TRADE_RECORDS       = 10;
    /**
     * Rows reserved for an index quote when TeletextGlobal.isDelayedService is set.
     */
    public static final int MAX_INDEX_DELAY_HISTORY_TRADE_RECORDS = 4;
    /**
     * Rows reserved for any quote whose child is not an IndexPriceChildren, including when
     * stockPrice is null.
     */
    public static final int MAX_NORMAL_HISTORY_TRADE_RECORDS      = 3;

    /**
     * This is the TextView's own text paint from getPaint, so the colors and bold flag set in
     * onDraw stay on it and super.onDraw sees them on the next pass.
     */
    private Paint       paint;
    /**
     * A copy of paint made at initialization, so changing its text size to priceDimen for the
     * price boxes leaves the row font in paint unchanged.
     */
    private Paint       highlightPaint;
    /**
     * Drawing cursor; onDraw resets it to (0, 0) at the start of each pass, and drawBidAskView
     * advances its y as it adds rows.
     */
    private Point       point;
    /**
     * Cached from getMeasuredHeight the first time onDraw sees it as zero; once nonzero it is not
     * refreshed, so later size changes are not picked up.
     */
    private int         height;
    private int         width;                             // 布局宽、高

    private Resources   res;
    private float       priceDimen;                        // 买卖价格字号

    /**
     * Set to opaque white in the delayed service and otherwise read from resources; sellBrokersFg
     * always copies it.
     */
    private int         buyBrokersFg;                      // 买方经纪商标题字体颜色
    private int         sellBrokersFg;                     // 卖方经纪商标题字体颜色
    private int         commissionRatioFgColor;            // 买卖比率字体颜色
    private int         buyCommissionRatioBgColor;         // 买方经纪商比率背景颜色
    private int         sellCommissionRatioBgColor;        // 卖方经纪商比率背景颜色

    private int         teletext_price_redbg_fg_color;     // 红色背景上的前景色
    private int         teletext_price_unchanged_color;    // 持平颜色
    private int         teletext_price_greenbg_fg_color;   // 绿色背景上的前景色
    private int         priceRedContrastColor;             // 红色对比色
    private int         priceGreenContrastColor;           // 绿色对比色

    private int         tradeRecordsBgColor;               // 成交记录标题背景色
    private int         tradeRecordsFgColor;               // 成交记录标题前景色
    private int         delayTipFgColor;                   // 延时行情提示字体颜色

    /**
     * Quote model; its child type (StockPriceChildren or IndexPriceChildren) decides which
     * sections are drawn and how many trade rows are reserved.
     */
    private StockPrice  stockPrice;                        // 股票价格
    private Trade       trade;                             // 成交记录
    private String      tradeRecordsLabel;                 // 成交记录

    private String      buyLabel;                          // 购买
    private String      sellLabel;                         // 出售
    private String      delayTip1;                         // 延时提示1
    private String      delayTip2;                         // 延时提示2

    /**
     * When true, drawBidAskView stops after five broker levels, and in the delayed service it
     * shows the delay notice in place of the brokers.
     */
    public boolean      isDisplay5BidAsk = false;

    public PriceView(Context context) {
        super(context);
        this.initialize();
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public PriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    /**
     * Every constructor calls this after super, so colors, labels and both paints are ready before
     * the first onDraw.
     */
    private void initialize() {
        // 设置资源
        this.res = this.getResources();
        // Runs before the label strings below are read from the same Resources.
        TeletextUtil.setLocale(this.res);
        this.teletext_price_unchanged_color = this.res.getColor(R.color.teletext_price_unchanged);
        this.tradeRecordsBgColor = this.res.getColor(R.color.teletext_label_trade_records_bg);
        this.tradeRecordsFgColor = this.res.getColor(R.color.teletext_label_trade_records_fg);
        this.priceRedContrastColor = this.res.getColor(R.color.teletext_price_red_contrast_bg);
        this.priceGreenContrastColor = this.res.getColor(R.color.teletext_price_green_contrast_bg);
        this.teletext_price_redbg_fg_color = this.res.getColor(R.color.teletext_price_redbg_fg);
        this.teletext_price_greenbg_fg_color = this.res.getColor(R.color.teletext_price_greenbg_fg);
        this.commissionRatioFgColor = Color.WHITE;
        this.buyCommissionRatioBgColor = this.res.getColor(R.color.teletext_buy_commissionratio_bg);
        this.sellCommissionRatioBgColor = this.res.getColor(R.color.teletext_sell_commissionratio_bg);
        this.delayTipFgColor = this.res.getColor(R.color.teletext_delay_tip_fg);
        if (TeletextGlobal.isDelayedService) {
            this.buyBrokersFg = 0xFFFFFFFF;
        } else {
            this.buyBrokersFg = this.res.getColor(R.color.teletext_brokers_name_fg);
        }
        this.sellBrokersFg = this.buyBrokersFg;
        this.priceDimen = this.res.getDimension(R.dimen.teletext_sp16);
        this.tradeRecordsLabel = this.res.getString(R.string.teletext_trade_recordes);
        this.buyLabel = this.res.getString(R.string.teletext_buy_label);
        this.sellLabel = this.res.getString(R.string.teletext_sale_label);
        this.delayTip1 = this.res.getString(R.string.teletext_price_delay_tip1);
        this.delayTip2 = this.res.getString(R.string.teletext_price_delay_tip2);
        // 设置Point位置工具
        this.point = new Point(0, 0);
        // Must come after super's constructor, because the paint belongs to the TextView;
        // highlightPaint copies it as it is at this moment.
        this.paint = this.getPaint();
        this.highlightPaint = new Paint(this.paint);
    }

    /**
     * getColor(获取画笔颜色用于绘制价格)
     * 
     * @param now
     * @param close
     */
    public int getColor(double now, double close) {
        // Picks the color from the sign of now minus close: higher asks getStockColor for index 0,
        // lower for index 1, and equal (including both zero) keeps the unchanged color. For
        // example, now 10.2 with close 10.0 takes index 0.
        int color = this.teletext_price_unchanged_color;
        if (now > close) {
            color = TeletextUtil.getStockColor(this.res, TeletextGlobal.usage, 0);
        } else if (now < close) {
            color = TeletextUtil.getStockColor(this.res, TeletextGlobal.usage, 1);
        }
        return color;
    }

    /**
     * getContrastColor(获取对比色)
     * 
     * @param color
     */
    public int getContrastColor(int color) {
        // Only exact matches with the teletext_green or teletext_red resource colors map to a
        // contrast color; any other value, including the unchanged color, returns the unchanged
        // color.
        int contrastColor = this.teletext_price_unchanged_color;
        if (color == this.res.getColor(R.color.teletext_green)) {
            contrastColor = this.priceGreenContrastColor;
        } else if (color == this.res.getColor(R.color.teletext_red)) {
            contrastColor = this.priceRedContrastColor;
        }
        return contrastColor;
    }

    /**
     * 获取背景色对应的前景色
     * 
     * @param color
     */
    public int getFgColorByBgColor(int color) {
        // Foreground for text on a background of the given color: green or unchanged gets the
        // green-background foreground, red gets the red-background foreground, and any other color
        // falls back to white.
        int fgColor = Color.WHITE;
        if (color == this.res.getColor(R.color.teletext_green) || color == this.teletext_price_unchanged_color) {
            fgColor = this.teletext_price_greenbg_fg_color;
        } else if (color == this.res.getColor(R.color.teletext_red)) {
            fgColor = this.teletext_price_redbg_fg_color;
        }
        return fgColor;
    }

    public StockPrice getStockPrice() {
        return this.stockPrice;
    }

    public Trade getTrade() {
        return this.trade;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The TextView's own content is drawn first, and the custom panel is painted over it.
        super.onDraw(canvas);
        // The measured size is cached on the first draw that has one; a zero here means the view
        // has not been measured yet.
        if (this.width == 0) {
            this.width = this.getMeasuredWidth();
        }
        if (this.height == 0) {
            this.height = this.getMeasuredHeight();
        }
        int x1, y1, x2, y2;
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        // Line height is descent minus top, rounded up. For descent 4.2 and top -17.1 it is
        // ceil(21.3) = 22.
        int dyg = (int) Math.ceil(fm.descent - fm.top);
        this.point.set(0, 0);
        boolean isIndex = false, isHKFuture = false;
        if (this.stockPrice != null) {
            if (this.stockPrice.child != null) {
                isIndex = this.stockPrice.child instanceof IndexPriceChildren;
            }
            // 查询期货代码
            for (int i = 0; i < TeletextGlobal.HK_FUTURES_CODES.length; i++) {
                if (TeletextGlobal.HK_FUTURES_CODES[i].equals(this.stockPrice.reqCode)) {
                    isHKFuture = true;
                    break;
                }
            }
        }
        // 成交记录
        this.point.y = dyg;
        int number = 3;
        // The reserved row count depends only on the child type and the delayed flag, not on how
        // many trades arrived, so the price section below always starts at the same height.
        if (this.stockPrice != null && this.stockPrice.child instanceof IndexPriceChildren) {
            if (TeletextGlobal.isDelayedService) {
                number = MAX_INDEX_DELAY_HISTORY_TRADE_RECORDS;
            } else {
                number = MAX_INDEX_HISTORY_TRADE_RECORDS;
            }
        } else {
            number = MAX_NORMAL_HISTORY_TRADE_RECORDS;
        }
        if (this.trade != null) {
            // Header for the trade case: the code text drawn over a filled box exactly as wide as
            // the text, followed by the label 10 pixels to the right.
            String stockCode = TeletextUtil.getStockCodeDisplayString(this.trade.reqKey);
            int wcc = (int) Math.ceil(this.paint.measureText(stockCode));
            this.paint.setColor(this.tradeRecordsBgColor);
            canvas.drawRect(this.point.x, this.point.y - dyg + (dyg >> 2), this.point.x + wcc, this.point.y + (dyg >> 2), this.paint);
            this.paint.setColor(this.tradeRecordsFgColor);
            canvas.drawText(stockCode, this.point.x, this.point.y, this.paint);
            // 标签
            String label = this.tradeRecordsLabel;
            // For stock quotes the label gains the tick count in brackets, for example a base
            // label followed by (25).
            if (this.stockPrice != null && this.stockPrice.child instanceof StockPriceChildren) {
                int tickCount = ((StockPriceChildren) this.stockPrice.child).tickCount;
                label += "(" + tickCount + ")";
            }
            this.paint.setColor(Color.WHITE);
            this.paint.setFakeBoldText(false);
            canvas.drawText(label, ((this.point.x + wcc) + 10), this.point.y, this.paint);
            // 换行
            this.point.y += dyg;
            this.paint.setFakeBoldText(true);
            y2 = this.point.y;
            // Draws at most min(subList size, reserved rows); an empty list draws none but still
            // keeps the reserved space.
            int realNumber = this.trade.subList.size() > number ? number : this.trade.subList.size();
            for (int i = 0; i < realNumber; i++) {
                TradeChildren children = this.trade.subList.get(i);
                this.paint.setColor(Color.WHITE);
                // Each row has three parts: time and a type character on the left, the volume
                // centered in the width, and the price plus an arrow aligned to the right edge.
                String time = this.formatTime(children.time);
                String text = time + " " + (char) children.type;
                canvas.drawText(text, this.point.x, y2, this.paint);
                this.paint.setColor(0xFFFFFF00);
                text = TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.share, TeletextGlobal.language, true));
                int wVolume = (int) Math.ceil(this.paint.measureText(text));
                // Centres the volume text: with width 480 and text width 60, x = (480 - 60) / 2 =
                // 210.
                this.point.x = (this.width - wVolume) / 2;
                canvas.drawText(text, this.point.x, y2, this.paint);

                // The raw double string is used only when stockPrice or its child is missing;
                // indexes use one decimal, or a rounded whole number when reqKey equals EHSI, and
                // other children are cast to BasePriceModel for their accuracy.
                String quotedPrice = children.price + "";
                if (this.stockPrice != null && this.stockPrice.child != null) {
                    if (this.stockPrice.child instanceof IndexPriceChildren) {
                        if ("EHSI".equals(this.trade.reqKey)) {
                            quotedPrice = Math.round(children.price) + "";
                        } else {
                            quotedPrice = TeletextUtil.decimalFormat(children.price, 1);
                        }
                    } else {
                        quotedPrice = TeletextUtil.decimalFormat(children.price, ((BasePriceModel) this.stockPrice.child).accuracy);
                    }
                }
                String updateMark = "";
                // Direction 1 gets a down arrow colored with getStockColor index 1; every other
                // direction value gets an up arrow with index 0.
                if (children.direction == 1) {
                    updateMark += " \u2193";
                } else {
                    updateMark += " \u2191";
                }
                int wQuotedPrice = (int) Math.ceil(this.paint.measureText(quotedPrice));
                int wUpdateMark = (int) Math.ceil(this.paint.measureText(updateMark));
                // Right-aligns the price and arrow as one unit: width 480, price 70 and arrow 20
                // put the price at x 390 and the arrow at 460.
                this.point.x = this.width - (wUpdateMark + wQuotedPrice);
                // 报价
                this.paint.setColor(this.getColor(children.price, this.trade.prvClosePrice));
                canvas.drawText(quotedPrice, this.point.x, y2, this.paint);
                // 涨跌标记
                if (children.direction == 1) {
                    this.paint.setColor(TeletextUtil.getStockColor(this.res, TeletextGlobal.usage, 1));
                } else {
                    this.paint.setColor(TeletextUtil.getStockColor(this.res, TeletextGlobal.usage, 0));
                }
                canvas.drawText(updateMark, this.point.x + wQuotedPrice, y2, this.paint);
                // 换行
                this.point.x = 0;
                y2 += dyg;
                if (y2 > this.height) {
                    break;
                }
            }
        } else {
            // No trade yet: the header still shows the quote's code, or the display form of an
            // empty string when there is no quote, and stock quotes show a count of (0).
            this.paint.setColor(Color.WHITE);
            String stockCode;
            if (this.stockPrice != null && this.stockPrice.reqCode != null) {
                stockCode = this.stockPrice.reqCode;
            } else {
                stockCode = "";
            }
            stockCode = TeletextUtil.getStockCodeDisplayString(stockCode);
            int wcc = 0;
            if (stockCode != null) {
                wcc = (int) Math.ceil(this.paint.measureText(stockCode));
                canvas.drawText(stockCode, this.point.x, this.point.y, this.paint);
            }
            // 标签
            String label = this.tradeRecordsLabel;
            if (this.stockPrice != null && this.stockPrice.child instanceof StockPriceChildren) {
                label += "(0)";
            }
            canvas.drawText(label, ((this.point.x + wcc) + 10), this.point.y, this.paint);
            // 换行
            this.point.y += dyg;
        }

        // 卖买盘口
        this.point.y += number * dyg;
        if (this.stockPrice != null && this.stockPrice.child instanceof StockPriceChildren) {
            StockPriceChildren children = (StockPriceChildren) this.stockPrice.child;
            // The price boxes use the larger priceDimen size with bold text on highlightPaint, so
            // the row paint keeps its own size.
            this.highlightPaint.setTextSize(this.priceDimen);
            this.highlightPaint.setFakeBoldText(true);
            // 买价
            String buyStr = children.buyPrice + "";
            int buyW = (int) Math.ceil(this.highlightPaint.measureText(buyStr));
            // Centres the buy price in the left half: width 480 and text width 60 give (240 - 60)
            // / 2 = 90. The width is measured on the unformatted double string, while the string
            // drawn is the decimalFormat result.
            this.point.x = (this.width / 2 - buyW) / 2;
            int buyMainColor = this.getColor(children.buyPrice, children.prvClosePrice);
            // The buy box background is the contrast color of the price color, while the sell box
            // below uses the price color itself, so the two halves look different even when both
            // prices moved the same way.
            int buyColor = this.getContrastColor(buyMainColor);
            this.highlightPaint.setColor(buyColor);
            x1 = 0;
            y1 = this.point.y - dyg + (dyg >> 2);
            x2 = (this.width / 2);
            // Both boxes reach half a line below the baseline, and the text baseline sits a
            // quarter line below it, which places the larger font inside the box.
            y2 = this.point.y + (dyg >> 1);
            canvas.drawRect(x1, y1, x2, y2, this.highlightPaint);
            int buyFg = this.getFgColorByBgColor(buyMainColor);
            this.highlightPaint.setColor(buyFg);
            canvas.drawText(TeletextUtil.decimalFormat(children.buyPrice, children.accuracy) + "", this.point.x, this.point.y + (dyg >> 2), this.highlightPaint);
            // 卖价
            String sellStr = children.sellPrice + "";
            int sellW = (int) Math.ceil(this.highlightPaint.measureText(sellStr));
            // Centres the sell price in the right half: width 480 and text width 60 give 240 + 90
            // = 330.
            this.point.x = ((this.width / 2) + (this.width / 2 - sellW) / 2);
            int sellMainColor = this.getColor(children.sellPrice, children.prvClosePrice);
            this.highlightPaint.setColor(sellMainColor);
            x1 = (this.width / 2);
            y1 = this.point.y - dyg + (dyg >> 2);
            x2 = this.width;
            y2 = this.point.y + (dyg >> 1);
            canvas.drawRect(x1, y1, x2, y2, this.highlightPaint);
            int sellFg = this.getFgColorByBgColor(sellMainColor);
            this.highlightPaint.setColor(sellFg);
            canvas.drawText(TeletextUtil.decimalFormat(children.sellPrice, children.accuracy) + "", this.point.x, this.point.y + (dyg >> 2), this.highlightPaint);

            // 换行
            this.point.y += (dyg >> 1);
            this.paint.setFakeBoldText(true);
            // 画买卖经纪商比率
            if (!TeletextGlobal.isDelayedService) {
                // The ratio bar is drawn only in the live service, and only when the ratio is zero
                // or more; a negative ratio leaves buyCR and sellCR null and draws nothing.
                double commissionRatio = BizCalculator.getCommissionRatio_10(children, true);
                String buyCR = null, sellCR = null;
                if (commissionRatio >= 0) {
                    // 买方经纪比率
                    buyCR = TeletextUtil.decimalFormat(commissionRatio * 100, 1) + "%";
                    buyCR = TeletextUtil.subNumber(buyCR, 8);
                    // 卖方经纪比率
                    sellCR = TeletextUtil.decimalFormat((100 - commissionRatio * 100), 1) + "%";
                    sellCR = TeletextUtil.subNumber(sellCR, 8);
                }
                if (buyCR != null && sellCR != null) {
                    // The buy share fills the bar from the left: with width 480 and ratio 0.625,
                    // wBuy = 300, and the sell color fills 300 to 480.
                    int wBuy = (int) Math.ceil(this.width * commissionRatio);
                    this.paint.setColor(this.buyCommissionRatioBgColor);
                    canvas.drawRect(0, this.point.y, wBuy, this.point.y + dyg, this.paint);
                    this.paint.setColor(this.sellCommissionRatioBgColor);
                    canvas.drawRect(wBuy, this.point.y, this.width, this.point.y + dyg, this.paint);
                    this.paint.setColor(this.commissionRatioFgColor);
                    float sellWidth = this.paint.measureText(sellCR);
                    // Three quarters of a line down puts the text baseline inside the one-line
                    // bar; buy text is left-aligned and sell text is right-aligned.
                    this.point.y += (dyg >> 1) + (dyg >> 2);
                    canvas.drawText(buyCR, 0, this.point.y, this.paint);
                    canvas.drawText(sellCR, (this.width - sellWidth), this.point.y, this.paint);
                }
            }
            // 换行
            this.point.y += dyg;
            // 画分割线
            x1 = 0;
            y1 = this.point.y - dyg + (dyg >> 2);
            x2 = this.width;
            // A one-pixel black rule a quarter line above the previous line's top; point.y is set
            // to it so the broker rows are measured from the rule.
            y2 = y1 + 1;
            this.paint.setColor(Color.BLACK);
            canvas.drawLine(x1, y1, x2, y2, this.paint);
            this.point.y = y2;

            // 画买卖盘
            if (this.isDisplay5BidAsk || TeletextGlobal.isDelayedService || isHKFuture || isIndex) {
                this.drawBidAskView(canvas, this.stockPrice, this.isDisplay5BidAsk, this.point, dyg);
            } else {
                this.drawBidAskView(canvas, this.stockPrice, this.isDisplay5BidAsk, this.point, dyg);
            }
        }
        // A layout pass is requested at the end of every draw.
        this.requestLayout();
    }

    /**
     * setStockPrice(设置股票价格数据模型)
     * 
     * @param stockPrice
     */
    public void setStockPrice(StockPrice stockPrice) {
        // Only stores the model; the new price shows on the next redraw, which this method does
        // not request.
        this.stockPrice = stockPrice;
    }

    /**
     * setTrade(设置成交单模型)
     * 
     * @param trade
     */
    public void setTrade(Trade trade) {
        this.trade = trade;
    }

    /**
     * postInvalidate(刷新视图)
     */
    public void postInvalidate(Trade trade) {
        // Stores the trade and then schedules a redraw through View.postInvalidate, which may be
        // called off the UI thread.
        this.trade = trade;
        this.postInvalidate();
    }

    /**
     * formatTime(格式化时间)
     * 
     * @param time
     */
    private String formatTime(int time) {
        // Reads the decimal digits of time as HHMM or HMM. The hour is the first two digits,
        // unless that value is 24 or more, in which case it is taken as a one-digit hour with a
        // leading zero. For example, 143005 gives 14:30 and 93000 gives 09:30. The number needs at
        // least four digits, or three on the one-digit path.
        String timeStr = "";
        String result = "";

        String hour = (time + "").substring(0, 2);

        if (Integer.parseInt(hour) >= 24) {
            hour = "0" + ((time + "").substring(0, 1));
            timeStr = (time + "").substring(1, 3);
        } else {
            timeStr = (time + "").substring(2, 4);
        }

        result = hour + ":" + timeStr;
        return result;
    }

    /********************************************* 绘制买卖盘 ******************************************/

    private void drawBidAskView(Canvas canvas, StockPrice stockPrice, boolean isDisplay5BidAsk, Point point, int dy) {
        // Draws the buy and sell headings one line below the divider, then either the broker queue
        // rows or the two-line delay notice.
        boolean isLimit = false;
        if (isDisplay5BidAsk) {
            isLimit = TeletextGlobal.isDelayedService;
        }
        // The heading row sits one line below the cursor left by onDraw.
        point.y += dy;
        // 买卖经纪商
        this.paint.setFakeBoldText(false);
        this.paint.setColor(this.buyBrokersFg);
        canvas.drawText(this.buyLabel, 0, point.y, this.paint);
        this.paint.setColor(this.sellBrokersFg);
        canvas.drawText(this.sellLabel, this.width / 2.0f, point.y, this.paint);
        if (stockPrice != null && stockPrice.child instanceof StockPriceChildren) {
            StockPriceChildren children = (StockPriceChildren) stockPrice.child;
            // Equivalent to "not (five-level mode and delayed service)": the broker levels are
            // drawn in every case except that one, which shows the delay tips.
            if (isDisplay5BidAsk && !TeletextGlobal.isDelayedService || (!isDisplay5BidAsk)) {
                this.paint.setFakeBoldText(true);
                String level1, level2, level3, level4, level5, level6, level7, level8, level9, level10;
                // A zero volume becomes an empty string, but the broker count is still appended,
                // so a level with no volume still shows a bracketed count.
                level1 = children.buyVolume != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume,
                                TeletextGlobal.language, true))
                                : "";
                level2 = children.buyVolume2 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume2,
                                TeletextGlobal.language, true))
                                : "";
                level3 = children.buyVolume3 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume3,
                                TeletextGlobal.language, true))
                                : "";
                level4 = children.buyVolume4 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume4,
                                TeletextGlobal.language, true))
                                : "";
                level5 = children.buyVolume5 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume5,
                                TeletextGlobal.language, true))
                                : "";
                level6 = children.buyVolume6 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume6,
                                TeletextGlobal.language, true))
                                : "";
                level7 = children.buyVolume7 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume7,
                                TeletextGlobal.language, true))
                                : "";
                level8 = children.buyVolume8 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume8,
                                TeletextGlobal.language, true))
                                : "";
                level9 = children.buyVolume9 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume9,
                                TeletextGlobal.language, true))
                                : "";
                level10 = children.buyVolume10 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.buyVolume10,
                                TeletextGlobal.language, true))
                                : "";

                level1 += "( " + children.buyBrokers + ")";
                level2 += "( " + children.buyBrokers2 + ")";
                level3 += "( " + children.buyBrokers3 + ")";
                level4 += "( " + children.buyBrokers4 + ")";
                level5 += "( " + children.buyBrokers5 + ")";
                level6 += "( " + children.buyBrokers6 + ")";
                level7 += "( " + children.buyBrokers7 + ")";
                level8 += "( " + children.buyBrokers8 + ")";
                level9 += "( " + children.buyBrokers9 + ")";
                level10 += "( " + children.buyBrokers10 + ")";

                // 买方经纪前五
                float w1, w2, w3, w4, w5, w6, w7, w8, w9, w10;
                w1 = this.paint.measureText(level1);
                w2 = this.paint.measureText(level2);
                w3 = this.paint.measureText(level3);
                w4 = this.paint.measureText(level4);
                w5 = this.paint.measureText(level5);
                w6 = this.paint.measureText(level6);
                w7 = this.paint.measureText(level7);
                w8 = this.paint.measureText(level8);
                w9 = this.paint.measureText(level9);
                w10 = this.paint.measureText(level10);
                // The buy column steps a local y, so only the sell column below advances point.y;
                // both columns start on the same baseline as the headings.
                int y = point.y;
                this.paint.setColor(this.buyBrokersFg);
                // Buy levels are right-aligned 5 pixels short of the centre line, next to the sell
                // heading that begins at width / 2.
                canvas.drawText(level1, (this.width / 2.0f) - w1 - 5, y, this.paint);
                // Reads the first character of reqCode, which must be non-null and non-empty here.
                // N shows one level, and any other first character shows levels 1 to 5.
                if ('N' != stockPrice.reqCode.charAt(0)) {
                    y += dy;
                    canvas.drawText(level2, (this.width / 2.0f) - w2 - 5, y, this.paint);
                    y += dy;
                    canvas.drawText(level3, (this.width / 2.0f) - w3 - 5, y, this.paint);
                    y += dy;
                    canvas.drawText(level4, (this.width / 2.0f) - w4 - 5, y, this.paint);
                    y += dy;
                    canvas.drawText(level5, (this.width / 2.0f) - w5 - 5, y, this.paint);
                    // Levels 6 to 10 are added only outside five-level mode and when reqCode
                    // starts with E, which gives ten rows.
                    if (!isDisplay5BidAsk && 'E' == stockPrice.reqCode.charAt(0)) {
                        // 买方经纪后五
                        y += dy;
                        canvas.drawText(level6, (this.width / 2.0f) - w6 - 5, y, this.paint);
                        y += dy;
                        canvas.drawText(level7, (this.width / 2.0f) - w7 - 5, y, this.paint);
                        y += dy;
                        canvas.drawText(level8, (this.width / 2.0f) - w8 - 5, y, this.paint);
                        y += dy;
                        canvas.drawText(level9, (this.width / 2.0f) - w9 - 5, y, this.paint);
                        y += dy;
                        canvas.drawText(level10, (this.width / 2.0f) - w10 - 5, y, this.paint);
                    }
                }
                level1 = children.sellVolume != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume,
                                TeletextGlobal.language, true))
                                : "";
                level2 = children.sellVolume2 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume2,
                                TeletextGlobal.language, true))
                                : "";
                level3 = children.sellVolume3 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume3,
                                TeletextGlobal.language, true))
                                : "";
                level4 = children.sellVolume4 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume4,
                                TeletextGlobal.language, true))
                                : "";
                level5 = children.sellVolume5 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume5,
                                TeletextGlobal.language, true))
                                : "";
                level6 = children.sellVolume6 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume6,
                                TeletextGlobal.language, true))
                                : "";
                level7 = children.sellVolume7 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume7,
                                TeletextGlobal.language, true))
                                : "";
                level8 = children.sellVolume8 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume8,
                                TeletextGlobal.language, true))
                                : "";
                level9 = children.sellVolume9 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume9,
                                TeletextGlobal.language, true))
                                : "";
                level10 = children.sellVolume10 != 0 ? TeletextUtil.backPointZero(TeletextUtil.volumeFormat(children.sellVolume10,
                                TeletextGlobal.language, true))
                                : "";

                level1 += "( " + children.sellBrokers + ")";
                level2 += "( " + children.sellBrokers2 + ")";
                level3 += "( " + children.sellBrokers3 + ")";
                level4 += "( " + children.sellBrokers4 + ")";
                level5 += "( " + children.sellBrokers5 + ")";
                level6 += "( " + children.sellBrokers6 + ")";
                level7 += "( " + children.sellBrokers7 + ")";
                level8 += "( " + children.sellBrokers8 + ")";
                level9 += "( " + children.sellBrokers9 + ")";
                level10 += "( " + children.sellBrokers10 + ")";

                // 卖方经纪前五
                w1 = this.paint.measureText(level1);
                w2 = this.paint.measureText(level2);
                w3 = this.paint.measureText(level3);
                w4 = this.paint.measureText(level4);
                w5 = this.paint.measureText(level5);
                w6 = this.paint.measureText(level6);
                w7 = this.paint.measureText(level7);
                w8 = this.paint.measureText(level8);
                w9 = this.paint.measureText(level9);
                w10 = this.paint.measureText(level10);
                this.paint.setColor(this.sellBrokersFg);
                // Sell levels are right-aligned to the view's right edge and use the same row
                // rules as the buy side, and they advance the shared point.y.
                canvas.drawText(level1, this.width - w1, point.y, this.paint);
                if ('N' != stockPrice.reqCode.charAt(0)) {
                    point.y += dy;
                    canvas.drawText(level2, this.width - w2, point.y, this.paint);
                    point.y += dy;
                    canvas.drawText(level3, this.width - w3, point.y, this.paint);
                    point.y += dy;
                    canvas.drawText(level4, this.width - w4, point.y, this.paint);
                    point.y += dy;
                    canvas.drawText(level5, this.width - w5, point.y, this.paint);
                    if (!isDisplay5BidAsk && 'E' == stockPrice.reqCode.charAt(0)) {
                        // 卖方经纪后五
                        point.y += dy;
                        canvas.drawText(level6, this.width - w6, point.y, this.paint);
                        point.y += dy;
                        canvas.drawText(level7, this.width - w7, point.y, this.paint);
                        point.y += dy;
                        canvas.drawText(level8, this.width - w8, point.y, this.paint);
                        point.y += dy;
                        canvas.drawText(level9, this.width - w9, point.y, this.paint);
                        point.y += dy;
                        canvas.drawText(level10, this.width - w10, point.y, this.paint);
                    }
                }
            } else {
                // The delay notice starts two lines below the headings, and each of its two lines
                // is centered on the full width.
                point.y += dy * 2;
                // 画延时提示语
                this.paint.setFakeBoldText(false);
                this.paint.setColor(this.delayTipFgColor);
                float wdt1 = this.paint.measureText(this.delayTip1);
                float wdt2 = this.paint.measureText(this.delayTip2);
                canvas.drawText(this.delayTip1, (this.width - wdt1) / 2, point.y, this.paint);
                point.y += dy;
                canvas.drawText(this.delayTip2, (this.width - wdt2) / 2, point.y, this.paint);
            }
        }
    }
}

/*
 * Fills the tap-to-quote popup of TradeMainActivity from a quote reply. When message.what is 1, it
 * walks the list of key/value maps in the bundle entry "data" and copies ten buy and ten sell
 * price/volume levels, plus high, low, previous close, open and nominal prices, into locals. It
 * then writes them into the activity's clickPrice views through TradeMainActivity.mGcUtil. Any
 * other what value shows a failure toast. In every case the progress dialog is dismissed and
 * mDtRefreshLogdingTopRight is marked loaded, so the loading state ends whether or not the reply
 * succeeded.
 */
package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.util.GCUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Built with the no-argument Handler constructor, so it dispatches on the looper of the thread
 * that creates it; because it writes to views, it has to be created on the main thread.
 */
class TradeMainActivity$ClickPriceHandler extends Handler {

    /**
     * The activity whose popup views, progress dialog and refresh control are written; the handler
     * holds it strongly for as long as the handler lives.
     */
    final TradeMainActivity activity;

    TradeMainActivity$ClickPriceHandler(TradeMainActivity tradeMainActivity) {
        this.activity = tradeMainActivity;
    }

    /**
     * Only what and the bundle entry "data" are read; arg1, arg2 and obj are ignored.
     */
    public void handleMessage(Message message) {
        // 1 is the only success code; every other what value, including 0, takes the failure
        // branch.
        if (message.what == 1) {
            // The previous close kept as text from getStr2, which every depth row's colour is
            // compared against; it stays empty if no map carries PrvClose.
            String prevCloseText = "";
            // Buy prices for levels 0 to 9; a level missing from the reply stays 0.0 and is still
            // formatted and shown.
            double buyPrice0 = 0.0d;
            double buyPrice1 = 0.0d;
            double buyPrice2 = 0.0d;
            double buyPrice3 = 0.0d;
            double buyPrice4 = 0.0d;
            double buyPrice5 = 0.0d;
            double buyPrice6 = 0.0d;
            double buyPrice7 = 0.0d;
            double buyPrice8 = 0.0d;
            double buyPrice9 = 0.0d;
            // Sell prices for levels 0 to 9, with the same 0.0 default as the buy side.
            double sellPrice0 = 0.0d;
            double sellPrice1 = 0.0d;
            double sellPrice2 = 0.0d;
            double sellPrice3 = 0.0d;
            double sellPrice4 = 0.0d;
            double sellPrice5 = 0.0d;
            double sellPrice6 = 0.0d;
            double sellPrice7 = 0.0d;
            double sellPrice8 = 0.0d;
            double sellPrice9 = 0.0d;
            // The five summary prices; each stays 0.0 if its key never appears.
            double highPrice = 0.0d;
            double lowPrice = 0.0d;
            double prevClosePrice = 0.0d;
            double openPrice = 0.0d;
            double nominalPrice = 0.0d;
            // Volumes are kept as text and default to "- -", so a level that has a price but no
            // volume key shows its price followed by " / - -".
            String buyVolume0 = "- -";
            String buyVolume1 = "- -";
            String buyVolume2 = "- -";
            String buyVolume3 = "- -";
            String buyVolume4 = "- -";
            String buyVolume5 = "- -";
            String buyVolume6 = "- -";
            String buyVolume7 = "- -";
            String buyVolume8 = "- -";
            String buyVolume9 = "- -";
            String sellVolume0 = "- -";
            String sellVolume1 = "- -";
            String sellVolume2 = "- -";
            String sellVolume3 = "- -";
            String sellVolume4 = "- -";
            String sellVolume5 = "- -";
            String sellVolume6 = "- -";
            String sellVolume7 = "- -";
            String sellVolume8 = "- -";
            String sellVolume9 = "- -";
            // A success message with no "data" entry skips parsing entirely, and every view is
            // filled from the defaults above.
            Object obj = message.getData().get("data");
            if (obj != null) {
                // The entry must be a List of Maps with String keys and String values; any other
                // type throws ClassCastException here or in the casts below.
                List list = (List) obj;
                int i = 0;
                // Maps are read in list order, and later maps overwrite earlier ones, so if two
                // maps carry BP0 the last one wins.
                while (i < list.size()) {
                    // Each key of each map is tested against every name with separate if
                    // statements, not else-if, so one key can set more than one variable; PrvClose
                    // does exactly that.
                    Iterator it = ((Map) list.get(i)).keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        if ("ChgPer".equals(key)) {
                            NumberUtil.getStr2((String) ((Map) list.get(i)).get(key));
                        }
                        // PrvClose is read twice: here as formatted text for the up/down
                        // comparisons, and again below as a double for the close-price view.
                        if ("PrvClose".equals(key)) {
                            prevCloseText = NumberUtil.getStr2((String) ((Map) list.get(i)).get(key));
                        }
                        // Example: BP0 = "12.34" sets buyPrice0 through getDouble with fallback
                        // 0.0; with BV0 = " 500 " the first buy row later gets
                        // decimalFormat(12.34, 3) + " / 500", because getStr trims the volume.
                        if ("BP0".equals(key)) {
                            buyPrice0 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP1".equals(key)) {
                            buyPrice1 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP2".equals(key)) {
                            buyPrice2 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP3".equals(key)) {
                            buyPrice3 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP4".equals(key)) {
                            buyPrice4 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP5".equals(key)) {
                            buyPrice5 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP6".equals(key)) {
                            buyPrice6 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP7".equals(key)) {
                            buyPrice7 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP8".equals(key)) {
                            buyPrice8 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("BP9".equals(key)) {
                            buyPrice9 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        // SP0 to SP9 fill the sell side in the same way; SP0 feeds
                        // clickPriceSaleOne and SP9 feeds clickPriceSaleTen.
                        if ("SP0".equals(key)) {
                            sellPrice0 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP1".equals(key)) {
                            sellPrice1 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP2".equals(key)) {
                            sellPrice2 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP3".equals(key)) {
                            sellPrice3 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP4".equals(key)) {
                            sellPrice4 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP5".equals(key)) {
                            sellPrice5 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP6".equals(key)) {
                            sellPrice6 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP7".equals(key)) {
                            sellPrice7 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP8".equals(key)) {
                            sellPrice8 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("SP9".equals(key)) {
                            sellPrice9 = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        // Volumes pass through getStr, so a key whose value is null yields "", and
                        // the row ends in " / " instead of keeping the "- -" default.
                        if ("BV0".equals(key)) {
                            buyVolume0 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV1".equals(key)) {
                            buyVolume1 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV2".equals(key)) {
                            buyVolume2 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV3".equals(key)) {
                            buyVolume3 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV4".equals(key)) {
                            buyVolume4 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV5".equals(key)) {
                            buyVolume5 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV6".equals(key)) {
                            buyVolume6 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV7".equals(key)) {
                            buyVolume7 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV8".equals(key)) {
                            buyVolume8 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("BV9".equals(key)) {
                            buyVolume9 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        // Sell volumes SV0 to SV9 follow the same rule and pair with sellPrice0 to
                        // sellPrice9 by index.
                        if ("SV0".equals(key)) {
                            sellVolume0 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV1".equals(key)) {
                            sellVolume1 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV2".equals(key)) {
                            sellVolume2 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV3".equals(key)) {
                            sellVolume3 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV4".equals(key)) {
                            sellVolume4 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV5".equals(key)) {
                            sellVolume5 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV6".equals(key)) {
                            sellVolume6 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV7".equals(key)) {
                            sellVolume7 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV8".equals(key)) {
                            sellVolume8 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        if ("SV9".equals(key)) {
                            sellVolume9 = NumberUtil.getStr((String) ((Map) list.get(i)).get(key));
                        }
                        // The summary prices use getDouble with fallback 0.0, the same as the
                        // depth prices.
                        if ("High".equals(key)) {
                            highPrice = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("Low".equals(key)) {
                            lowPrice = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("PrvClose".equals(key)) {
                            prevClosePrice = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        if ("Open".equals(key)) {
                            openPrice = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                        // Any key that matches none of these names is ignored without error.
                        if ("Nominal".equals(key)) {
                            nominalPrice = NumberUtil.getDouble((String) ((Map) list.get(i)).get(key), 0.0d);
                        }
                    }
                    // The index moves on only after every key of the current map has been read;
                    // the map is fetched again with list.get(i) for each key.
                    i++;
                }
            }
            // The dialog is dismissed both before the views are filled and again at the end; on
            // Android, calling dismiss on a dialog that is no longer showing does nothing.
            this.activity.progressDialog.dismiss();
            // Row text is the price formatted by decimalFormat with 3 places, a slash and the
            // volume, passed through handleZeroForTypeLine. The colour comes from upOrDown2, which
            // compares String.valueOf of the unformatted price (for example "12.34", or "0.0" for
            // a missing level) with the previous-close text. The boolean argument is false for
            // every row.
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyOne, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice0, 3))).append(" / ").append(buyVolume0).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice0)).toString(), prevCloseText));
            // Buy levels map to the views by index plus one: buyPrice1 with buyVolume1 goes to
            // clickPriceBuyTwo, and so on up to buyPrice9 in clickPriceBuyTen.
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyTwo, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice1, 3))).append(" / ").append(buyVolume1).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice1)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyThree, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice2, 3))).append(" / ").append(buyVolume2).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice2)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyFour, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice3, 3))).append(" / ").append(buyVolume3).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice3)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyFive, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice4, 3))).append(" / ").append(buyVolume4).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice4)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuySix, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice5, 3))).append(" / ").append(buyVolume5).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice5)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuySeven, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice6, 3))).append(" / ").append(buyVolume6).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice6)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyEight, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice7, 3))).append(" / ").append(buyVolume7).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice7)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyNine, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice8, 3))).append(" / ").append(buyVolume8).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice8)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceBuyTen, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(buyPrice9, 3))).append(" / ").append(buyVolume9).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(buyPrice9)).toString(), prevCloseText));
            // Sell rows mirror the buy rows: sellPrice0 and sellVolume0 go to clickPriceSaleOne,
            // up to sellPrice9 in clickPriceSaleTen, all coloured against the same previous close.
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleOne, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice0, 3))).append(" / ").append(sellVolume0).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice0)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleTwo, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice1, 3))).append(" / ").append(sellVolume1).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice1)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleThree, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice2, 3))).append(" / ").append(sellVolume2).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice2)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleFour, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice3, 3))).append(" / ").append(sellVolume3).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice3)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleFive, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice4, 3))).append(" / ").append(sellVolume4).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice4)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleSix, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice5, 3))).append(" / ").append(sellVolume5).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice5)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleSeven, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice6, 3))).append(" / ").append(sellVolume6).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice6)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleEight, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice7, 3))).append(" / ").append(sellVolume7).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice7)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleNine, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice8, 3))).append(" / ").append(sellVolume8).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice8)).toString(), prevCloseText));
            TradeMainActivity.mGcUtil.setTextStock4(this.activity.clickPriceSaleTen, TradeMainActivity.mGcUtil.handleZeroForTypeLine(new StringBuilder(String.valueOf(NumberUtil.decimalFormat(sellPrice9, 3))).append(" / ").append(sellVolume9).toString()), false, GCUtil.upOrDown2(new StringBuilder(String.valueOf(sellPrice9)).toString(), prevCloseText));
            // Summary prices are set as plain decimalFormat text with 3 places, with no colouring
            // and no zero handling; an absent key shows 0.0 formatted.
            this.activity.clickPriceHighPrice.setText(NumberUtil.decimalFormat(highPrice, 3));
            this.activity.clickPriceLowPrice.setText(NumberUtil.decimalFormat(lowPrice, 3));
            // This view shows the double read from PrvClose, while the depth colours use the
            // getStr2 text of the same key.
            this.activity.clickPriceClosePrice.setText(NumberUtil.decimalFormat(prevClosePrice, 3));
            this.activity.clickPriceOpenPrice.setText(NumberUtil.decimalFormat(openPrice, 3));
            this.activity.clickPriceNormalPrice.setText(NumberUtil.decimalFormat(nominalPrice, 3));
        } else {
            // On the failure path only the dialog is dismissed and a long toast is shown; the
            // depth and summary views keep whatever text they held before.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, "获取点击报价失败", Toast.LENGTH_LONG).show();
        }
        // Both paths reach this line, so the top-right refresh control leaves its loading state
        // after every reply.
        this.activity.mDtRefreshLogdingTopRight.setLoaded();
        this.activity.progressDialog.dismiss();
    }
}

/*
 * Receives the result messages that QuoteQueryTask posts and fills the stock popup. A message with
 * what 1 carries a list of key-value rows under "data"; the known keys are parsed into ten bid and
 * ten sell levels plus the high, low, previous close, open and nominal figures. Each level's text
 * is joined as "price / volume" and colored by comparing its price with the previous close. Once
 * every view is set, the update callback runs; any other message code goes to the error callback
 * instead.
 */
package com.fennoto;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.socket.NumberUtil;
import com.velverio.iqdii.util.GCUtil;

import java.util.List;
import java.util.Map;

/**
 * Uses Handler's no-argument constructor, so messages are handled on the thread whose Looper was
 * current when the handler was created.
 */
final class QuoteHandler extends Handler {
    final StockSearchPopup owner;

    QuoteHandler(StockSearchPopup popup) {
        owner = popup;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message message) {
        // Code 1 is the only success code; QuoteQueryTask posts 1 with data or 2 when the lookup
        // came back empty.
        if (message.what == 1) {
            Bundle b = message.getData();
            // The list was stored with putSerializable, so the unchecked cast relies on the
            // sender.
            List<Map<String, Object>> data = (List<Map<String, Object>>) b.get("data");
            // Any price key that never appears stays at 0.0, and a volume stays "- -"; with null
            // data every level is shown from these defaults.
            double BP0 = 0.0, BP1 = 0.0, BP2 = 0.0, BP3 = 0.0, BP4 = 0.0, BP5 = 0.0, BP6 = 0.0, BP7 = 0.0, BP8 = 0.0, BP9 = 0.0;
            double SP0 = 0.0, SP1 = 0.0, SP2 = 0.0, SP3 = 0.0, SP4 = 0.0, SP5 = 0.0, SP6 = 0.0, SP7 = 0.0, SP8 = 0.0, SP9 = 0.0;
            double High = 0.0, Low = 0.0, PrvClose = 0.0, Open = 0.0, Nominal = 0.0;
            String BV0 = "- -", BV1 = "- -", BV2 = "- -", BV3 = "- -", BV4 = "- -", BV5 = "- -", BV6 = "- -", BV7 = "- -", BV8 = "- -", BV9 = "- -";
            String SV0 = "- -", SV1 = "- -", SV2 = "- -", SV3 = "- -", SV4 = "- -", SV5 = "- -", SV6 = "- -", SV7 = "- -", SV8 = "- -", SV9 = "- -";

            // The previous close is kept as a string for the up or down color comparison. If no
            // PrvClose key arrives, it stays empty and every level is compared against "".
            String prevClose = "";
            if (data != null) {
                // The keys may be spread over several rows; a key that appears in more than one
                // row takes its value from the last one.
                for (Map<String, Object> rowMap : data) {
                    // The checks are independent ifs, not else-ifs, so one key can match more than
                    // one branch; PrvClose is read twice, once as a string and once as a double.
                    for (String key : rowMap.keySet()) {
                        if ("ChgPer".equals(key)) {
                            NumberUtil.getStr2((String) rowMap.get(key));
                        }
                        if ("PrvClose".equals(key)) {
                            prevClose = NumberUtil.getStr2((String) rowMap.get(key));
                        }
                        // Prices are parsed to double with 0.0 as the fallback value passed to
                        // getDouble.
                        if ("BP0".equals(key)) {
                            BP0 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP1".equals(key)) {
                            BP1 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP2".equals(key)) {
                            BP2 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP3".equals(key)) {
                            BP3 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP4".equals(key)) {
                            BP4 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP5".equals(key)) {
                            BP5 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP6".equals(key)) {
                            BP6 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP7".equals(key)) {
                            BP7 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP8".equals(key)) {
                            BP8 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("BP9".equals(key)) {
                            BP9 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        // The sell prices SP0 to SP9 are parsed the same way as the bids.
                        if ("SP0".equals(key)) {
                            SP0 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP1".equals(key)) {
                            SP1 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP2".equals(key)) {
                            SP2 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP3".equals(key)) {
                            SP3 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP4".equals(key)) {
                            SP4 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP5".equals(key)) {
                            SP5 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP6".equals(key)) {
                            SP6 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP7".equals(key)) {
                            SP7 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP8".equals(key)) {
                            SP8 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("SP9".equals(key)) {
                            SP9 = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        // Volumes stay strings and go through getStr rather than being parsed as
                        // numbers, which replaces the "- -" default.
                        if ("BV0".equals(key)) {
                            BV0 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV1".equals(key)) {
                            BV1 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV2".equals(key)) {
                            BV2 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV3".equals(key)) {
                            BV3 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV4".equals(key)) {
                            BV4 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV5".equals(key)) {
                            BV5 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV6".equals(key)) {
                            BV6 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV7".equals(key)) {
                            BV7 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV8".equals(key)) {
                            BV8 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("BV9".equals(key)) {
                            BV9 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        // Sell volumes mirror the bid volumes.
                        if ("SV0".equals(key)) {
                            SV0 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV1".equals(key)) {
                            SV1 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV2".equals(key)) {
                            SV2 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV3".equals(key)) {
                            SV3 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV4".equals(key)) {
                            SV4 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV5".equals(key)) {
                            SV5 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV6".equals(key)) {
                            SV6 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV7".equals(key)) {
                            SV7 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV8".equals(key)) {
                            SV8 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        if ("SV9".equals(key)) {
                            SV9 = NumberUtil.getStr((String) rowMap.get(key));
                        }
                        // The summary figures are parsed as doubles with the same 0.0 fallback.
                        if ("High".equals(key)) {
                            High = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("Low".equals(key)) {
                            Low = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        // The same PrvClose value is also stored as a double for the
                        // previous-close view, alongside the string form kept in prevClose.
                        if ("PrvClose".equals(key)) {
                            PrvClose = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("Open".equals(key)) {
                            Open = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                        if ("Nominal".equals(key)) {
                            Nominal = NumberUtil.getDouble((String) rowMap.get(key), 0.0);
                        }
                    }
                }
            }

            // Each level's text is the price formatted with 3 as the digit argument, then " / ",
            // then the volume, passed through handleZeroForTypeLine. The color flag compares the
            // price with prevClose; the price is turned into a string by Java concatenation, so
            // 12.5 becomes "12.5" and a missing price becomes "0.0".
            StockSearchPopup.textHelper.setTextStock(owner.bidView0, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP0, 3) + " / " + BV0), false, GCUtil.upOrDown2(BP0 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView1, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP1, 3) + " / " + BV1), false, GCUtil.upOrDown2(BP1 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView2, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP2, 3) + " / " + BV2), false, GCUtil.upOrDown2(BP2 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView3, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP3, 3) + " / " + BV3), false, GCUtil.upOrDown2(BP3 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView4, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP4, 3) + " / " + BV4), false, GCUtil.upOrDown2(BP4 + "", prevClose));

            // Bid levels 5 to 9 follow the same pattern into bidView5 to bidView9.
            StockSearchPopup.textHelper.setTextStock(owner.bidView5, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP5, 3) + " / " + BV5), false, GCUtil.upOrDown2(BP5 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView6, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP6, 3) + " / " + BV6), false, GCUtil.upOrDown2(BP6 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView7, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP7, 3) + " / " + BV7), false, GCUtil.upOrDown2(BP7 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView8, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP8, 3) + " / " + BV8), false, GCUtil.upOrDown2(BP8 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.bidView9, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(BP9, 3) + " / " + BV9), false, GCUtil.upOrDown2(BP9 + "", prevClose));
            // Sell levels use the same text and color rule as the bids, also compared against the
            // previous close.
            StockSearchPopup.textHelper.setTextStock(owner.sellView0, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP0, 3) + " / " + SV0), false, GCUtil.upOrDown2(SP0 + "", prevClose));

            StockSearchPopup.textHelper.setTextStock(owner.sellView1, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP1, 3) + " / " + SV1), false, GCUtil.upOrDown2(SP1 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView2, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP2, 3) + " / " + SV2), false, GCUtil.upOrDown2(SP2 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView3, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP3, 3) + " / " + SV3), false, GCUtil.upOrDown2(SP3 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView4, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP4, 3) + " / " + SV4), false, GCUtil.upOrDown2(SP4 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView5, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP5, 3) + " / " + SV5), false, GCUtil.upOrDown2(SP5 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView6, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP6, 3) + " / " + SV6), false, GCUtil.upOrDown2(SP6 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView7, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP7, 3) + " / " + SV7), false, GCUtil.upOrDown2(SP7 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView8, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP8, 3) + " / " + SV8), false, GCUtil.upOrDown2(SP8 + "", prevClose));
            StockSearchPopup.textHelper.setTextStock(owner.sellView9, StockSearchPopup.textHelper.handleZeroForTypeLine(NumberUtil.decimalFormat(SP9, 3) + " / " + SV9), false, GCUtil.upOrDown2(SP9 + "", prevClose));


            // The five summary views get plain formatted numbers, with no color or zero handling,
            // so a missing figure shows as a formatted 0.0.
            owner.highView.setText(NumberUtil.decimalFormat(High, 3));
            owner.lowView.setText(NumberUtil.decimalFormat(Low, 3));
            owner.prevCloseView.setText(NumberUtil.decimalFormat(PrvClose, 3));
            owner.openView.setText(NumberUtil.decimalFormat(Open, 3));
            owner.nominalView.setText(NumberUtil.decimalFormat(Nominal, 3));

            // This runs only after every view has been written, so the callback sees the full
            // update.
            if (owner.updateCallback != null) {
                owner.updateCallback.onLoaded();
            }
        } else {
            // Any code other than 1 counts as a failure, and no view is changed.
            if (owner.errorCallback != null) {
                owner.errorCallback.onFailed();
            }
        }
    }
}

/*
 * Looks up the quote for the code typed into the search box. It strips spaces, formats the code by
 * market, prefixes it with a one-letter market tag, and queries the quote service. The outcome
 * goes to the owner's handler as a message: code 1 with the result list, or code 2 when nothing
 * usable came back.
 */
package com.fennoto;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.ArrayList;
import java.util.Map;

final class QuoteQueryTask implements Runnable {

    private final EditText input;

    final StockSearchPopup owner;

    QuoteQueryTask(StockSearchPopup stockSearchPopup, EditText searchComponent) {
        owner = stockSearchPopup;
        input = searchComponent;
    }

    @Override
    public final void run() {
        // All spaces are removed, not only the ends, so "00 700" becomes "00700".
        String code = input.getText().toString().replaceAll(" ", "");
        String formattedCode;
        // owner.market must be non-null here, since equals is called on it.
        if (owner.market.equals("HKG")) {
            formattedCode = TraderHelpUtil.formatStockCode(code);
        } else if (owner.market.equals("USA") || owner.market.equals("US")) {
            // For example, input "aapl" on market "USA" becomes "AAPL" and then "NAAPL" once the
            // prefix is added.
            formattedCode = code.toUpperCase();
        } else {
            formattedCode = DataUtils.padCode(code);
        }

        StockSearchPopup stockinfoPopup = owner;
        String dataMarket = owner.market;
        String requestMarket = getRequestMarket(stockinfoPopup, dataMarket);
        String symbol = requestMarket + formattedCode;
        ArrayList<Map<String, Object>> list = StockSearchPopup.quoteService.queryQuoteDetail(symbol, "1");
        // Success needs a non-null, non-empty list whose first row has at least one key; otherwise
        // the handler's failure path runs.
        if (list != null && list.size() > 0 && list.get(0).keySet().size() > 0) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list);
            message.setData(bundle);
            // Posting the message moves the view updates onto the handler's thread.
            owner.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            owner.handler.sendMessage(message);
        }
    }

    // Maps the market code to the prefix the quote service expects in front of the stock code.
    private static String getRequestMarket(StockSearchPopup popup, String market) {
        String s = "";
        Object obj;
        // The broker check comes first, so under TSCI the SZ, SH and CN markets get "X" rather
        // than "A" or "B"; any market not listed gets an empty prefix, which leaves the bare code.
        if (TraderHelpUtil.currBrokerKey.equals("TSCI") && (market.equals("SZ") || market.equals("SH") || market.equals("CN"))) {
            obj = "X";
        } else if (market.equals("HKG") || market.equals("HK")) {
            obj = "E";
        } else if (market.equals("SZB") || market.equals("SZA") || market.equals("SZ")) {
            obj = "A";
        } else if (market.equals("CNY") || market.equals("SHB") || market.equals("SHA") || market.equals("SH")) {
            obj = "B";
        } else if (market.equals("USA") || market.equals("US")) {
            obj = "N";
        } else {
            obj = s;
        }
        return String.valueOf(obj);
    }
}

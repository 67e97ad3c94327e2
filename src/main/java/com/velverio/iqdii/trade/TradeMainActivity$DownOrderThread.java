/*
 * Background thread that either cancels an order or places a buy or sell order, chosen by
 * orderSide, and leaves the outcome in activity.result for the main handler. The finally block
 * always posts message 3, so the handler can report the result and close the dialogs even when a
 * call throws.
 */
package com.velverio.iqdii.trade;

/**
 * 下单子线程
 */
class TradeMainActivity$DownOrderThread extends Thread {
    final TradeMainActivity activity;

    TradeMainActivity$DownOrderThread(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            String type = this.activity.getPriceType();
            String side = "";
            String stockCode = "";
            String quantity = "";
            String price = "";
            // Cleared first so that an exception thrown before any assignment leaves an empty
            // string, which message 3 shows as a connection error.
            this.activity.result = "";
            // UPDATA means cancelling the order in mCancelOrderInfo; when the result is "-1", the
            // error code is stored in result instead, so the handler sees the code.
            if (this.activity.UPDATA.equals(this.activity.orderSide)) {
                this.activity.cancelOrderRes = TradeMainActivity.mQueryDataMgr.cancelOrderRes(this.activity.mCancelOrderInfo.order_id, "");
                this.activity.result = this.activity.cancelOrderRes.getResult().equals("-1") ? this.activity.cancelOrderRes.getError_code() : this.activity.cancelOrderRes.getResult();
            } else {
                if (this.activity.BUY.equals(this.activity.orderSide)) {
                    stockCode = this.activity.mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
                    quantity = this.activity.mEditTextBuyMRSL.getText().toString().replace(" ", "");
                    price = this.activity.mEditTextBuyMRJG.getText().toString().replace(" ", "");
                    side = "1";
                } else if (this.activity.SALE.equals(this.activity.orderSide)) {
                    stockCode = this.activity.mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
                    quantity = this.activity.mEditTextSellMRSL.getText().toString().replace(" ", "");
                    price = this.activity.mEditTextSellMRJG.getText().toString().replace(" ", "");
                    side = "2";
                }

                // If orderSide is neither BUY nor SALE, side, code, quantity and price all reach
                // downOrder as empty strings.
                this.activity.placeOrderRes = TradeMainActivity.mQueryDataMgr.downOrder(this.activity.CurrMarketCode, stockCode, side, type, price, quantity, "");
                this.activity.result = this.activity.placeOrderRes.getResult().equals("-1") ? this.activity.placeOrderRes.getError_code() : this.activity.placeOrderRes.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.mHandler.sendEmptyMessage(3);
        }

    }
}

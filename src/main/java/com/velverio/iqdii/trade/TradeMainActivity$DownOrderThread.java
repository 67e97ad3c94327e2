package com.velverio.iqdii.trade;

/**
 * 下单子线程
 */
class TradeMainActivity$DownOrderThread extends Thread {
    final TradeMainActivity this$0;

    TradeMainActivity$DownOrderThread(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Cancels an order when orderSide is UPDATA, otherwise places a buy or sell order; always ends
     * by posting message 3.
     */
    public void run() {
        try {
            String type = this.this$0.getPriceType();
            String side = "";
            String stockCode = "";
            String quantity = "";
            String price = "";
            // Cleared first so that if the request throws, the handler sees an empty result and
            // shows a connection error.
            this.this$0.result = "";
            if (this.this$0.UPDATA.equals(this.this$0.orderSide)) {
                this.this$0.cancelOrderRes = TradeMainActivity.mQueryDataMgr.cancelOrderRes(this.this$0.mCancelOrderInfo.order_id, "");
                // Result "-1" means failure, and the error code is reported in its place.
                this.this$0.result = this.this$0.cancelOrderRes.getResult().equals("-1") ? this.this$0.cancelOrderRes.getError_code() : this.this$0.cancelOrderRes.getResult();
            } else {
                if (this.this$0.BUY.equals(this.this$0.orderSide)) {
                    // Spaces are stripped from the code, quantity and price input before sending.
                    stockCode = this.this$0.mEditTextBuyGPDM.getText().toString().replaceAll(" ", "");
                    quantity = this.this$0.mEditTextBuyMRSL.getText().toString().replace(" ", "");
                    price = this.this$0.mEditTextBuyMRJG.getText().toString().replace(" ", "");
                    // "1" is buy and "2" is sell in the downOrder call.
                    side = "1";
                } else if (this.this$0.SALE.equals(this.this$0.orderSide)) {
                    stockCode = this.this$0.mEditTextSellGPDM.getText().toString().replaceAll(" ", "");
                    quantity = this.this$0.mEditTextSellMRSL.getText().toString().replace(" ", "");
                    price = this.this$0.mEditTextSellMRJG.getText().toString().replace(" ", "");
                    side = "2";
                }

                this.this$0.placeOrderRes = TradeMainActivity.mQueryDataMgr.downOrder(this.this$0.CurrMarketCode, stockCode, side, type, price, quantity, "");
                this.this$0.result = this.this$0.placeOrderRes.getResult().equals("-1") ? this.this$0.placeOrderRes.getError_code() : this.this$0.placeOrderRes.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.this$0.mHandler.sendEmptyMessage(3);
        }

    }
}

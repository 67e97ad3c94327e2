package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.util.ErrDialog;

/**
 * 交易中的主Handler
 */
class TradeMainActivity$MainHandler extends Handler {
    final TradeMainActivity this$0;

    TradeMainActivity$MainHandler(TradeMainActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Runs on the main thread; each worker thread posts exactly one "what" code here from its
     * finally block, so every query ends with UI cleanup even when the request threw.
     */
    public void handleMessage(Message msg) {
        Toast toast;
        switch (msg.what) {
            case 0:
                try {
                    // Only the first currency in the balance list is shown; a successful result
                    // with an empty list would throw here and is swallowed by the catch.
                    if (this.this$0.mQuerBalanceRes != null && this.this$0.mQuerBalanceRes.getCurrencyList() != null && "1".equals(this.this$0.mQuerBalanceRes.getResult())) {
                        this.this$0.loadingCash(this.this$0.mQuerBalanceRes.currencyList.get(0));
                    }

                    // Holding success is checked on mQueryHoldingRes while the list tested is
                    // mHoldingListTmp; a null mQueryHoldingRes throws here and is swallowed.
                    if (this.this$0.mHoldingListTmp != null && "1".equals(this.this$0.mQueryHoldingRes.getResult())) {
                        this.this$0.mHoldingDataAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The refresh indicator and loading dialog are cleared whatever happened above, so
                // the screen never stays busy.
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                this.this$0.dismissLoadingDialog();
                // "-32" is the code shown when either response object never arrived.
                if (this.this$0.mQuerBalanceRes == null || this.this$0.mQueryHoldingRes == null) {
                    ErrDialog.errAlert(this.this$0, "-32");
                }else {
                    if (this.this$0.mQuerBalanceRes.getResult() != null) {
                        // A non-"1" balance result shows the server text when present, otherwise
                        // the raw result code.
                        if (!"1".equals(this.this$0.mQuerBalanceRes.getResult())) {
                            if (this.this$0.mQuerBalanceRes.getError_message() == null || this.this$0.mQuerBalanceRes.getError_message().equals("")) {
                                ErrDialog.errAlert(this.this$0, this.this$0.mQuerBalanceRes.getResult());
                            } else {
                                ErrDialog.showMessage(this.this$0, this.this$0.mQuerBalanceRes.getError_message(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }


                break;
            case 1:
                // Equal begin and end dates mean the today-order query was used, so the today
                // response holds the status; otherwise the history response does.
                if (this.this$0.mOrderBeginDate.equals(this.this$0.mOrderEndDate)) {
                    if (this.this$0.mQueryTodayOrder != null && this.this$0.mOrderList != null && "1".equals(this.this$0.mQueryTodayOrder.getResult())) {
                        this.this$0.mOrderDataAdapter.notifyDataSetChanged();
                    } else if (this.this$0.mOrderList == null) {
                        this.this$0.mOrderDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.this$0, "-32");
                    } else if(this.this$0.mQueryTodayOrder != null && !"1".equals(this.this$0.mQueryTodayOrder.getResult())){
                        ErrDialog.errAlert(this.this$0, this.this$0.mQueryTodayOrder.getResult());
                    }
                } else if (this.this$0.mQueryOrder != null && this.this$0.mOrderList != null && "1".equals(this.this$0.mQueryOrder.getResult())) {
                    this.this$0.mOrderDataAdapter.notifyDataSetChanged();
                } else if (this.this$0.mOrderList == null) {
                    this.this$0.mOrderDataAdapter.notifyDataSetChanged();
                    ErrDialog.errAlert(this.this$0, "-32");
                } else if(this.this$0.mQueryOrder != null && !"1".equals(this.this$0.mQueryOrder.getResult())){
                    ErrDialog.errAlert(this.this$0, this.this$0.mQueryOrder.getResult());
                }

                this.this$0.dismissLoadingDialog();
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 2:
                // Same today-or-history split as the order case; here the null-list check runs
                // even after a successful refresh.
                if (this.this$0.mTradeBeginDate.equals(this.this$0.mTradeEndDate)) {
                    if (this.this$0.mQueryTodayTrade != null && this.this$0.mTradeList != null && "1".equals(this.this$0.mQueryTodayTrade.getResult())) {
                        this.this$0.mTradeDataAdapter.notifyDataSetChanged();
                    }
                    if (this.this$0.mTradeList == null) {
                        this.this$0.mTradeDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.this$0, "-32");
                    }else if(this.this$0.mQueryTodayTrade != null && !"1".equals(this.this$0.mQueryTodayTrade.getResult())){
                        ErrDialog.errAlert(this.this$0, this.this$0.mQueryTodayTrade.getResult());
                    }
                } else {
                    if (this.this$0.mQueryTrade != null && this.this$0.mTradeList != null && "1".equals(this.this$0.mQueryTrade.getResult())) {
                        this.this$0.mTradeDataAdapter.notifyDataSetChanged();
                    }
                    if (this.this$0.mTradeList == null) {
                        this.this$0.mTradeDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.this$0, "-32");
                    } else if(this.this$0.mQueryTrade != null && !"1".equals(this.this$0.mQueryTrade.getResult())){
                        ErrDialog.errAlert(this.this$0, this.this$0.mQueryTrade.getResult());
                    }
                }

                this.this$0.dismissLoadingDialog();
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 3:
                // An empty result means the order thread failed before any response was stored.
                if (this.this$0.result != null && !this.this$0.result.equals("")) {
                    if (this.this$0.result.equals("1")) {
                        toast = Toast.makeText(this.this$0, ((TradeMainActivity)this.this$0).res.getString(R.string.operation_success), Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (this.this$0.placeOrderRes != null && this.this$0.placeOrderRes.getError_message() != null && !this.this$0.placeOrderRes.getError_message().equals("")) {
                        try {
                            // A message that parses as an integer is treated as an error code for
                            // errAlert; any other text is shown as is.
                            Integer.parseInt(this.this$0.placeOrderRes.getError_message());
                            ErrDialog.errAlert(this.this$0, this.this$0.placeOrderRes.getError_message(), false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.this$0, this.this$0.placeOrderRes.getError_message(), Toast.LENGTH_SHORT);
                        }
                    } else if(this.this$0.cancelOrderRes != null && this.this$0.cancelOrderRes.getError_message() != null && !this.this$0.cancelOrderRes.getError_message().equals("")) {
                        try {
                            Integer.parseInt(this.this$0.cancelOrderRes.getError_message());
                            ErrDialog.errAlert(this.this$0, this.this$0.cancelOrderRes.getError_message(), false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.this$0, this.this$0.cancelOrderRes.getError_message(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            Integer.parseInt(this.this$0.result);
                            ErrDialog.errAlert(this.this$0, this.this$0.result, false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.this$0, this.this$0.result, Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    toast = Toast.makeText(this.this$0, R.string.conn_error, Toast.LENGTH_SHORT);
                    // 17 is Gravity.CENTER.
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }

                // The order dialog is closed and form data cleared on success and failure alike.
                this.this$0.mCommisionDialogBuy.dismiss();
                this.this$0.dismissLoadingDialog();
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                this.this$0.clearData();
                break;
            case 4:
                // The cancelable list is only built for the "TSCI" broker; for others it stays as
                // before, which may be null and then alerts "-32".
                if (this.this$0.mQueryTodayOrder != null && this.this$0.mOrderCancelList != null && "1".equals(this.this$0.mQueryTodayOrder.getResult())) {
                    this.this$0.mCanleOrderAdapter.notifyDataSetChanged();
                }else if (this.this$0.mOrderCancelList == null) {
                    ErrDialog.errAlert(this.this$0, "-32");
                }  else if(this.this$0.mQueryTodayOrder != null && !"1".equals(this.this$0.mQueryTodayOrder.getResult())){
                    ErrDialog.errAlert(this.this$0, this.this$0.mQueryTodayOrder.getResult());
                }

                this.this$0.dismissLoadingDialog();
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 5:
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                break;
            // Code 6 and unknown codes are ignored.
            case 6:
            default:
                break;
            case 7:
                this.this$0.mDtRefreshLogdingTopRight.setLoading();
                break;
            case 8:
                this.this$0.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 9:
                this.this$0.showToastCenter(R.string.query_fail);
                break;
            case 10:
                // The id names which date button opened the picker; dateStr was set by the picker
                // before this message was sent.
                int id = msg.getData().getInt("id");
                if (id == R.id.bt_delegate_from) {
                    this.this$0.mButtonDelegateFrom.setText(this.this$0.dateStr);
                    this.this$0.mOrderBeginDate = this.this$0.dateStr;
                    // Changing either end of the range re-runs the query with the current other
                    // end.
                    this.this$0.runGetOrderDataThread(this.this$0.mOrderBeginDate, this.this$0.mOrderEndDate);
                } else if (id == R.id.bt_delegate_to) {
                    this.this$0.mButtonDelegateTo.setText(this.this$0.dateStr);
                    this.this$0.mOrderEndDate = this.this$0.dateStr;
                    this.this$0.runGetOrderDataThread(this.this$0.mOrderBeginDate, this.this$0.mOrderEndDate);
                } else if (id == R.id.bt_traded_from) {
                    this.this$0.mButtonTradeFrom.setText(this.this$0.dateStr);
                    this.this$0.mTradeBeginDate = this.this$0.dateStr;
                    this.this$0.runGetTradeDataThread(this.this$0.mTradeBeginDate, this.this$0.mTradeEndDate);
                } else if (id == R.id.bt_traded_to) {
                    this.this$0.mButtonTradedTo.setText(this.this$0.dateStr);
                    this.this$0.mTradeEndDate = this.this$0.dateStr;
                    this.this$0.runGetTradeDataThread(this.this$0.mTradeBeginDate, this.this$0.mTradeEndDate);
                }
        }

    }
}

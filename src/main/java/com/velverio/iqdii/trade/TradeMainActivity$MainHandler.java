/*
 * Main-thread handler that takes results from worker threads and updates the trade screen. Each
 * what code is one job: 0 balance and holdings, 1 orders, 2 trades, 3 placing or cancelling an
 * order, 4 cancellable orders, 5, 7 and 8 the refresh indicator, 9 a query-failure toast, and 10 a
 * date picked in the popup. Responses are read from activity fields, not from the message; only
 * case 10 reads from the message, taking a view id from its Bundle. Cases 0 to 4 each end by
 * closing the loading dialog and resetting the refresh indicator.
 */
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
    final TradeMainActivity activity;

    TradeMainActivity$MainHandler(TradeMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Toast toast;
        switch (msg.what) {
            case 0:
                try {
                    // Only the first currency entry is shown. Both updates share one try, so an
                    // exception here also skips the holdings refresh.
                    if (this.activity.mQuerBalanceRes != null && this.activity.mQuerBalanceRes.getCurrencyList() != null && "1".equals(this.activity.mQuerBalanceRes.getResult())) {
                        this.activity.loadingCash(this.activity.mQuerBalanceRes.currencyList.get(0));
                    }

                    if (this.activity.mHoldingListTmp != null && "1".equals(this.activity.mQueryHoldingRes.getResult())) {
                        this.activity.mHoldingDataAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The indicator and the loading dialog are reset before any error dialog appears,
                // whether or not the updates above succeeded.
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                this.activity.dismissLoadingDialog();
                // A missing balance or holdings response is reported with code "-32". Otherwise
                // only a balance result other than "1" is reported: by its message text as a short
                // message when that text is present, else by the result code.
                if (this.activity.mQuerBalanceRes == null || this.activity.mQueryHoldingRes == null) {
                    ErrDialog.errAlert(this.activity, "-32");
                }else {
                    if (this.activity.mQuerBalanceRes.getResult() != null) {
                        if (!"1".equals(this.activity.mQuerBalanceRes.getResult())) {
                            if (this.activity.mQuerBalanceRes.getError_message() == null || this.activity.mQuerBalanceRes.getError_message().equals("")) {
                                ErrDialog.errAlert(this.activity, this.activity.mQuerBalanceRes.getResult());
                            } else {
                                ErrDialog.showMessage(this.activity, this.activity.mQuerBalanceRes.getError_message(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }


                break;
            case 1:
                // Equal begin and end dates select the today's-order response; different dates
                // select the history response. In both cases success refreshes the list, a null
                // list refreshes the adapter and reports "-32", and any other result that is not
                // "1" is reported.
                if (this.activity.mOrderBeginDate.equals(this.activity.mOrderEndDate)) {
                    if (this.activity.mQueryTodayOrder != null && this.activity.mOrderList != null && "1".equals(this.activity.mQueryTodayOrder.getResult())) {
                        this.activity.mOrderDataAdapter.notifyDataSetChanged();
                    } else if (this.activity.mOrderList == null) {
                        this.activity.mOrderDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.activity, "-32");
                    } else if(this.activity.mQueryTodayOrder != null && !"1".equals(this.activity.mQueryTodayOrder.getResult())){
                        ErrDialog.errAlert(this.activity, this.activity.mQueryTodayOrder.getResult());
                    }
                } else if (this.activity.mQueryOrder != null && this.activity.mOrderList != null && "1".equals(this.activity.mQueryOrder.getResult())) {
                    this.activity.mOrderDataAdapter.notifyDataSetChanged();
                } else if (this.activity.mOrderList == null) {
                    this.activity.mOrderDataAdapter.notifyDataSetChanged();
                    ErrDialog.errAlert(this.activity, "-32");
                } else if(this.activity.mQueryOrder != null && !"1".equals(this.activity.mQueryOrder.getResult())){
                    ErrDialog.errAlert(this.activity, this.activity.mQueryOrder.getResult());
                }

                this.activity.dismissLoadingDialog();
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 2:
                // Same date rule as case 1, but the success check is a separate if, so after a
                // successful refresh the null-list and failure checks still run.
                if (this.activity.mTradeBeginDate.equals(this.activity.mTradeEndDate)) {
                    if (this.activity.mQueryTodayTrade != null && this.activity.mTradeList != null && "1".equals(this.activity.mQueryTodayTrade.getResult())) {
                        this.activity.mTradeDataAdapter.notifyDataSetChanged();
                    }
                    if (this.activity.mTradeList == null) {
                        this.activity.mTradeDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.activity, "-32");
                    }else if(this.activity.mQueryTodayTrade != null && !"1".equals(this.activity.mQueryTodayTrade.getResult())){
                        ErrDialog.errAlert(this.activity, this.activity.mQueryTodayTrade.getResult());
                    }
                } else {
                    if (this.activity.mQueryTrade != null && this.activity.mTradeList != null && "1".equals(this.activity.mQueryTrade.getResult())) {
                        this.activity.mTradeDataAdapter.notifyDataSetChanged();
                    }
                    if (this.activity.mTradeList == null) {
                        this.activity.mTradeDataAdapter.notifyDataSetChanged();
                        ErrDialog.errAlert(this.activity, "-32");
                    } else if(this.activity.mQueryTrade != null && !"1".equals(this.activity.mQueryTrade.getResult())){
                        ErrDialog.errAlert(this.activity, this.activity.mQueryTrade.getResult());
                    }
                }

                this.activity.dismissLoadingDialog();
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 3:
                // A result of "1" shows the success toast. Otherwise the first non-empty error
                // message from placeOrderRes, then from cancelOrderRes, is used, and failing both,
                // result itself. Text that parses as an integer goes to errAlert as a code; any
                // other text is shown as a message. For example, "1001" goes to errAlert and
                // "Insufficient funds" goes to showMessage.
                if (this.activity.result != null && !this.activity.result.equals("")) {
                    if (this.activity.result.equals("1")) {
                        toast = Toast.makeText(this.activity, this.activity.res.getString(R.string.operation_success), Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (this.activity.placeOrderRes != null && this.activity.placeOrderRes.getError_message() != null && !this.activity.placeOrderRes.getError_message().equals("")) {
                        try {
                            // The parsed value is thrown away; parseInt only decides which dialog
                            // is used.
                            Integer.parseInt(this.activity.placeOrderRes.getError_message());
                            ErrDialog.errAlert(this.activity, this.activity.placeOrderRes.getError_message(), false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.activity, this.activity.placeOrderRes.getError_message(), Toast.LENGTH_SHORT);
                        }
                    } else if(this.activity.cancelOrderRes != null && this.activity.cancelOrderRes.getError_message() != null && !this.activity.cancelOrderRes.getError_message().equals("")) {
                        try {
                            Integer.parseInt(this.activity.cancelOrderRes.getError_message());
                            ErrDialog.errAlert(this.activity, this.activity.cancelOrderRes.getError_message(), false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.activity, this.activity.cancelOrderRes.getError_message(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            Integer.parseInt(this.activity.result);
                            ErrDialog.errAlert(this.activity, this.activity.result, false);
                        } catch (Exception e) {
                            ErrDialog.showMessage(this.activity, this.activity.result, Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // A null or empty result, as left when DownOrderThread fails before setting
                    // it, shows a centred connection-error toast; gravity 17 is Gravity.CENTER.
                    toast = Toast.makeText(this.activity, R.string.conn_error, Toast.LENGTH_SHORT);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }

                // The buy commission dialog is closed and clearData runs whatever the outcome.
                this.activity.mCommisionDialogBuy.dismiss();
                this.activity.dismissLoadingDialog();
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                this.activity.clearData();
                break;
            case 4:
                // Cancellable orders use the today's-order response; a null list reports "-32"
                // without refreshing the adapter, unlike cases 1 and 2.
                if (this.activity.mQueryTodayOrder != null && this.activity.mOrderCancelList != null && "1".equals(this.activity.mQueryTodayOrder.getResult())) {
                    this.activity.mCanleOrderAdapter.notifyDataSetChanged();
                }else if (this.activity.mOrderCancelList == null) {
                    ErrDialog.errAlert(this.activity, "-32");
                }  else if(this.activity.mQueryTodayOrder != null && !"1".equals(this.activity.mQueryTodayOrder.getResult())){
                    ErrDialog.errAlert(this.activity, this.activity.mQueryTodayOrder.getResult());
                }

                this.activity.dismissLoadingDialog();
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 5:
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                break;
            // Code 6 and any unknown code are ignored; the case labels placed after default still
            // match their own codes.
            case 6:
            default:
                break;
            case 7:
                this.activity.mDtRefreshLogdingTopRight.setLoading();
                break;
            case 8:
                this.activity.mDtRefreshLogdingTopRight.setLoaded();
                break;
            case 9:
                this.activity.showToastCenter(R.string.query_fail);
                break;
            case 10:
                // The id is the view id sent by DatePopupFinishListener. The chosen dateStr goes
                // on that button and becomes the matching begin or end date, then the order or
                // trade query reruns over the updated range. An id that matches none of the four
                // buttons does nothing.
                int id = msg.getData().getInt("id");
                if (id == R.id.bt_delegate_from) {
                    this.activity.mButtonDelegateFrom.setText(this.activity.dateStr);
                    this.activity.mOrderBeginDate = this.activity.dateStr;
                    this.activity.runGetOrderDataThread(this.activity.mOrderBeginDate, this.activity.mOrderEndDate);
                } else if (id == R.id.bt_delegate_to) {
                    this.activity.mButtonDelegateTo.setText(this.activity.dateStr);
                    this.activity.mOrderEndDate = this.activity.dateStr;
                    this.activity.runGetOrderDataThread(this.activity.mOrderBeginDate, this.activity.mOrderEndDate);
                } else if (id == R.id.bt_traded_from) {
                    this.activity.mButtonTradeFrom.setText(this.activity.dateStr);
                    this.activity.mTradeBeginDate = this.activity.dateStr;
                    this.activity.runGetTradeDataThread(this.activity.mTradeBeginDate, this.activity.mTradeEndDate);
                } else if (id == R.id.bt_traded_to) {
                    this.activity.mButtonTradedTo.setText(this.activity.dateStr);
                    this.activity.mTradeEndDate = this.activity.dateStr;
                    this.activity.runGetTradeDataThread(this.activity.mTradeBeginDate, this.activity.mTradeEndDate);
                }
        }

    }
}

/*
 * Main-thread handler for the order screen. Worker threads post numbered messages, and each case
 * updates views from activity fields those threads filled. Case 0 ends a holdings and orders
 * refresh. Cases 1, 4, 5 and 6 fill the order form from a code lookup, a holding row, an order row
 * or a selected holding. Case 3 reports an order action. Cases 2 and 7 to 11 set a label, show a
 * toast or clear the form. Unknown codes are ignored.
 */
package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.util.ErrDialog;

import java.util.Map;

class DownOrderActivity$2 extends Handler
{
 final DownOrderActivity activity;
 DownOrderActivity$2(DownOrderActivity downOrderActivity)
 {
     this.activity = downOrderActivity;
 }

 public void handleMessage(Message msg)
 {
     switch(msg.what)
     {
         // Adapters are notified only when an order list exists and the order query result is "1".
         // If mQueryOrder is null while a list exists, the exception is caught, so the loader and
         // dialog below still close.
         case 0:
             try
             {
                 if(this.activity.mOrderList != null && "1".equals(this.activity.mQueryOrder.getResult()))
                 {
                     this.activity.mMyAdapter.notifyDataSetChanged();
                     this.activity.mOrderAdapter.notifyDataSetChanged();
                 }
             }
             catch(Exception e)
             {
                 e.printStackTrace();
             }
             this.activity.mDtRefreshLogdingTopRight.setLoaded();
             this.activity.dismissLoadingDialog();
             // The sellable field is filled only while it is empty. The value comes from the last
             // holding whose code matches the field, with HKG codes formatted first, and an empty
             // qty_total shows as "0".
             if(this.activity.can_sale.getText().toString().equals(""))
             {
                 String item_code;
                 if(this.activity.mHoldingList != null)
                 {
                     for(Holding h : this.activity.mHoldingList)
                     {
                             item_code = h.getMarket_code().equals("HKG") ? TraderHelpUtil.formatStockCode(h.getItem_code()) : h.getItem_code();

                             if(this.activity.stockCode.getText().toString().equals(item_code))
                             {
                                 this.activity.qty_total = (h.getQty_available() == null || h.getQty_available().equals("")) ? "0" : h.getQty_available();
                             }
                         }
                 }
                 this.activity.can_sale.setText(TraderHelpUtil.backPoint(this.activity.qty_total.equals("") ? "0" : this.activity.qty_total));
             }
             // repeatLoginAlert is shown only under GDS, PAS, CIS or CJS, and only when the order
             // query has an error message but no error code. Every other case returns here.
             if((!TraderHelpUtil.currBrokerKey.equals("GDS") && !TraderHelpUtil.currBrokerKey.equals("PAS") && !TraderHelpUtil.currBrokerKey.equals("CIS") && !TraderHelpUtil.currBrokerKey.equals("CJS")) || this.activity.mQueryOrder == null || this.activity.mQueryOrder.getError_message() == null || this.activity.mQueryOrder.getError_code() != null)
             {
                 return;
             }
             ErrDialog.repeatLoginAlert(this.activity, this.activity.mQueryOrder.getError_message());
             return;
         // After a code lookup, the last row of stockList supplies the current price and lot size,
         // each defaulting to an empty string. A null stockList keeps the earlier values.
         case 1:
             if(this.activity.stockList != null)
             {
                 for(Map map : this.activity.stockList)
                 {
                     this.activity.now_price = "";
                     if(!(map.get("Now") == null || map.get("Now").equals("")))
                     {
                         this.activity.now_price = map.get("Now").toString();
                     }
                     Object lotSize = "";
                     if(!(map.get("LotSize") == null || map.get("LotSize").equals("")))
                     {
                         lotSize = map.get("LotSize");
                     }
                     this.activity.stock_amount = lotSize.toString();
                 }
             }
             this.activity.setLayoutData(this.activity.now_price, this.activity.stock_amount);
             this.activity.setQuoteData();
             // market_stock_code was set by the lookup to either the TSCI _Code or the prefixed
             // quote key.
             this.activity.getStockDetails(DownOrderActivity.loginInfo.uid, this.activity.market_stock_code, false);
             // holding is cleared so a later message 6 cannot reuse a stale selection.
             this.activity.holding = null;
             this.activity.layout.setVisibility(View.VISIBLE);
             this.activity.dismissLoadingDialog();
             return;
         // Posted after a market pick; copies mMarketName into the label.
         case 2:
             this.activity.marketName.setText(this.activity.mMarketName);
             return;
         // An empty result means a connection error. A result of "1" shows success and reloads
         // data, except under GDS, GIS and PAS. Otherwise the first non-empty error message among
         // the place, cancel and modify responses is shown, falling back to result itself.
         case 3:
             this.activity.progressDialog.dismiss();
             if(this.activity.result == null || this.activity.result.equals(""))
             {
                 Toast mToast = Toast.makeText(this.activity, R.string.conn_error, Toast.LENGTH_SHORT);
                 mToast.setGravity(Gravity.CENTER, 0, 0);
                 mToast.show();
             }
             else if(this.activity.result.equals("1"))
             {
                 Toast.makeText(this.activity.context, this.activity.res.getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
                 if(!TraderHelpUtil.currBrokerKey.equals("GDS") && !TraderHelpUtil.currBrokerKey.equals("GIS") && !TraderHelpUtil.currBrokerKey.equals("PAS"))
                 {
                     this.activity.runGetDataThread();
                 }
             }
             else if(this.activity.placeOrderRes != null && this.activity.placeOrderRes.getError_message() != null && !this.activity.placeOrderRes.getError_message().equals(""))
             {
                 // A message that parses as an integer goes to errAlert, and any other text goes
                 // to showMessage. For example, "123" goes to errAlert and "Order rejected" goes
                 // to showMessage.
                 try
                 {
                     Integer.parseInt(this.activity.placeOrderRes.getError_message());
                     ErrDialog.errAlert(this.activity, this.activity.placeOrderRes.getError_message(), false);
                 }
                 catch(Exception e)
                 {
                     ErrDialog.showMessage(this.activity, this.activity.placeOrderRes.getError_message(), 0);
                 }
             }
             else if(this.activity.cancelOrderRes != null && this.activity.cancelOrderRes.getError_message() != null && !this.activity.cancelOrderRes.getError_message().equals(""))
             {
                 try
                 {
                     Integer.parseInt(this.activity.cancelOrderRes.getError_message());
                     ErrDialog.errAlert(this.activity, this.activity.cancelOrderRes.getError_message(), false);
                 }
                 catch(Exception e)
                 {
                     ErrDialog.showMessage(this.activity, this.activity.cancelOrderRes.getError_message(), 0);
                 }
             }
             else if(this.activity.modifyOrderRes != null && this.activity.modifyOrderRes.getError_message() != null && !this.activity.modifyOrderRes.getError_message().equals(""))
             {
                 try
                 {
                     Integer.parseInt(this.activity.modifyOrderRes.getError_message());
                     ErrDialog.errAlert(this.activity, this.activity.modifyOrderRes.getError_message(), false);
                 }
                 catch(Exception e)
                 {
                     ErrDialog.showMessage(this.activity, this.activity.modifyOrderRes.getError_message(), 0);
                 }
             }
             else
             {
                 try
                 {
                     Integer.parseInt(this.activity.result);
                     ErrDialog.errAlert(this.activity, this.activity.result, false);
                 }
                 catch(Exception e)
                 {
                     ErrDialog.showMessage(this.activity, this.activity.result, 0);
                 }
             }
             // The form is cleared whatever the outcome was.
             this.activity.clearData();
             return;
         // Fills the form from the holding at index, using its price and the last lot size in
         // stockList. The market label follows the holding's market code, except under TSCI.
         case 4:
             if(this.activity.stockList != null)
             {
                 for(Map map : this.activity.stockList)
                 {
                     Object lotSize = "";
                     if(!(map.get("LotSize") == null || map.get("LotSize").equals(""))){
                         lotSize = map.get("LotSize");
                     }
                     this.activity.stock_amount = lotSize.toString();
                 }
             }
             // mHoldingList must be non-null and index within range, otherwise get throws on the
             // UI thread.
             this.activity.setLayoutData(this.activity.mHoldingList.get(this.activity.index).getPrice(), this.activity.stock_amount);
             if(!TraderHelpUtil.currBrokerKey.equals("TSCI"))
             {
                 this.activity.marketName.setText(this.activity.getMarketNameByCode(this.activity.mHoldingList.get(this.activity.index).getMarket_code()));
             }
             this.activity.setQuoteData();
             this.activity.getStockDetails(DownOrderActivity.loginInfo.uid, this.activity.market_stock_code, false);
             this.activity.layout.setVisibility(View.VISIBLE);
             this.activity.dismissLoadingDialog();
             return;
         // Fills the form from the order at index with its price and quantity. The sellable
         // quantity comes from the last holding with the same raw item code, without the HKG
         // formatting used in case 0.
         case 5:
             String stockSymbol;
             if(this.activity.mHoldingList != null)
             {
                 stockSymbol = this.activity.mOrderList.get(this.activity.index).getItem_code();
                 for(Holding h : this.activity.mHoldingList)
                 {
                         if(h.getItem_code().equals(stockSymbol))
                         {
                             this.activity.qty_total = (h.getQty_available() == null || h.getQty_available().equals("")) ? "0" : h.getQty_available();
                         }
                     }
             }
             this.activity.setLayoutData(this.activity.mOrderList.get(this.activity.index).getOrder_price(), this.activity.mOrderList.get(this.activity.index).getOrder_qty());
             if(!TraderHelpUtil.currBrokerKey.equals("TSCI"))
             {
                 this.activity.marketName.setText(this.activity.getMarketNameByCode(this.activity.mOrderList.get(this.activity.index).getMarket_code()));
             }
             this.activity.setQuoteData();
             this.activity.getStockDetails(DownOrderActivity.loginInfo.uid, this.activity.market_stock_code, false);
             this.activity.layout.setVisibility(View.VISIBLE);
             this.activity.dismissLoadingDialog();
             return;
         // Same as case 1, except the market label is taken from the selected holding, which must
         // be non-null, before holding is cleared.
         case 6:
             if(this.activity.stockList != null)
             {
                 for(Map map : this.activity.stockList)
                 {
                     this.activity.now_price = "";
                     if(!(map.get("Now") == null || map.get("Now").equals("")))
                     {
                         this.activity.now_price = map.get("Now").toString();
                     }
                     Object lotSize = "";
                     if(!(map.get("LotSize") == null || map.get("LotSize").equals("")))
                     {
                         lotSize = map.get("LotSize");
                     }
                     this.activity.stock_amount = lotSize.toString();
                 }
             }
             this.activity.setLayoutData(this.activity.now_price, this.activity.stock_amount);
             if(!TraderHelpUtil.currBrokerKey.equals("TSCI"))
             {
                 this.activity.marketName.setText(this.activity.getMarketNameByCode(this.activity.holding.getMarket_code()));
             }
             this.activity.setQuoteData();
             this.activity.getStockDetails(DownOrderActivity.loginInfo.uid, this.activity.market_stock_code, false);
             this.activity.holding = null;
             this.activity.layout.setVisibility(View.VISIBLE);
             this.activity.dismissLoadingDialog();
             return;
         // Invalid stock code: closes the loader and clears the form.
         case 7:
             Toast.makeText(this.activity, this.activity.res.getString(R.string.stockCode_err), Toast.LENGTH_SHORT).show();
             this.activity.dismissLoadingDialog();
             this.activity.clearData();
             return;
         // Like case 3, this dismisses progressDialog first, then reports that the order to cancel
         // or change no longer exists.
         case 8:
             this.activity.progressDialog.dismiss();
             Toast.makeText(this.activity, this.activity.res.getString(R.string.cancelorchange_order_isnotExist), Toast.LENGTH_SHORT).show();
             this.activity.clearData();
             return;
         case 9:
             Toast.makeText(this.activity, this.activity.res.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
             this.activity.clearData();
             return;
         // Only a toast is shown. The lookup that sent it still posts message 1 afterwards, so the
         // form is not cleared here.
         case 10:
             Toast.makeText(this.activity, "购买力查询失败，请重新查询", Toast.LENGTH_SHORT).show();
             return;
         case 11:
             // After an account switch (exitToLongin): the loading view closes and the form is cleared.
             this.activity.dismissLoadingDialog();
             this.activity.clearData();
             return;
         default:
             return;
     }

 }
}

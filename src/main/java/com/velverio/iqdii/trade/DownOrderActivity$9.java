package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Order;

/**
 * 委托撤改改
 */
class DownOrderActivity$9
  implements AdapterView.OnItemClickListener
{
  final DownOrderActivity this$0;
  
  /**
   * Handles a tap on an order row, which prepares the order for amend or cancel.
   */
  DownOrderActivity$9(DownOrderActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Only orders with status "1" or "2" can be modified or cancelled; others only get a toast.
    if (!"1".equals(((Order)this.this$0.mOrderList.get(position)).getOrder_status()) && !"2".equals(((Order)this.this$0.mOrderList.get(position)).getOrder_status()))
    {
      Toast.makeText(this.this$0, R.string.order_cant_update, 0).show();
      return;
    }
    this.this$0.orderItemClick = true;
    this.this$0.mOrderAdapter.setSelectedPosition(position);
    this.this$0.mOrderAdapter.notifyDataSetInvalidated();
    this.this$0.index = position;
    // Only GTJ, TSCI or HKG orders can be edited; all others only get a toast.
    if ((TraderHelpUtil.currBrokerKey.equals("GTJ")) || (TraderHelpUtil.currBrokerKey.equals("TSCI")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("HKG")))
    {
      this.this$0.market_code = ((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code();
      if (DownOrderActivity.currentTab != 1) {
        this.this$0.showUpdateOrCancel();
      }
      String order_qty = ((Order)this.this$0.mOrderList.get(position)).getOrder_qty();
      String filled_qty = ((Order)this.this$0.mOrderList.get(position)).getFilled_qty();
      // Missing quantities count as 0; an order whose filled quantity equals its order quantity is
      // rejected with a toast, before any loading starts.
      if (TraderHelpUtil.getDouble(order_qty, 0.0D) - TraderHelpUtil.getDouble(filled_qty, 0.0D) == 0.0D)
      {
        Toast.makeText(this.this$0.context, R.string.fill_all, 0).show();
        return;
      }
      this.this$0.clearData();
      this.this$0.showLoadingDialog();
      this.this$0.order_id = ((Order)this.this$0.mOrderList.get(position)).getOrder_id();
      if ((((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("HKG")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("HK"))) {
        this.this$0.stockCode.setText(TraderHelpUtil.formatStockCode(((Order)this.this$0.mOrderList.get(position)).getItem_code()));
      } else if ((((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SZB")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SZA")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SZ")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SHB")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SHA")) || (((Order)this.this$0.mOrderList.get(this.this$0.index)).getMarket_code().equals("SH"))) {
        this.this$0.stockCode.setText(TraderHelpUtil.formatOtherStockCode(((Order)this.this$0.mOrderList.get(position)).getItem_code()));
      } else {
        this.this$0.stockCode.setText(((Order)this.this$0.mOrderList.get(position)).getItem_code());
      }
      // For these brokers a UAT stock is filled locally from the order's price and quantity, with
      // no worker thread.
      if (((TraderHelpUtil.currBrokerKey.equals("QLI")) || (TraderHelpUtil.currBrokerKey.equals("TFS")) || (TraderHelpUtil.currBrokerKey.equals("GFS")) || (TraderHelpUtil.currBrokerKey.equals("GKS")) || (TraderHelpUtil.currBrokerKey.equals("CSC"))) && (this.this$0.is_uatStock(((Order)this.this$0.mOrderList.get(this.this$0.index)).getItem_code())))
      {
        this.this$0.VirtualcodeDownOrder(((Order)this.this$0.mOrderList.get(position)).getOrder_price(), ((Order)this.this$0.mOrderList.get(position)).order_qty);
        this.this$0.dismissLoadingDialog();
        return;
      }
      // The code is cleared so a value from an earlier selection is not used before the worker
      // sets it.
      this.this$0.market_stock_code = null;
      if (this.this$0.mLinearLayoutStockFS != null) {
        // Old views in the stock panel are removed before the new load begins.
        this.this$0.mLinearLayoutStockFS.removeAllViews();
      }
      new Thread(new DownOrderActivity$9$1(this)).start();
    }
    else
    {
      Toast.makeText(this.this$0, R.string.trade_change_order, 0).show();
    }
  }
}

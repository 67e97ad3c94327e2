/*
 * Handles clicks on order-list rows to load an order for change or cancel. Rows whose status is
 * neither "1" nor "2" only get a toast. Accepted rows are selected, and work goes on only for the
 * GTJ or TSCI broker or for HKG orders; any other order gets a toast. A fully filled order stops
 * with a toast. Otherwise the stock code is filled, and the order either fills the form directly
 * for is_uatStock codes or starts DownOrderActivity$9$1 on a new thread.
 */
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
  final DownOrderActivity activity;
  
  DownOrderActivity$9(DownOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Only orders with status "1" or "2" can be modified or cancelled; others only get a toast.
    if (!"1".equals(((Order)this.activity.mOrderList.get(position)).getOrder_status()) && !"2".equals(((Order)this.activity.mOrderList.get(position)).getOrder_status()))
    {
      Toast.makeText(this.activity, R.string.order_cant_update, Toast.LENGTH_SHORT).show();
      return;
    }
    // orderItemClick, the selection and index are set before the broker check, so they persist
    // even when a toast ends the click.
    this.activity.orderItemClick = true;
    this.activity.mOrderAdapter.setSelectedPosition(position);
    this.activity.mOrderAdapter.notifyDataSetInvalidated();
    this.activity.index = position;
    if ((TraderHelpUtil.currBrokerKey.equals("GTJ")) || (TraderHelpUtil.currBrokerKey.equals("TSCI")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("HKG")))
    {
      this.activity.market_code = ((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code();
      // On any tab other than 1, the update or cancel view is shown first.
      if (DownOrderActivity.currentTab != 1) {
        this.activity.showUpdateOrCancel();
      }
      String order_qty = ((Order)this.activity.mOrderList.get(position)).getOrder_qty();
      String filled_qty = ((Order)this.activity.mOrderList.get(position)).getFilled_qty();
      // Remaining quantity is order quantity minus filled quantity, each parsed with a default of
      // 0.0. For example, 1000 ordered and 1000 filled gives 0, which stops before clearing the
      // form.
      if (TraderHelpUtil.getDouble(order_qty, 0.0D) - TraderHelpUtil.getDouble(filled_qty, 0.0D) == 0.0D)
      {
        Toast.makeText(this.activity.context, R.string.fill_all, Toast.LENGTH_SHORT).show();
        return;
      }
      this.activity.clearData();
      this.activity.showLoadingDialog();
      // The clicked order's id is kept on the activity.
      this.activity.order_id = ((Order)this.activity.mOrderList.get(position)).getOrder_id();
      // HKG and HK use formatStockCode, the Shanghai and Shenzhen variants use
      // formatOtherStockCode, and any other market uses the raw item code.
      if ((((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("HKG")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("HK"))) {
        this.activity.stockCode.setText(TraderHelpUtil.formatStockCode(((Order)this.activity.mOrderList.get(position)).getItem_code()));
      } else if ((((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SZB")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SZA")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SZ")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SHB")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SHA")) || (((Order)this.activity.mOrderList.get(this.activity.index)).getMarket_code().equals("SH"))) {
        this.activity.stockCode.setText(TraderHelpUtil.formatOtherStockCode(((Order)this.activity.mOrderList.get(position)).getItem_code()));
      } else {
        this.activity.stockCode.setText(((Order)this.activity.mOrderList.get(position)).getItem_code());
      }
      if (((TraderHelpUtil.currBrokerKey.equals("QLI")) || (TraderHelpUtil.currBrokerKey.equals("TFS")) || (TraderHelpUtil.currBrokerKey.equals("GFS")) || (TraderHelpUtil.currBrokerKey.equals("GKS")) || (TraderHelpUtil.currBrokerKey.equals("CSC"))) && (this.activity.is_uatStock(((Order)this.activity.mOrderList.get(this.activity.index)).getItem_code())))
      {
        // The form is filled from order price and the order_qty field, and the dialog is closed
        // without querying.
        this.activity.VirtualcodeDownOrder(((Order)this.activity.mOrderList.get(position)).getOrder_price(), ((Order)this.activity.mOrderList.get(position)).order_qty);
        this.activity.dismissLoadingDialog();
        return;
      }
      // market_stock_code is cleared, and any views in mLinearLayoutStockFS are removed, so no
      // earlier selection remains while the worker runs.
      this.activity.market_stock_code = null;
      if (this.activity.mLinearLayoutStockFS != null) {
        this.activity.mLinearLayoutStockFS.removeAllViews();
      }
      new Thread(new DownOrderActivity$9$1(this)).start();
    }
    else
    {
      Toast.makeText(this.activity, R.string.trade_change_order, Toast.LENGTH_SHORT).show();
    }
  }
}

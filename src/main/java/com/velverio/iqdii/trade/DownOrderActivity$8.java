package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Holding;

/**
 * 委托撤改改 持仓列表item
 */
class DownOrderActivity$8
  implements AdapterView.OnItemClickListener
{
  final DownOrderActivity this$0;
  
  /**
   * Handles a tap on a holding row and fills the order form from that holding.
   */
  DownOrderActivity$8(DownOrderActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.this$0.holdingItemClick = true;
    this.this$0.mMyAdapter.setSelectedPosition(position);
    this.this$0.mMyAdapter.notifyDataSetInvalidated();
    // index is shared with the worker thread, which reads the selected holding through it.
    this.this$0.index = position;
    this.this$0.market_code = ((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code();
    if (DownOrderActivity.currentTab != 0) {
      this.this$0.showBuySale();
    }
    this.this$0.stockCodeReFocus = false;
    this.this$0.clearData();
    this.this$0.stockPrice.requestFocus();
    this.this$0.showLoadingDialog();
    // HK codes and Shenzhen/Shanghai codes go through different formatters; other markets use the
    // raw item code.
    if ((((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("HKG")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("HK"))) {
      this.this$0.stockCode.setText(TraderHelpUtil.formatStockCode(((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getItem_code()));
    } else if ((((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SZB")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SZA")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SZ")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SHB")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SHA")) || (((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getMarket_code().equals("SH"))) {
      this.this$0.stockCode.setText(TraderHelpUtil.formatOtherStockCode(((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getItem_code()));
    } else {
      this.this$0.stockCode.setText(((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getItem_code());
    }
    // For these brokers a UAT stock is filled locally from the average price and available
    // quantity, with no network load.
    if (((TraderHelpUtil.currBrokerKey.equals("QLI")) || (TraderHelpUtil.currBrokerKey.equals("TFS")) || (TraderHelpUtil.currBrokerKey.equals("GFS")) || (TraderHelpUtil.currBrokerKey.equals("GKS")) || (TraderHelpUtil.currBrokerKey.equals("CSC"))) && (this.this$0.is_uatStock(((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getItem_code())))
    {
      this.this$0.VirtualcodeDownOrder(((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getAvg_price(), ((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getQty_available());
      // The loading dialog is closed here because no worker will send a finish message.
      this.this$0.dismissLoadingDialog();
      return;
    }
    // qty_total is set before the worker starts, from the holding's available quantity.
    this.this$0.qty_total = ((Holding)this.this$0.mHoldingList.get(this.this$0.index)).getQty_available();
    new Thread(new DownOrderActivity$8$1(this)).start();
  }
}

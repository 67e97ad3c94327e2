/*
 * Handles clicks on holding-list rows. It marks the row selected, stores its position in index and
 * its market in market_code, then fills stockCode with a market-specific format of the item code.
 * For some brokers, codes accepted by is_uatStock fill the order form at once from average price
 * and available quantity. Every other click sets qty_total and starts DownOrderActivity$8$1 on a
 * new thread. That thread reads index and the stockCode text, so both must be set before it
 * starts.
 */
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
  final DownOrderActivity activity;
  
  DownOrderActivity$8(DownOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // holdingItemClick stays true even when a later branch returns early.
    this.activity.holdingItemClick = true;
    this.activity.mMyAdapter.setSelectedPosition(position);
    this.activity.mMyAdapter.notifyDataSetInvalidated();
    // index is the shared selection that the worker thread uses to read mHoldingList.
    this.activity.index = position;
    this.activity.market_code = ((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code();
    // On any tab other than 0, showBuySale is called before the form is cleared.
    if (DownOrderActivity.currentTab != 0) {
      this.activity.showBuySale();
    }
    this.activity.stockCodeReFocus = false;
    // The form is cleared and the loading dialog shown before the new code is written; both
    // branches below end by dismissing the dialog, directly or through the worker's handler
    // message.
    this.activity.clearData();
    this.activity.stockPrice.requestFocus();
    this.activity.showLoadingDialog();
    // HKG and HK codes go through formatStockCode, the six Shanghai and Shenzhen codes through
    // formatOtherStockCode, and any other market uses the raw item code.
    if ((((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("HKG")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("HK"))) {
      this.activity.stockCode.setText(TraderHelpUtil.formatStockCode(((Holding)this.activity.mHoldingList.get(this.activity.index)).getItem_code()));
    } else if ((((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SZB")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SZA")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SZ")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SHB")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SHA")) || (((Holding)this.activity.mHoldingList.get(this.activity.index)).getMarket_code().equals("SH"))) {
      this.activity.stockCode.setText(TraderHelpUtil.formatOtherStockCode(((Holding)this.activity.mHoldingList.get(this.activity.index)).getItem_code()));
    } else {
      this.activity.stockCode.setText(((Holding)this.activity.mHoldingList.get(this.activity.index)).getItem_code());
    }
    // For QLI, TFS, GFS, GKS or CSC, with is_uatStock true, the form is filled from average price
    // and available quantity, and no network thread runs.
    if (((TraderHelpUtil.currBrokerKey.equals("QLI")) || (TraderHelpUtil.currBrokerKey.equals("TFS")) || (TraderHelpUtil.currBrokerKey.equals("GFS")) || (TraderHelpUtil.currBrokerKey.equals("GKS")) || (TraderHelpUtil.currBrokerKey.equals("CSC"))) && (this.activity.is_uatStock(((Holding)this.activity.mHoldingList.get(this.activity.index)).getItem_code())))
    {
      this.activity.VirtualcodeDownOrder(((Holding)this.activity.mHoldingList.get(this.activity.index)).getAvg_price(), ((Holding)this.activity.mHoldingList.get(this.activity.index)).getQty_available());
      this.activity.dismissLoadingDialog();
      return;
    }
    // qty_total is set before the thread starts, so it holds the holding's available quantity by
    // the time message 4 arrives.
    this.activity.qty_total = ((Holding)this.activity.mHoldingList.get(this.activity.index)).getQty_available();
    new Thread(new DownOrderActivity$8$1(this)).start();
  }
}

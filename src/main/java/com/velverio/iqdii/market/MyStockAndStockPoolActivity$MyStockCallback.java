/*
 * Whatever the watchlist request returns, this callback moves on to getMyStockMarket. Exception
 * and failure first show a fixed failure toast, and success ignores the returned Msg.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ResGetMyStock;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

class MyStockAndStockPoolActivity$MyStockCallback
  implements MyStockManager.CallBack<Msg<ResGetMyStock>>
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$MyStockCallback(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void onException(String message)
  {
    Utils.showTostCenter(this.owner, "获取我的自选失败");
    this.owner.getMyStockMarket();
  }
  
  public void onFail(Msg<ResGetMyStock> msg)
  {
    Utils.showTostCenter(this.owner, "获取我的自选失败");
    this.owner.getMyStockMarket();
  }
  
  public void onSuccess(Msg<ResGetMyStock> msg)
  {
    this.owner.getMyStockMarket();
  }
}

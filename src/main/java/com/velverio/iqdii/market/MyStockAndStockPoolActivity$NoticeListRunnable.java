/*
 * Fetches the watchlist notice list, using an empty second request argument and the logged-in
 * userType, and refills the shared static mArrayListMyStockNotic.
 */
package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ReqGetMyStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockList;
import com.velverio.iqdii.util.Msg;

class MyStockAndStockPoolActivity$NoticeListRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$NoticeListRunnable(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void run()
  {
    Msg msg = this.owner.mDataManager.getMyStockNoticList(new ReqGetMyStockNoticList(this.owner.getParams_2(), ""), MyStockAndStockPoolActivity.loginInfo.userType);
    // A result other than 1 leaves the previous list untouched. A result of 1 with no payload or
    // no list leaves the list empty.
    if (msg.getResult() == 1)
    {
      MyStockAndStockPoolActivity.mArrayListMyStockNotic.clear();
      if ((msg.getT() != null) && (((ResGetMyStockList)msg.getT()).getList() != null)) {
        MyStockAndStockPoolActivity.mArrayListMyStockNotic.addAll(((ResGetMyStockList)msg.getT()).getList());
      }
    }
  }
}

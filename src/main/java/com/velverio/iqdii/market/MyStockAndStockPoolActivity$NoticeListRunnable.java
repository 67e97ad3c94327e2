package com.velverio.iqdii.market;

import com.velverio.iqdii.datamanager.bean.ReqGetMyStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockList;
import com.velverio.iqdii.util.Msg;

class MyStockAndStockPoolActivity$NoticeListRunnable
  implements Runnable
{
  final MyStockAndStockPoolActivity this$0;

  MyStockAndStockPoolActivity$NoticeListRunnable(MyStockAndStockPoolActivity activity)
  {
    this$0 = activity;
  }
  
  /**
   * Runs off the UI thread. The static notice list is cleared only on result 1, so a failed call
   * keeps the old notices.
   */
  public void run()
  {
    Msg msg = this.this$0.mDataManager.getMyStockNoticList(new ReqGetMyStockNoticList(this.this$0.getParams_2(), ""), MyStockAndStockPoolActivity.loginInfo.userType);
    if (msg.getResult() == 1)
    {
      MyStockAndStockPoolActivity.mArrayListMyStockNotic.clear();
      if ((msg.getT() != null) && (((ResGetMyStockList)msg.getT()).getList() != null)) {
        MyStockAndStockPoolActivity.mArrayListMyStockNotic.addAll(((ResGetMyStockList)msg.getT()).getList());
      }
    }
  }
}

/*
 * Stores the outcome of the Umeng update check in the static haveUpdate flag. Status 0 sets it to
 * true, statuses 1 to 3 set it to false, and any other status keeps the previous value.
 */
package com.velverio.iqdii.market;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MyStockAndStockPoolActivity$UpdateListener
  implements UmengUpdateListener
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$UpdateListener(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  public void onUpdateReturned(int status, UpdateResponse response)
  {
    switch (status)
    {
    case 0: 
      MyStockAndStockPoolActivity.haveUpdate = true;
      break;
    case 1: 
      MyStockAndStockPoolActivity.haveUpdate = false;
      break;
    case 2: 
      MyStockAndStockPoolActivity.haveUpdate = false;
      break;
    case 3: 
      MyStockAndStockPoolActivity.haveUpdate = false;
      break;
    default: 
      break;
    }
  }
}

/*
 * A Gson TypeToken subclass that fixes the generic type Msg<ResGetHGT>, so it can be read at
 * runtime. It also stores the activity passed in.
 */
package com.velverio.iqdii.market;

import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.datamanager.bean.ResGetHGT;
import com.velverio.iqdii.util.Msg;

class MyStockAndStockPoolActivity$HgtTypeToken
  extends TypeToken<Msg<ResGetHGT>>
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$HgtTypeToken(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
}

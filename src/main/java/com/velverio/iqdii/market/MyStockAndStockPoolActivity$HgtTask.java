/*
 * Fetches HGT data in the background and caches the raw JSON in shared preferences. doInBackground
 * sends the version from the Msg passed to execute, or a fixed version string when none or an
 * empty Msg is given, and returns the response unparsed. onPostExecute then parses it on the main
 * thread.
 */
package com.velverio.iqdii.market;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.datamanager.bean.ReqGetHGT;
import com.velverio.iqdii.datamanager.bean.ResGetHGT;
import com.velverio.iqdii.util.Msg;

class MyStockAndStockPoolActivity$HgtTask
  extends AsyncTask<Msg<ResGetHGT>, Void, String>
{
  final MyStockAndStockPoolActivity owner;

  MyStockAndStockPoolActivity$HgtTask(MyStockAndStockPoolActivity activity)
  {
    owner = activity;
  }
  
  protected String doInBackground(Msg<ResGetHGT>... msgs)
  {
    if ((msgs[0] != null) && (msgs[0].getT() != null)) {
      return this.owner.mDataManager.getHGT(new ReqGetHGT(this.owner.getParams_2(), ((ResGetHGT)msgs[0].getT()).getVer()));
    }
    return this.owner.mDataManager.getHGT(new ReqGetHGT(this.owner.getParams_2(), "20141017093000"));
  }
  
  protected void onPostExecute(String json)
  {
    super.onPostExecute(json);
    try
    {
      Msg msg = (Msg)new Gson().fromJson(json, new TypeToken<Msg<ResGetHGT>>() {}.getType());
      // The stored JSON is overwritten only by a result of 1 that has at least one non-empty ggt
      // or hgt list. A parse error or null list is swallowed by the catch, which keeps the
      // previous value.
      if ((msg.getResult() == 1) && (msg.getT() != null)) {
        if ((((ResGetHGT)msg.getT()).getGgt().size() > 0) || (((ResGetHGT)msg.getT()).getHgt().size() > 0)) {
          MyStockAndStockPoolActivity.mSharePreferenceUtil.setHGT(json);
        }
      }
      return;
    }
    catch (Exception e) {}
  }
}

/*
 * Background re-login for currentAccountID using the stored session. Results go to Market_handler:
 * message 0 on success, carrying the stock code when one was given. Message 1 is sent for a
 * missing data manager, a result other than "1", or any exception.
 */
package com.velverio.iqdii.trade;

import android.os.Message;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.LoginRes;

class DownOrderActivity$17 implements Runnable
{
 private final String stockCode;
 final DownOrderActivity activity;
 DownOrderActivity$17(DownOrderActivity downOrderActivity, String str)
 {
     this.activity = downOrderActivity;
     this.stockCode = str;
 }

 public void run()
 {
     try
     {
         if(DownOrderActivity.mQueryDataMgr == null)
         {
             this.activity.Market_handler.sendEmptyMessage(1);
         }
         else
         {
             LoginRes loginRes = DownOrderActivity.mQueryDataMgr.login(DownOrderActivity.loginInfo.session, "", "", "", this.activity.currentAccountID);
             if("1".equals(loginRes.getResult()))
             {
                 // A "1" result resets the shared login flags in TraderHelpUtil before the
                 // accounts are filtered and stored.
                 TraderHelpUtil.tradeLoginState = 0;
                 TraderHelpUtil.isLogout = false;
                 // Accounts whose initial_recharge is "3" are removed before the result is stored.
                 // The index steps back after each removal so no entry is skipped: removing index
                 // 1 from [a,b,c] shifts c to index 1, which is then checked.
                 for(int i = 0; i < loginRes.accounts.size(); i++)
                 {
                     if("3".equals(loginRes.accounts.get(i).initial_recharge))
                     {
                         loginRes.accounts.remove(i);
                         i--;
                     }
                 }
                 this.activity.setmLoginRes(loginRes);
                 this.activity.result = loginRes.getResult();
                 Message msg = new Message();
                 if(this.stockCode != null)
                 {
                     msg.obj = this.stockCode;
                 }
                 msg.what = 0;
                 this.activity.Market_handler.sendMessage(msg);
             }
             else
             {
                 this.activity.Market_handler.sendEmptyMessage(1);
             }
         }
     }
     catch(Exception e)
     {
         e.printStackTrace();
         this.activity.Market_handler.sendEmptyMessage(1);
     }
 }
}

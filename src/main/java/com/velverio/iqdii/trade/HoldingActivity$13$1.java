/*
 * Background re-login used when a "TSCI" account is switched. It logs the query manager in with
 * the stored session and the selected account id, then reports the outcome to the activity's
 * handler.
 */
package com.velverio.iqdii.trade;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.LoginRes;

import java.util.ArrayList;

class HoldingActivity$13$1
  implements Runnable
{
  final HoldingActivity$13 listener;

  HoldingActivity$13$1(HoldingActivity$13 param13)
  {
    this.listener = param13;
  }

  public void run()
  {
    try
    {
      if (HoldingActivity.mQueryDataMgr == null)
      {
        this.listener.activity.mHandler.sendEmptyMessage(3);
      }
      // The three empty strings are passed as they stand; only the session and the newly selected
      // account id vary.
      LoginRes loginRes = HoldingActivity.mQueryDataMgr.login(HoldingActivity.loginInfo.session, "", "", "", this.listener.activity.mAccountCurrent.getAccount_id());
      // Result "1" means success. The login state is reset to 0 and the logout flag is cleared,
      // then the filtered accounts are stored and message 1 asks the handler to reload data.
      if ("1".equals(loginRes.getResult()))
      {
        TraderHelpUtil.tradeLoginState = 0;
        TraderHelpUtil.isLogout = false;
        // accounts whose initial_recharge is "3" are left out
        ArrayList accounts = new ArrayList();
        for (int i = 0; i < loginRes.accounts.size(); i++)
        {
          Account account = loginRes.accounts.get(i);
          if (!"3".equals(account.initial_recharge))
            accounts.add(account);
        }
        loginRes.accounts = accounts;
        this.listener.activity.setmLoginRes(loginRes);
        this.listener.activity.result = loginRes.getResult();
        this.listener.activity.dismissChangeAccountDialog();
        this.listener.activity.mHandler.sendEmptyMessage(1);
        return;
      }
      // Any other result closes the dialog and sends message 3, which exits trade and returns to
      // the main tab.
      this.listener.activity.dismissChangeAccountDialog();
      this.listener.activity.mHandler.sendEmptyMessage(3);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.listener.activity.dismissChangeAccountDialog();
      // After an exception, message 3 is sent only while a query manager exists.
      if (HoldingActivity.mQueryDataMgr != null)
        this.listener.activity.mHandler.sendEmptyMessage(3);
    }
  }
}

/*
 * Confirm handler for the account/currency pop-up, with behaviour chosen by the broker key. For
 * "TSCI" it switches the login account and logs in again on a background thread. For "TFS" it only
 * replaces the session's current account id and asks for a reload. For other brokers it switches
 * the displayed currency index.
 */
package com.velverio.iqdii.trade;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.fennoto.core.SessionState;

import java.util.List;

class HoldingActivity$13
  implements View.OnClickListener
{
  final HoldingActivity activity;
  private final PopupWindow popupWindow;

  HoldingActivity$13(HoldingActivity paramHoldingActivity, PopupWindow paramPopupWindow)
  {
    this.activity = paramHoldingActivity;
    this.popupWindow = paramPopupWindow;
  }

  public void onClick(View view)
  {
    List accounts = HoldingActivity.mBaseApplaction.getmLoginRes().getAccounts();
    // The selector index points into the login accounts for "TSCI" and "TFS", and into the balance
    // currency list for other brokers.
    int index = this.activity.speed.getCurrentItem();
    if (TraderHelpUtil.currBrokerKey.equals("TSCI"))
    {
      this.activity.showChangeAccountDialog("正在切换帐户....");
      if (index < accounts.size())
      {
        this.activity.mAccountCurrent = ((Account)accounts.get(index));
        // Choosing the account that is already logged in just closes the dialog and the pop-up,
        // with no new login.
        if (HoldingActivity.mBaseApplaction.getmLoginRes().account_id.equals(this.activity.mAccountCurrent.getAccount_id()))
        {
          this.activity.dismissChangeAccountDialog();
          this.popupWindow.dismiss();
        }
        else
        {
          // The initial_recharge code selects AccountFlag: "4" gives 2, "5" gives 0, and "0" gives
          // 1. Any other code shows a toast and returns without logging in again.
          if ("4".equals(this.activity.mAccountCurrent.getInitial_recharge()))
            TraderHelpUtil.AccountFlag = 2;
          else if ("5".equals(this.activity.mAccountCurrent.getInitial_recharge()))
            TraderHelpUtil.AccountFlag = 0;
          else if ("0".equals(this.activity.mAccountCurrent.getInitial_recharge()))
            TraderHelpUtil.AccountFlag = 1;
          else
          {
            Toast.makeText(this.activity, this.activity.res.getString(R.string.not_comfortable_account), Toast.LENGTH_SHORT).show();
            this.activity.dismissChangeAccountDialog();
            this.popupWindow.dismiss();
            return;
          }
          // Before the login thread starts, the query manager is nulled and rebuilt, the login
          // state is set to -1 and the logout flag is raised; HoldingActivity$13$1 resets both
          // flags on success.
          TraderHelpUtil.AccountIndexFlag = TraderHelpUtil.AccountFlag;
          HoldingActivity.mQueryDataMgr = null;
          TraderHelpUtil.tradeLoginState = -1;
          this.activity.initQueryDataManager(this.activity);
          TraderHelpUtil.isLogout = true;
          new Thread(new HoldingActivity$13$1(this)).start();
        }
        this.popupWindow.dismiss();
      }
    }
    else if (TraderHelpUtil.currBrokerKey.equals("TFS"))
    {
      // For "TFS" no login call is made. The session's current account id is replaced, and message
      // 1 with result "1" triggers a data reload.
      if (SessionState.currentAccountId.equals(HoldingActivity.mBaseApplaction.getmLoginRes().getAccounts().get(this.activity.speed.getCurrentItem()).account_id))
      {
        this.popupWindow.dismiss();
      }
      else
      {
        SessionState.currentAccountId = HoldingActivity.mBaseApplaction.getmLoginRes().getAccounts().get(this.activity.speed.getCurrentItem()).account_id;
        this.activity.result = "1";
        this.activity.mHandler.sendEmptyMessage(1);
        this.popupWindow.dismiss();
      }
    }
    else if (index < this.activity.mQuerBalanceRes.getCurrencyList().size())
    {
      if (this.activity.lastIndex == index)
        this.popupWindow.dismiss();
      else
      {
        this.activity.lastIndex = index; // the currency now shown, which the next confirm compares against
        new Thread(new HoldingActivity$13$2(this)).start();
        this.popupWindow.dismiss();
      }
    }
  }
}

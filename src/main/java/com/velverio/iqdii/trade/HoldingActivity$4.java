/*
 * Main-thread handler that turns background results into screen changes for the holding activity.
 * Message 0 follows a data refresh: it rebuilds the funds and holding lists, closes the loading
 * indicators and picks an error dialog by broker and result. Message 1 follows an account or
 * currency change and starts a fresh refresh when result is "1". Messages 2 and 3 exit trade and
 * return to the main tab, and message 3 also shows a toast.
 */
package com.velverio.iqdii.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.ErrDialog;

import java.util.List;

class HoldingActivity$4 extends Handler
{
  final HoldingActivity activity;

  HoldingActivity$4(HoldingActivity paramHoldingActivity)
  {
    this.activity = paramHoldingActivity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      try
      {
        // Funds are rebuilt only when the balance result is "1" and has a currency list. For
        // "CSS", "YXS" and "GTJ", getGTJIndex runs first unless accountIsChanged is set.
        if ((this.activity.mQuerBalanceRes != null) && (this.activity.mQuerBalanceRes.getCurrencyList() != null) && ("1".equals(this.activity.mQuerBalanceRes.getResult())))
        {
          if ((!this.activity.accountIsChanged) && ((TraderHelpUtil.currBrokerKey.equals("CSS")) || (TraderHelpUtil.currBrokerKey.equals("YXS")) || (TraderHelpUtil.currBrokerKey.equals("GTJ"))))
            this.activity.getGTJIndex();
          List fundsInfo = this.activity.reLoadFundsInfo();
          // The list is cleared and refilled in place because the account adapter reads
          // mAccountList directly.
          this.activity.mAccountList.clear();
          this.activity.mAccountList.addAll(fundsInfo);
          this.activity.mMyAdapterAccount.notifyDataSetChanged();
          this.activity.setAccoutId(HoldingActivity.mBaseApplaction.getmLoginRes());
          this.activity.setUserName(HoldingActivity.mBaseApplaction.getmLoginRes());
        }
        // A holding result of "1" rebuilds the list, and empties it when the holding list was
        // null; any other result keeps the old rows.
        if ((this.activity.mHoldingListTmp != null) && ("1".equals(this.activity.mQueryHoldingRes.getResult())))
        {
          this.activity.mHoldingList.clear();
          this.activity.mHoldingList.addAll(this.activity.mHoldingListTmp);
          this.activity.initListView();
        }
        else if ((this.activity.mHoldingListTmp == null) && ("1".equals(this.activity.mQueryHoldingRes.getResult())))
        {
          this.activity.mHoldingList.clear();
          this.activity.initListView();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // The pull-to-refresh indicator and the loading dialog close even if the rendering above
      // threw.
      this.activity.mDtRefreshLogdingTopRight.setLoaded();
      this.activity.dismissLoadingDialog();
      // Errors are reported only when both results exist, and a balance error takes priority. If
      // either result is null, errAlert gets "-32".
      if ((this.activity.mQuerBalanceRes != null) && (this.activity.mQueryHoldingRes != null))
      {
        if ((this.activity.mQuerBalanceRes.getResult() != null) && (!"1".equals(this.activity.mQuerBalanceRes.getResult())))
        {
          // For "GDS", "PAS" and "CIS", only a balance message with no error code prompts the
          // repeat-login alert. "CJS" checks the holding result in the same way. Other brokers
          // show the message text, or call errAlert with the result when the message is empty.
          if ((!TraderHelpUtil.currBrokerKey.equals("GDS")) && (!TraderHelpUtil.currBrokerKey.equals("PAS")) && (!TraderHelpUtil.currBrokerKey.equals("CIS")))
          {
            if (TraderHelpUtil.currBrokerKey.equals("CJS"))
            {
              if ((this.activity.mQueryHoldingRes != null) && (this.activity.mQueryHoldingRes.getError_message() != null) && (this.activity.mQueryHoldingRes.getError_code() == null))
                ErrDialog.repeatLoginAlert(this.activity, this.activity.mQueryHoldingRes.getError_message());
            }
            else if ((this.activity.mQuerBalanceRes.getError_message() == null) || (this.activity.mQuerBalanceRes.getError_message().equals("")))
              ErrDialog.errAlert(this.activity, this.activity.mQuerBalanceRes.getResult());
            else
              ErrDialog.showMessage(this.activity, this.activity.mQuerBalanceRes.getError_message(), 0);
          }
          else if ((this.activity.mQuerBalanceRes != null) && (this.activity.mQuerBalanceRes.getError_message() != null) && (this.activity.mQuerBalanceRes.getError_code() == null))
            ErrDialog.repeatLoginAlert(this.activity, this.activity.mQuerBalanceRes.getError_message());
        }
        else if ((this.activity.mQueryHoldingRes.getResult() != null) && (!"1".equals(this.activity.mQueryHoldingRes.getResult())))
        {
          if ((this.activity.mQueryHoldingRes.getError_message() == null) || (this.activity.mQueryHoldingRes.getError_message().equals("")))
            ErrDialog.errAlert(this.activity, this.activity.mQueryHoldingRes.getResult());
          else
            ErrDialog.showMessage(this.activity, this.activity.mQueryHoldingRes.getError_message(), 0);
        }
      }
      else
        ErrDialog.errAlert(this.activity, "-32");
      break;
    case 1:
      // result is cleared before the refresh starts, so a later message 1 with no new result takes
      // the error path with an empty code.
      if (this.activity.result.equals("1"))
      {
        this.activity.result = "";
        this.activity.showLoadingDialog();
        this.activity.runGetDataThread();
        break;
      }
      this.activity.showLoadingDialog();
      ErrDialog.errAlert(this.activity, this.activity.result, false);
      this.activity.dismissLoadingDialog();
      break;
    case 2:
      // Message 2 is sent after logout and message 3 after a failed account change; both end the
      // trade session before backMainTab.
      HoldingActivity.mBaseApplaction.exitTrade();
      this.activity.backMainTab();
      break;
    case 3:
      HoldingActivity.mBaseApplaction.exitTrade();
      Toast.makeText(this.activity, this.activity.res.getString(R.string.change_user_err), Toast.LENGTH_LONG).show();
      this.activity.backMainTab();
      break;
    default:
      break;
    }
  }
}

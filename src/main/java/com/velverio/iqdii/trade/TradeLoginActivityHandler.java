/*
 * Handles on the UI thread the results that TradeLoginActivity's login thread posts, with what 0
 * for success and 1 for failure. On success on the simulation page it marks the trade login state,
 * starts the configured main trade activity and replaces the login's account list with a filtered
 * one; on the real page it shows the disclaimer dialog. Failures are turned into an error dialog
 * chosen from the error code and message, and both paths close the account dialog.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.util.ErrDialog;

import java.util.ArrayList;
import java.util.List;

class TradeLoginActivityHandler extends Handler {
    /**
     * Reads mLoginRes and res from this activity and calls its dialog methods.
     */
    TradeLoginActivity activity;

    TradeLoginActivityHandler(TradeLoginActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                // 模拟交易
                if (TraderHelpUtil.view_page_index == 0) {
                    TraderHelpUtil.isLogout = false;
                    TraderHelpUtil.tradeLoginState = 0;
                    TraderHelpUtil.isTradePressed = true;
                    // 跳转界面
                    Intent intent = new Intent();
                    intent.setClass(activity, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeMainActivity));
                    activity.startActivity(intent);

                    List<Account> accounts = new ArrayList<Account>();

                    // Accounts whose initial_recharge is 3 are left out of the kept list; the
                    // account matching the login's account_id sets AccountFlag, with 4 giving 2, 5
                    // giving 0 and 0 giving 1, and any other value leaves it unchanged.
                    for (int i = 0; i < activity.mLoginRes.accounts.size(); i++) {
                        Account account = activity.mLoginRes.accounts.get(i);

                        /** 过滤斗股账户 **/
                        if (!"3".equals(account.initial_recharge)) {
                            accounts.add(account);
                        }
                        if (activity.mLoginRes.account_id.equals(account.account_id)) {
                            // 如果是保证金交易
                            if ("4".equals(account.getInitial_recharge())) {
                                TraderHelpUtil.AccountFlag = 2;
                            }
                            // 如果是初始资金交易
                            else if ("5".equals(account.getInitial_recharge())) {
                                TraderHelpUtil.AccountFlag = 0;
                            }
                            // 如果是指定账号
                            else if ("0".equals(account.getInitial_recharge())) {

                                TraderHelpUtil.AccountFlag = 1;
                            }
                        }

                    }

                    // The filtered list replaces the original before it is passed to setmLoginRes.
                    activity.mLoginRes.accounts = accounts;

                    activity.setmLoginRes(activity.mLoginRes);
                } else {
                    // 实盘交易
                    activity.showDisclaimerDialog();
                }
                // 关闭changeDialog
                activity.dismissChangeAccountDialog();
                break;

            case 1:

                // 把错误码显示出来
                String returnCode = msg.getData().getString("errorCode");
                String returnMsg = msg.getData().getString("errorMessage");
                // An empty code with a message shows that message; a code containing the logon or
                // Rnd text shows the localized user/password error instead.
                if ("".equals(returnCode) && !"".equals(returnMsg)) {
                    // 写错误信息
                    ErrDialog.errAlert(activity, returnMsg, false);
                } else if (returnCode.contains("User logon error") || returnCode.contains("Bad Rnd value")) {
                    String strUserLog = activity.res.getString(R.string.user_pwd_err);
                    ErrDialog.showMessage(activity, strUserLog,
                            0);
                } else {

                    // When a message exists: a numeric message alerts by the code, e.g. message
                    // "12"; a text message is shown as it is.
                    if (!returnMsg.equals("")) {
                        try {
                            Integer.parseInt(returnMsg);
                            ErrDialog.errAlert(activity, returnCode, false);
                        } catch (NumberFormatException nfe) {

                            nfe.printStackTrace();

                            ErrDialog.showMessage(activity, returnMsg,
                                    0);

                        }
                    } else {

                        try {
                            // With no message, an empty or numeric code goes to errAlert; any
                            // other code, such as the text null produced by the sender, is shown
                            // as plain text.
                            if (!"".equals(returnCode)) {
                                Integer.parseInt(returnCode);
                            }
                            ErrDialog.errAlert(activity, returnCode, false);
                        } catch (Exception e) {

                            // 错误信息
                            e.printStackTrace();

                            ErrDialog.showMessage(activity, returnCode, 0);
                        }
                    }
                }

                activity.dismissChangeAccountDialog();
                break;

        }
    }
}

/*
 * Turns login-screen messages into UI actions by msg.what: 0 opens the main screen, 1 shows an
 * error from the errorCode and errorMessage extras, 2 rebuilds the server config after a network
 * failure, 3 shows login progress, 4 reports a server list refresh, 6 reports failure and 7 opens
 * the password screen. Codes it does not list are ignored. Because it uses Handler's no-argument
 * constructor, it runs on the Looper of the thread that created it.
 */
package com.fennoto.fmx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.util.ToastUtils;
import com.fennoto.fmx.net.ResponseFactory;

import java.util.ArrayList;

final class LoginMainHandler extends Handler {
    final FMXLoginMainActivity activity;

    LoginMainHandler(FMXLoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Resets the shared trade login flags before the main screen starts, so that
                // screen sees a logged-in, trade-pressed state.
                TraderHelpUtil.isLogout = false;
                TraderHelpUtil.tradeLoginState = 0;
                TraderHelpUtil.isTradePressed = true;

                FMXLoginMainActivity.isFirstBack = false;

                Intent intent = new Intent();
                intent.setClass(activity, FMXMainActivity.class);
                activity.startActivity(intent);

                activity.dismissChangeAccountDialog();
                break;
            case 1:
                String errorCode = msg.getData().getString("errorCode");
                String message = msg.getData().getString("errorMessage");
                // An empty code with a message shows the message itself, while codes naming a
                // logon or Rnd error show the fixed login_submit_failed text instead.
                if ("".equals(errorCode) && !"".equals(message)) {
                    ErrDialog.errAlert(activity, message, false);
                } else if (errorCode.contains("User logon error") || errorCode.contains("Bad Rnd value")) {
                    String msgSubmitFailed = activity.res.getString(R.string.login_submit_failed);
                    ErrDialog.showMessage(activity, msgSubmitFailed, 0);
                } else {
                    // When a message is present and it parses as a number, the alert shows the
                    // code: code "E1" with message "12" alerts "E1". A non-numeric message such as
                    // "Timeout" is shown as it is.
                    if (!message.equals("")) {
                        try {
                            Integer.parseInt(message);
                            ErrDialog.errAlert(activity, errorCode, false);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ErrDialog.showMessage(activity, message, 0);
                        }
                    } else {
                        // With no message, an empty or numeric code such as "-5" goes to errAlert,
                        // while a code that fails parsing, like "ABC", goes through showMessage.
                        try {
                            if (!"".equals(errorCode)) {
                                Integer.parseInt(errorCode);
                            }
                            ErrDialog.errAlert(activity, errorCode, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrDialog.showMessage(activity, errorCode, 0);
                        }
                    }
                }
                // Runs after every branch above, so the progress dialog closes whichever error is
                // shown.
                activity.dismissChangeAccountDialog();
                break;
            case 2:
                Toast.makeText(activity, R.string.net_work_fail, Toast.LENGTH_SHORT).show();
                if (ResponseFactory.instance != null) {
                    ResponseFactory.instance = null;
                }
                activity.serverConfig = ResponseFactory.getInstance(TraderHelpUtil.serverIndex);
                break;
            case 3:
                activity.showChangeAccountDialog("正在登录....");
                break;
            case 4:
                activity.dismissLoadingDialog();
                // A null or empty shared list after the refresh counts as failure. The list is
                // then refilled from the activity's own serverList so later lookups still find
                // entries.
                if (TraderHelpUtil.tradeServerList == null || TraderHelpUtil.tradeServerList.size() <= 0) {
                    TraderHelpUtil.tradeServerList = new ArrayList<>();
                    TraderHelpUtil.tradeServerList.addAll(activity.serverList);
                    Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                activity.dismissLoadingDialog();
                activity.dismissChangeAccountDialog();
                ToastUtils.show(activity, "登录失败");
                break;
            case 7:
                activity.dismissChangeAccountDialog();

                Intent intent8 = new Intent(activity, FMXPwdActivity.class);
                Bundle b = new Bundle();
                b.putString("login_pwd", activity.userInfo.loginPassword);
                b.putInt("first_login", 1);
                intent8.putExtras(b);
                activity.startActivity(intent8);
                break;
        }
    }
}

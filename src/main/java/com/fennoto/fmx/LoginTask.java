/*
 * Runs one login attempt for the activity and reports back by posting numbered messages to its
 * handler. With no tradeDataSource it posts 2. Otherwise it posts 3, sends userID and userPWD
 * through buildRequest, converts the result to a LoginResponse and keeps it as pendingLogin. Code
 * "-28" offers the password screen, and "1" saves server settings and starts the session before
 * posting 0. Any other code posts 1 with the error details, or 6 when they are missing.
 */
package com.fennoto.fmx;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.fennoto.AppConfig;
import com.fennoto.fmx.net.DataConverter;
import com.fennoto.fmx.data.LoginResponse;

import java.util.HashMap;
import java.util.Map;

final class LoginTask implements Runnable {
    final FMXLoginFreeActivity activity;

    LoginTask(FMXLoginFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.tradeDataSource == null) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.handler.sendEmptyMessage(3);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", activity.loginName);
            params.put("userPWD", activity.password);
            Map<String, Object> loginResults = activity.tradeDataSource.buildRequest(params);

            LoginResponse loginObj = DataConverter.convert(loginResults, LoginResponse.class);

            // Stored on the activity so the dialog runnable below can read its message later on
            // the UI thread.
            activity.pendingLogin = loginObj;
            // Code "-28" sends the user to the password screen instead of logging in. The dialog
            // is built on the UI thread.
            if ("-28".equals(activity.pendingLogin.code)) {
                // 引导到密码界面
                activity.dismissChangeAccountDialog();

                // Captured here because inside the anonymous Runnable, this would refer to that
                // Runnable and not to the task.
                final LoginTask task = this;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.pendingLogin.message)
                                .setPositiveButton(R.string.open_up_map, new OpenPwdDialogListener(task))
                                .show();
                    }
                });
            } else if ("1".equals(activity.pendingLogin.code)) {
                // 登录成功时，设置服务端名称，IP:PORT
                String server_name = FileReadAndWrite.readFiles(activity, "server_name");
                String ip_port     = FileReadAndWrite.readFiles(activity, TraderHelpUtil.IP_PORT);

                // Writes the server name and IP:PORT just read, plus the server index, under names
                // suffixed with currBrokerKey, so each broker key keeps the server of its last
                // successful login.
                FileReadAndWrite.writeFiles(activity, server_name, "server_name" + TraderHelpUtil.currBrokerKey);
                FileReadAndWrite.writeFiles(activity, ip_port, TraderHelpUtil.IP_PORT + TraderHelpUtil.currBrokerKey);
                FileReadAndWrite.writeFiles(activity, String.valueOf(TraderHelpUtil.serverIndex), TraderHelpUtil.SERVICE_INDEX + TraderHelpUtil.currBrokerKey);

                if (activity.saveAccountBox.isChecked()) {
                    // 保存登录名
                    FileReadAndWrite.writeFiles(activity, activity.accountEdit.getText().toString(),
                            "save_loginname" + TraderHelpUtil.currBrokerKey);
                }

                AppConfig.startSession(activity.pendingLogin);

				// loginByThirdParty runs for its own effects; message 0 is posted whichever way it
				// returns.
				if (activity.loginByThirdParty(activity.pendingLogin)) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(0);
				}
            } else {
                String errorMessage = activity.pendingLogin.message;
                String errorCode = activity.pendingLogin.code;
                // Both fields must be non-null for message 1 to be sent; message 6 covers a reply
                // that lacks either one.
                if (errorMessage != null && errorCode != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    Bundle b = new Bundle();

                    b.putString("errorMessage", "" + errorMessage);
                    b.putString("errorCode", "" + errorCode);
                    b.putLongArray("zhang", new long[]{1, 2});
                    msg.setData(b);
                    activity.handler.sendMessage(msg);
                } else {
                    activity.handler.sendEmptyMessage(6);
                }
            }
        }
    }
}

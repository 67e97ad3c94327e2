/*
 * Sets a new password for the phone number passed in the launching extras. The next button reads
 * both password fields and checks that they match, are not empty and are 5 to 14 characters long.
 * changePassword then sends the phone number and new password through UserManager in an AsyncTask.
 * On result 1 it toasts and finishes; otherwise it shows the server message and leaves the form
 * open.
 */
package com.velverio.iqdii.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.bean.ReqReinstallPassword;
import com.velverio.iqdii.me.UserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

public class SetNewPasswordForPhone extends BaseActivity implements OnClickListener {
    private Button mBtNext;// 下一步/确定
    private Button mBtBack;// 忘记密码返回

    private EditText mEtNewPassword;// 新密码
    private EditText mEtNewPassword2;// 重复新密码

    String phoneNumber;
    /**
     * Set in onClick and read later by the background task, so it holds the trimmed value captured
     * when the button was pressed.
     */
    String NewPassword;
    private String NewPassword2;

    private void initData() {
        Bundle b = this.getIntent().getExtras();

        // Stays null if the key is absent, and is sent as it is with the reset request.
        phoneNumber = b.getString("phoneNumber");

    }

    private void setListeners() {
        mBtBack.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    private void findViews() {
        mBtBack = (Button) findViewById(R.id.bt_back);
        mBtNext = (Button) findViewById(R.id.bt_next);
        // The layout ids et_account and et_pwd are reused here for the new password and its
        // repeat.
        mEtNewPassword = (EditText) findViewById(R.id.et_account);
        mEtNewPassword2 = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
                break;
            case R.id.bt_next:
                // Both values are trimmed before comparing, so " abcde" and "abcde" count as
                // equal.
                NewPassword = mEtNewPassword.getText().toString().trim();
                NewPassword2 = mEtNewPassword2.getText().toString().trim();
                // Checks run in order: mismatch, then empty, then length. Two empty fields pass
                // the mismatch test and get the empty message, and "abcd" twice fails on length.
                if (!NewPassword.equals(NewPassword2)) {
                    Utils.showTostCenter(SetNewPasswordForPhone.this,"密码不一致");
                } else if (NewPassword.equals("")) {
                    Utils.showTostCenter(SetNewPasswordForPhone.this,"密码不能为空");
                } else if (NewPassword.length()<5||NewPassword.length()>14){
                    Utils.showTostCenter(SetNewPasswordForPhone.this,"密码长度应在5~14字符之间");
                } else {
                    // 调用接口重置密码

                    changePassword();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_foundpassword_activity);
        findViews();
        setListeners();
        // initData runs last in onCreate but before any click can happen, so phoneNumber is set
        // before changePassword reads it.
        initData();
    }

    private void changePassword() {

        final LoadingDialog dialog = new LoadingDialog(this);

        new AsyncTask<Void, Void, Msg>() {

            @Override
            protected Msg doInBackground(Void... params) {

                Msg msg = UserManager.requestReinstallPassword(
                        new ReqReinstallPassword(phoneNumber, NewPassword), new ReqParams(
                                getParams_2()));
                return msg;
            }

            @Override
            protected void onPostExecute(Msg msg) {
                dialog.dismiss();
                // Finishing on success returns to the previous screen. On failure the form stays
                // so the user can retry.
                if (msg.getResult() == 1) {
                    Utils.showTostCenter(SetNewPasswordForPhone.this,"您的密码已重置成功");
                    finish();
                } else {
                    Utils.showTostCenter(SetNewPasswordForPhone.this,msg.getMsg());
                }
            }

            @Override
            protected void onPreExecute() {
                dialog.show();
            }

        }.execute();

    }

}

/*
 * Collects an account name and password, asks the server what kind of name it is, then registers
 * the account and passes the credentials to the success screen. A click on the next button runs
 * userNameType, and registration goes on to execRegist only when that check returns result 1 with
 * the message "txz". execRegist then runs its local checks and makes a second background call to
 * register. Each network call shows its own LoadingDialog in onPreExecute and dismisses it in
 * onPostExecute on the UI thread.
 */
package com.velverio.iqdii.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.bean.ReqUserRegist;
import com.velverio.iqdii.trade.DisclaimerToTrade;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.umeng.a.b;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity implements OnClickListener {
    private Button mBtNext;// 注册下一步
    private Button mBtBack;// 返回

    private EditText mEtPwd;// 密码
    EditText mEtAccount;// 用户名

    private CheckBox mCbAgree;// 同意免责声明
    private TextView mTextViewMZSM;// 免责声明

    private void setListeners() {
        mBtNext.setOnClickListener(this);
        mBtBack.setOnClickListener(this);

        // 免责声明的点击事件
        TraderHelpUtil.currBrokerPrefix = "new_jyb_";
        mTextViewMZSM.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, DisclaimerToTrade.class);
                startActivity(intent);
            }
        });
    }

    private void setViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mTextViewMZSM = (TextView) findViewById(R.id.tv_mzsm);
        mBtBack = (Button) findViewById(R.id.bt_back);
    }

    private void initData() {

    }

    /**
     * 校验用户名格式
     */
    private void userNameType() {
        final LoadingDialog dialog = new LoadingDialog(this);
        new AsyncTask<Void, Void, Msg>() {

            @Override
            protected Msg doInBackground(Void... params) {
				// Runs on the AsyncTask background thread and sends the raw account text; the
				// returned message names the detected name type.
				Msg msg = MarketUserManager.testNameSpecification(new ReqParams(getParams_2()),
						mEtAccount.getText().toString());
                return msg;
            }

            @Override
            protected void onPostExecute(Msg msg) {
                dialog.dismiss();
                // With result 1, "txz" goes on to registration, while "mobile" and "email" are
                // refused with a toast. Any other message does nothing, and any other result shows
                // the detection-failed toast.
                if (msg.getResult() == 1) {
                    if (msg.getMsg().equals("txz")) {
                        execRegist();
                    } else if (msg.getMsg().equals("mobile")) {
                        Utils.showTostCenter(RegistActivity.this,"普通用户名类型不能为手机类型");
                    } else if (msg.getMsg().equals("email")) {
                        Utils.showTostCenter(RegistActivity.this,"普通用户名类型不能为邮箱类型");
                    }
                }else{
                    Utils.showTostCenter(RegistActivity.this,"用户名类型检测失败");
                }
            }

            @Override
            protected void onPreExecute() {
                dialog.show();
            }

        }.execute();
    }

    /**
     * 注册
     */
    final void execRegist() {
        // The account is kept untrimmed, and only the emptiness test trims it. The password is
        // trimmed, so " abcde " becomes "abcde", length 5, and is accepted.
        final String account = mEtAccount.getText().toString();
        final String pwd = mEtPwd.getText().toString().trim();
        // The agreement box is only checked here, after the server name check has already passed.
        if (!mCbAgree.isChecked()) {
            Utils.showTostCenter(RegistActivity.this,"请阅读并同意免责声明");
            return;
        }
        if (!account.trim().equals("") && !pwd.trim().equals("")) {
            // Length is measured after trimming, so 4 characters fail and so do 15, while 5 and 14
            // pass.
            if (pwd.length() < 5 || pwd.length() > 14) {
                Utils.showTostCenter(RegistActivity.this,"密码长度应在5~14字符之间");
                return;
            }

            char c = "&".toString().toCharArray()[0];
            // Reads the field text again and scans it for '&', returning at the first match
            // without sending any request.
            char[] cs = mEtAccount.getText().toString().toCharArray();
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == c) {
                    Utils.showTostCenter(RegistActivity.this,"不能输入&号");

                    return;
                }
            }

            final LoadingDialog dialog = new LoadingDialog(this);
            new AsyncTask<Void, Void, Msg>() {

                @Override
                protected Msg doInBackground(Void... params) {
					// Sends the untrimmed account, the trimmed password and the fixed type "txz".
					Msg msg = MarketUserManager.regist(new ReqUserRegist(account, pwd, "txz"),
							new ReqParams(getParams_2()));
                    return msg;
                }

                @Override
                protected void onPostExecute(Msg msg) {
                    dialog.dismiss();
                    if (msg.getResult() == 1) {
                        // Records in the shared preferences from BaseActivity that a registration
                        // has just completed.
                        mSharePreferenceUtil.setBoolean("afteRegistration", true);
                        // Runs only when the running package name matches, and passes a map whose
                        // values are empty strings.
                        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("点击次数","");
                            map.put("独立用户数","");
                            b.a(RegistActivity.this, "clickOthers_registerComplete", map);
                        }

                        // The extras keys "zhanghao" and "mima" must match the keys
                        // RegistSuccessActivity.onCreate reads.
                        Intent intent = new Intent(RegistActivity.this, RegistSuccessActivity.class);
                        Bundle data1 = new Bundle();
                        data1.putString("zhanghao", account);
                        data1.putString("mima", pwd);

                        intent.putExtras(data1);

                        startActivity(intent);
                        // Finishing removes this form, so going back from the success screen does
                        // not return to it.
                        finish();
                    } else if (msg.getResult() == -88) {
                        Toast.makeText(getApplicationContext(), msg.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Utils.showTostCenter(RegistActivity.this,msg.getMsg());
                    }
                }

                @Override
                protected void onPreExecute() {
                    dialog.show();
                }

            }.execute();
        } else {
            Utils.showTostCenter(RegistActivity.this,"用户名或密码非法");

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:// 下一步
                userNameType();
                break;
            case R.id.bt_back:
                finish();
                // The transition is overridden after finish so the closing screen uses this
                // animation pair.
                overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_regist_activity);
        // setViews must run before setListeners, because setListeners dereferences the button and
        // text fields and they would still be null.
        setViews();
        setListeners();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the call in onResume using the same "djzc" key, and is guarded by the same
        // package check.
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.b("djzc");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
            b.a("djzc");
        }
    }
}

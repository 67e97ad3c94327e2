/*
 * Finishes sign-up for a phone number verified on the previous screen. The number is shown
 * read-only and the user enters a password, then execRegist runs register, login, the seven-day
 * market trial and a market-type lookup in one background task. The results go into the static
 * MarketUserManager state and are saved. After a successful login the screen broadcasts the login
 * action, opens the bind-success page and closes itself. The disclaimer link opens the trading
 * disclaimer.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.login.bean.ReqUserRegist;
import com.velverio.iqdii.trade.DisclaimerToTrade;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

/**
 * 手机申请的注册: PhoneReqMarketActivity 验证过的手机号(phone_number)即账号, 用户设密码;
 * 注册后以该手机号登录, 开通7天行情, 再到手机绑定成功页.
 */
public class PhoneRegistActivity extends BaseActivity implements OnClickListener {
    private Button mBtNext;// 注册
    private Button mBtBack;// 返回

    private EditText mEtPwd;// 密码
    private EditText mEtAccount;// 手机号

    private TextView mTextViewMZSM;// 免责声明

    /**
     * Set once in onCreate from the "phone_number" extra; it serves both as the account name for
     * registering and as the login name.
     */
    private String phoneNumber;

    private void setViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mTextViewMZSM = (TextView) findViewById(R.id.tv_mzsm);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mEtAccount.setText(phoneNumber);
        // Disabled so the registered account is always the verified number, never an edited one.
        mEtAccount.setEnabled(false);
    }

    private void setListeners() {
        mBtNext.setOnClickListener(this);
        mBtBack.setOnClickListener(this);

        // 免责声明的点击事件
        TraderHelpUtil.currBrokerPrefix = "new_jyb_";
        // The broker prefix above is a static field, so it is set as soon as the listeners are
        // attached, before any tap, and it keeps that value for the rest of the process.
        mTextViewMZSM.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneRegistActivity.this, DisclaimerToTrade.class));
            }
        });
    }

    /**
     * 以手机号注册, 登录, 开通7天行情
     */
    final void execRegist() {
        final String pwd = mEtPwd.getText().toString().trim();
        // Length is counted after trimming and must be 5 to 14 inclusive: a 4-character password
        // is rejected here with nothing sent, while 14 characters pass.
        if (pwd.length() < 5 || pwd.length() > 14) {
            Utils.showTostCenter(this, "密码长度应在5~14字符之间");
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(this);
        new AsyncTask<Void, Void, String>() {
            // Set on the background thread only after login succeeds. onPostExecute uses it to
            // decide whether to leave the screen, so a failed trial still counts as success.
            boolean loged;

            @Override
            protected String doInBackground(Void... params) {
                Msg msg = MarketUserManager.regist(new ReqUserRegist(phoneNumber, pwd, "mobile"),
                        new ReqParams(getParams_2()));
                // A failed registration ends the task with the server's message, and no login is
                // attempted.
                if (msg.getResult() != 1) {
                    return msg.getMsg();
                }
                Msg<Res3Login> login = MarketUserManager.baseLogin(new ReqBaseLogin(phoneNumber, pwd),
                        new ReqParams(getParams_2()));
                if (login == null || login.getResult() != 1) {
                    return "登录失败";
                }
                // The shared login info is reset before the new session is written, and then the
                // passport flag from the login response is applied.
                MarketUserManager.loginInfo.init();
                MarketUserManager.loginInfo.setLoginInfo("loged", "mobile", login.getT(), phoneNumber, pwd);
                MarketUserManager.loginInfo.initEX(login.getT().getPassport().getHas_pass());
                loged = true;

                //开通7天行情
                Msg pkg = MarketUserManager.openSevenMarket(new ReqParams(getParams_2()));

                // Default before the lookup. It stays 1 when the price call fails or returns a pt
                // other than 0, 1 or 2. The server codes map with 2 and 1 swapped: pt "2" gives 1
                // and pt "1" gives 2.
                MarketUserManager.marketType = 1;
                Msg<GGT> ggt = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
                if (ggt.getResult() == 1) {
                    String pt = ggt.getT().getPt();
                    if (pt.equals("0")) {
                        MarketUserManager.marketType = 0;
                    } else if (pt.equals("2")) {
                        MarketUserManager.marketType = 1;
                    } else if (pt.equals("1")) {
                        MarketUserManager.marketType = 2;
                    }
                }
                // Saved after marketType is settled, so the stored info includes the looked-up
                // type.
                MarketUserManager.saveMarketUserInfo(PhoneRegistActivity.this);
                // The trial result only shapes the message; the login above stands either way.
                return pkg.getResult() == 1 ? pkg.getMsg() : "开通7天免费行情失败，" + pkg.getMsg();
            }

            @Override
            protected void onPostExecute(String message) {
                dialog.dismiss();
                Utils.showTostCenter(PhoneRegistActivity.this, message);
                // Only a completed login leaves the screen. A registration or login failure keeps
                // the screen open with the toast, so the user can retry.
                if (loged) {
                    Intent intent = new Intent();
                    intent.setAction("com.velverio.iqqdii.user.login");
                    sendBroadcast(intent);
                    startActivity(new Intent(PhoneRegistActivity.this, PhoneBindSuccessActivity.class));
                    finish();
                }
            }

            @Override
            protected void onPreExecute() {
                dialog.show();
            }

        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:// 注册
                execRegist();
                break;
            case R.id.bt_back:
                finish();
                overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_regist_activity);
        // Read before setViews, which copies phoneNumber into the account field.
        phoneNumber = getIntent().getExtras().getString("phone_number");
        setViews();
        setListeners();
    }
}

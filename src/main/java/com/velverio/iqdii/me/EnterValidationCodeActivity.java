/*
 * Lets the user confirm a new phone number by entering the code sent to it. The number arrives in
 * the launching intent's extras under phoneNumber and is shown with a +86 prefix. The submit
 * button sends the user id, the currently bound number from loginInfo, the new number and the
 * typed code through SubmitValidationAsyncTask. On a result of 1 the shared loginInfo is updated
 * to the new number and marked verified; otherwise the server message is shown. The screen stays
 * open either way.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqValidPhoneNumber;
import com.velverio.iqdii.util.LoadDialogUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

public class EnterValidationCodeActivity extends BaseActivity implements OnClickListener {
    private Button mButtonBack;
    Dialog mDialogExitConfirm;
    private EditText mEditTextInput;
    String phoneNumber;
    private TextView mTextViewNoCode;
    private TextView mTextViewNumber;
    private Button mButtonSubmit;
    private RelativeLayout mTopBarBg;

    private void doValidationSubmit() {
        String inputValicationCode = mEditTextInput.getText().toString();
        // The typed text is sent as it is, even when empty, and the background task makes the
        // request off the main thread.
        new SubmitValidationAsyncTask().execute(new ReqValidPhoneNumber(getUID(), loginInfo.ph, phoneNumber, inputValicationCode));
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                mDialogExitConfirm.dismiss();
                break;
            case 1:
                mDialogExitConfirm.dismiss();
                Utils.showTostCenter(EnterValidationCodeActivity.this, "退出失败!");
                break;
            }
        };
    };

    private void findViews() {
        mTopBarBg = (RelativeLayout) findViewById(R.id.rl_entercode_topbar_bg);
        mEditTextInput = (EditText) findViewById(R.id.et_validation_input);
        mTextViewNumber = (TextView) findViewById(R.id.tv_validation_phonenumber);
        mTextViewNoCode = (TextView) findViewById(R.id.tv_validation_no_code);
        mButtonBack = (Button) findViewById(R.id.bt_validation_back);
        mButtonSubmit = (Button) findViewById(R.id.bt_validation_submit);

    }

    private String getUID() {
        return loginInfo.uid;
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras holding a phoneNumber string. findViews
        // must run first because the number is written into mTextViewNumber.
        phoneNumber = extras.getString("phoneNumber");
        mTextViewNumber.setText("+86 " + phoneNumber);
    }

    private void setListners() {
        mButtonBack.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
        mTextViewNoCode.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_validation_back) {
            this.finish();
            this.overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_validation_submit) {// 提交验证码
            doValidationSubmit();
        } else if (id == R.id.tv_validation_no_code) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_entervalidationcode);
        findViews();
        init();
        setListners();
        setLongClickShareView(mTopBarBg);
    }

    class SubmitValidationAsyncTask extends AsyncTask<ReqValidPhoneNumber, Void, Msg> {

        @Override
        protected Msg doInBackground(ReqValidPhoneNumber... params) {
            // Runs on the worker thread and returns the data manager's Msg, which onPostExecute
            // then reads on the main thread.
            return mDataManager.validPhoneNumber(params[0], new ReqParams(getParams_2()));
        }

        @Override
        protected void onPostExecute(Msg result) {
            // Closes the loading dialog opened in onPreExecute before the result is read, so it
            // goes away on success and failure alike.
            LoadDialogUtil.dismiss();
            super.onPostExecute(result);
            if (1 == result.getResult()) {
                Utils.showTostCenter(EnterValidationCodeActivity.this, "绑定成功");
                // Updates the shared loginInfo so it carries the new number, with ph_verified set
                // to 1.
                loginInfo.ph = phoneNumber;
                loginInfo.ph_verified = 1;
            } else {
                Utils.showTostCenter(EnterValidationCodeActivity.this, "绑定失败:" + result.getMsg());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadDialogUtil.show(EnterValidationCodeActivity.this, "正在提交中...");
        }
    }

}

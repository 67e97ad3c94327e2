package com.velverio.iqdii.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;

/**
 * Password-change screen. The reset button checks the new password locally and then starts the
 * background task that submits the old and new passwords. The back button closes the screen with a
 * slide-out animation.
 */
public class ChangeThePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so the background task can read the old and new password texts directly.
     */
    TextView mTextViewJMM;
    TextView mTextViewXMM;
    private Button mButtonCZMM;
    private TextView mTextViewXMMQR;
    private Button mButtonBack;

    private void changePassword() {
        // A new dialog is made for each attempt; the task shows it before the request and
        // dismisses it when the result arrives.
        final LoadingDialog dialog = new LoadingDialog(this);

        new ChangeThePasswordActivity$1(this, dialog).execute(new Void[0]);
    }

    private void findViews() {
        mButtonBack = (Button) findViewById(R.id.bt_change_word_back);
        mTextViewJMM = (TextView) findViewById(R.id.et_jiumima);
        mTextViewXMM = (TextView) findViewById(R.id.et_xinmima);
        mTextViewXMMQR = (TextView) findViewById(R.id.et_xinmimaqueren);
        mButtonCZMM = (Button) findViewById(R.id.bt_chongzhimima);
    }

    private void setListeners() {
        mButtonBack.setOnClickListener(this);
        mButtonCZMM.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_change_word_back) {
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_chongzhimima) {
            // Length is counted on the raw text, spaces included, so a 4-character entry is
            // rejected and 5 to 14 characters pass.
            if (mTextViewXMM.getText().toString().length() < 5 || mTextViewXMM.getText().toString().length() > 14) {
                Utils.showTostCenter(this, "密码长度应在5~14字符之间");
                return;
            }
            // Compares trimmed strings, so extra spaces at either end of either field do not cause
            // a mismatch. The old password field is not checked before submitting.
            if (mTextViewXMM.getText().toString().trim().equals(mTextViewXMMQR.getText().toString().trim())) {
                changePassword();
            } else {
                Utils.showTostCenter(this, "新密码不一致");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_change_the_password);
        findViews();
        setListeners();
    }


}

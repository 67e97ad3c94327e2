/*
 * Screen with user name and password fields. Back closes it with a slide-out animation; next opens
 * PhoneBundleSuccessfulActivity without reading either field.
 */
package com.velverio.iqdii.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

public class CreateUserNameAndPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button mButtonBack;
    private Button mButtonNext;

    private EditText mEditTextUserName;

    private EditText mEditTextPassword;

    private void findViews() {
        mButtonBack = (Button) findViewById(R.id.bt_create_password_back);
        mButtonNext = (Button) findViewById(R.id.bt_createpassword_next);
        mEditTextUserName = (EditText) findViewById(R.id.et_szyhm);
        mEditTextPassword = (EditText) findViewById(R.id.et_szmm);
    }

    private void setListener() {
        mButtonBack.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_create_password_back) {
            // finish comes before overridePendingTransition so the slide-out animation applies to
            // this closing transition.
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_createpassword_next) {
            // This activity is not finished here, so it stays on the back stack under the next
            // screen.
            Intent intent = new Intent();
            intent.setClass(this, PhoneBundleSuccessfulActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_create_username_password);
        findViews();
        setListener();
    }


}

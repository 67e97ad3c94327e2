/*
 * Shows the ly_me_head2 layout and has no further logic.
 */
package com.velverio.iqdii.me;

import android.os.Bundle;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

public class FSActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_head2);
    }
}

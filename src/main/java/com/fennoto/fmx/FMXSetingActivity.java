/*
 * Shows the trade settings list, with its single password-change row, and a back button. Tapping a
 * row opens FMXPwdActivity; back finishes this screen.
 */
package com.fennoto.fmx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velverio.iqdii.trade.TradeBaseActivity;

/**
 * FMX's trade settings: one row, the password change; back returns to the trade screen.
 */
public class FMXSetingActivity extends TradeBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_fmx_trade_setting);
		ListView list = (ListView) findViewById(R.id.lv_password);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.change_login_pwd) }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The position is not checked, since the list holds only one entry.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(FMXSetingActivity.this, FMXPwdActivity.class));
			}
		});
		// The activity itself is the listener, so the back click arrives in onClick.
		findViewById(R.id.btn_back_holding).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base activity handles the click first; this class adds only the back button.
		super.onClick(v);
		if (v.getId() == R.id.btn_back_holding) {
			finish();
		}
	}
}

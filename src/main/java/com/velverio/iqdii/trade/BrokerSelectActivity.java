/*
 * Lets the user pick a broker from resource arrays and saves the choice. The list shows names with
 * icons found from broker keys; a tap stores the index, sets the key and prefix in TraderHelpUtil
 * and files, then a background thread reloads server info and mHandler saves the first server's
 * name and address before closing. The stored broker_index preselects the row on create and
 * refresh.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.util.FileReadAndWrite;

public class BrokerSelectActivity extends TradeBaseActivity {
	private ListView lv_broker;
	private Button submit, back_login, broker_update;
	IconAdapter brokerAdapter;
	Intent intent;
	CharSequence[] brokerKeys = null;
	String index = "";

	private void findView() {
		back_login = (Button) findViewById(R.id.btn_back_login);
		submit = (Button) findViewById(R.id.btn_submit);
		broker_update = (Button) findViewById(R.id.trade_broker_update);
		lv_broker = (ListView) findViewById(R.id.lv_broker);
		back_login.setOnClickListener(this);
		submit.setOnClickListener(this);
		broker_update.setOnClickListener(this);
	}

	/**
	 * An empty key falls back to TSCI; otherwise the prefix is the lower-cased key plus an
	 * underscore, e.g. ABC gives abc_. Both go into shared statics and files, and the prefix is
	 * returned.
	 */
	final String getClassName(String cn) {
		if (cn.equals("")) {
			TraderHelpUtil.currBrokerKey = "TSCI";
			TraderHelpUtil.currBrokerPrefix = "tsci_";
		} else {
			TraderHelpUtil.currBrokerKey = cn;
			TraderHelpUtil.currBrokerPrefix = cn.toLowerCase() + "_";
		}
		FileReadAndWrite.writeFiles(this, TraderHelpUtil.currBrokerKey, TraderHelpUtil.REAL_BROKER_KEY);
		FileReadAndWrite.writeFiles(this, TraderHelpUtil.currBrokerPrefix, TraderHelpUtil.REAL_BROKER_PREFIX);
		return TraderHelpUtil.currBrokerPrefix;
	}

	/**
	 * Needs brokerKeys loaded with at least count entries; each key, blank mapped to TSCI, is
	 * lower-cased and used as a drawable name.
	 */
	private int[] getIcon(int count) {
		int[] itemIcon = new int[count];
		for (int i = 0; i < count; i++) {
			String icon_name = brokerKeys[i] + "";
			if (icon_name.trim().equals("")) {
				icon_name = "TSCI";
			}
			icon_name = icon_name.toLowerCase();
			itemIcon[i] = TraderHelpUtil.getResourcesID(res, icon_name, "drawable");
		}
		return itemIcon;
	}

	private void initBrokerList() {
		int broker_list_ID = TraderHelpUtil.getResourcesID(res, "brokers", "array");
		brokerKeys = res.getTextArray(broker_list_ID);
		int name_list_ID = TraderHelpUtil.getResourcesID(res, "names", "array");
		CharSequence[] brokerNames = res.getTextArray(name_list_ID);
		// Icons are looked up by the length of the names array, so the brokers array must be at
		// least as long.
		brokerAdapter = new IconAdapter(BrokerSelectActivity.this, IconAdapter.getIconList(brokerNames, getIcon(brokerNames.length)));
		brokerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		index = FileReadAndWrite.readFiles(this, "broker_index");
		// An empty stored index means row 0; the same parsed index also picks the key below.
		brokerAdapter.setSelectedIndex(Integer.parseInt(index.equals("") ? "0" : index));
		getClassName(brokerKeys[Integer.parseInt(index.equals("") ? "0" : index)].toString());

	}

	private void setDataBroker() {
		lv_broker.setAdapter(brokerAdapter);
		lv_broker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The position is written and read back, so the key applied is the stored one,
				// while the highlighted row uses arg2 directly.
				FileReadAndWrite.writeFiles(BrokerSelectActivity.this, String.valueOf(arg2), "broker_index");
				index = FileReadAndWrite.readFiles(BrokerSelectActivity.this, "broker_index");
				getClassName(brokerKeys[Integer.parseInt(index.equals("") ? "0" : index)].toString());

				brokerAdapter.setSelectedIndex(arg2);
				brokerAdapter.notifyDataSetInvalidated();

				writeServerNameToFile();// 根据经纪商获取对应经纪商的server

			}
		});
	}

	final void writeServerNameToFile() {
		showLoadingDialog();
		new Thread(new Runnable() {
			public void run() {
				// Clearing the shared list first means the handler's get(0) sees only servers
				// loaded by this run.
				TraderHelpUtil.tradeServerList.clear();
				/**
				 * 获取服务器信息
				 */
				TraderHelpUtil.getServerInfo(res,BrokerSelectActivity.this);
				// mHandler was created with the activity, so message 0 is handled on the main
				// thread, where the file writes and finish run.
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}


	protected void onResume() {
		super.onResume();
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		super.onClick(v);
		intent = new Intent();
		int id = v.getId();
		if (id == R.id.btn_back_login) {// 返回
			finish();

		} else if (id == R.id.btn_submit) {
			// Reloads servers for the broker already selected without changing the selection.
			writeServerNameToFile();
		} else if (id == R.id.trade_broker_update) {
			// Refresh rereads the arrays and stored index and rebuilds the adapter, all on this
			// thread between showing and dismissing the dialog.
			showLoadingDialog();
			initBrokerList();
			setDataBroker();
			brokerAdapter.notifyDataSetInvalidated();
			dismissLoadingDialog();
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				try {
					// get(0) throws if no server was found; the catch keeps the screen open and
					// dismisses the loading dialog.
					FileReadAndWrite.writeFiles(BrokerSelectActivity.this, TraderHelpUtil.tradeServerList.get(0).serverName, "server_name");// 写入server
					// Stored as ip followed by a colon and port, e.g. host h and port 80 give
					// h:80.
					String ipPort = TraderHelpUtil.tradeServerList.get(0).serverIp + ":" + TraderHelpUtil.tradeServerList.get(0).serverPort;
					FileReadAndWrite.writeFiles(BrokerSelectActivity.this, ipPort, TraderHelpUtil.IP_PORT);
					dismissLoadingDialog();
					finish();

				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			}
		}
	};

	/**
	 * findView must run before setDataBroker so lv_broker exists, and initBrokerList before it so
	 * the adapter exists.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_broker);
		findView();
		initBrokerList();
		setDataBroker();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		// Every key returns true and is consumed, so back only shows the toast and the screen
		// stays open until a server is saved or the back button is pressed.
		case KeyEvent.KEYCODE_BACK:
			Toast.makeText(BrokerSelectActivity.this, "阁下还未选择券商！", Toast.LENGTH_SHORT).show();
			break;
		}

		return true;
	}

}

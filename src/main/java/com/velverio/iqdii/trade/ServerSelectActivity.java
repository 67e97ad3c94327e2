/*
 * Lets the user pick a trade server from the shared TraderHelpUtil.tradeServerList and saves the
 * choice to files. Each onResume reads the saved host:port and a stored index. It then clears the
 * list and starts a worker that fetches server info and posts to mHandler, which rebuilds the
 * adapter and hides the loading dialog. Tapping a row saves its name and host:port and closes the
 * screen. The back-login button writes back the host:port read at resume and closes.
 */
package com.velverio.iqdii.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.util.FileReadAndWrite;

/**
 * 交易服务器选择界面
 */
public class ServerSelectActivity extends TradeBaseActivity {
	
	private ListView lv_server;
	private ArrayAdapter<ServerInfo> serverAdapter;
	
	/**
	 * Saved host:port as read in onResume, written back unchanged when btn_back_login is pressed.
	 */
	private String  first_ip_port;
	
	private Button back_login, submit, server_update;
	
	/**
	 * Position of the current server: loaded from broker_index in onResume, reset to 0 by the
	 * fetch thread, and clamped in initServerList.
	 */
	int index = 0;
			
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_trade_server);

		back_login = (Button) findViewById(R.id.btn_back_login);
		server_update = (Button) findViewById(R.id.trade_server_update);
		submit = (Button) findViewById(R.id.btn_submit);
		
		lv_server = (ListView) findViewById(R.id.lv_server);
		
		lv_server.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileReadAndWrite.writeFiles(ServerSelectActivity.this, TraderHelpUtil.tradeServerList.get(position).serverName, "server_name");
				
				// Built as serverIp + ":" + serverPort, the same host:port form that onResume
				// reads back into first_ip_port.
				String cur_ip_port = TraderHelpUtil.tradeServerList.get(position).serverIp + ":" +TraderHelpUtil.tradeServerList.get(position).serverPort;

				FileReadAndWrite.writeFiles(ServerSelectActivity.this, cur_ip_port, TraderHelpUtil.IP_PORT);
				
				// 只遍历当前可见的行
				for(int i = 0;i < parent.getChildCount();i++){
					
					// Only visible rows are recolored: the tapped one turns bg_blue and every
					// other visible child white, while rows off screen keep their color.
					if(parent.getChildAt(i) == view){
						view.setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "bg_blue", "color")));
						
					}else{
					
						parent.getChildAt(i).setBackgroundColor(res.getColor(TraderHelpUtil.getResourcesID(res, "white", "color")));
					}
				}
				finish();
			}
		});
		
		back_login.setOnClickListener(this);
		submit.setOnClickListener(this);
		server_update.setOnClickListener(this);
	}
	
	/** 公用的点击事件处理
	 * @param view
	 */
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		Intent intent = new Intent();
		int id = view.getId();
		if(id == R.id.btn_back_login){
			FileReadAndWrite.writeFiles(this, first_ip_port, TraderHelpUtil.IP_PORT);
			finish();
		}else if(id == R.id.btn_submit){
			
			finish();
		}else if(id == R.id.trade_server_update){
			
			showLoadingDialog();
			updateServerList();
		}		
	}

	final void initServerList()
	{			
		// index is clamped to the last entry, for example 5 with 3 servers becomes 2; an empty
		// list gives 0, and the get below is then skipped.
		index = Math.max(0, index>(TraderHelpUtil.tradeServerList.size()-1)?TraderHelpUtil.tradeServerList.size()-1:index);
		// ArrayAdapter fills the server_item TextView of each row from ServerInfo.toString().
		serverAdapter = new ArrayAdapter<ServerInfo>(this, R.layout.ly_trade_server_item, R.id.server_item, TraderHelpUtil.tradeServerList);	
		serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		String curIpPort = TraderHelpUtil.tradeServerList.isEmpty() ? "" : TraderHelpUtil.tradeServerList.get(index).serverIp + ":" +TraderHelpUtil.tradeServerList.get(index).serverPort;
		
		
		lv_server.setAdapter(serverAdapter);
	}
	
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 0:
				initServerList();
				dismissLoadingDialog();
			break;
			default:
				break;
			}
		}

	};
	
	private void runGetDataThread()
	{
		new Thread(new Runnable(){
			@Override
			public void run()
			{
				TraderHelpUtil.getServerInfo(res,ServerSelectActivity.this);
				// index is set to 0 after the fetch, before the main thread runs initServerList.
				index = 0;
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	private void updateServerList()
	{
		// The adapter is detached before the shared list is cleared, so the ListView does not draw
		// from the list while it is emptied and refilled.
		lv_server.setAdapter(null);
		TraderHelpUtil.tradeServerList.clear();
		runGetDataThread();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Toast.makeText(this, "阁下还未选择券服务器！", Toast.LENGTH_SHORT).show();
			break;
		}
		// Returns true for every key, so no key reaches default handling. Back only shows a toast,
		// and the screen closes only through its buttons or a row tap.
		return true;
	}
	
	@Override
	protected void onResume()
	{		
		super.onResume();
		first_ip_port = FileReadAndWrite.readFiles(this, TraderHelpUtil.IP_PORT);	
		String buffer = FileReadAndWrite.readFiles(this,"broker_index");
		// An empty broker_index keeps the current index; otherwise its text is parsed as an int.
		if(!buffer.equals("")){
			index = Integer.parseInt(buffer);
		}
		showLoadingDialog();
		updateServerList();
	}
}

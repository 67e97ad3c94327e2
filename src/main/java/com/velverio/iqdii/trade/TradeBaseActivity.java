/*
 * Base screen for trade activities: on creation it registers itself in the application's trade
 * activity list, starts SysService and installs itself as its own trade network listener. Network
 * events arrive through receiveTradeNetMessage as integer codes. They are posted to
 * tradeNetHandler and dispatched on the main thread to the registered listener, whose connection
 * callbacks here do nothing unless a subclass overrides them. Dialog requests from any thread
 * likewise go through uiHandler. The static currentActivity, updated in onResume, is shared by all
 * subclasses and decides which screen may show the busy dialog and where toasts and relogin
 * navigation start.
 */
package com.velverio.iqdii.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.trade.fzjk.TradeLoginActivityOld;
import com.velverio.iqdii.trade.service.SysService;
import com.velverio.iqdii.trade.service.TradeNetInfoListener;
import com.velverio.iqdii.trade.service.TradeNetInfoReceiver;
import com.velverio.iqdii.util.AlertHandler;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.util.IQDIILog;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 自建交易基类
 */
public class TradeBaseActivity extends BaseActivity implements View.OnClickListener, TradeNetInfoListener, TradeNetInfoReceiver {
	
	/**
	 * Receiver of dispatched network events; set to this in onCreate and cleared in onDestroy, so
	 * tradeNetHandler drops events that arrive after destruction.
	 */
	TradeNetInfoListener tradeNetInfoListener;
	Toast toast = null;
	/**
	 * Time of the last back press that showed the exit hint on the login screen; a second press
	 * within 2000 ms passes on to default back handling.
	 */
	private long exitTime = 0;
	/**
	 * Message codes for uiHandler; each public show method posts one of them.
	 */
	private final static int MSG_NET_ERROR_NEED_RELOGIN = 1;
	private final static int MSG_NET_BUSY = 2;
	private final static int MSG_NO_AVAILABLE_NETWORK = 3;
	private AlertDialog netBusyDialog;  //交易服务器繁忙的错误提示
	public ProgressDialog progressDialog;	
	public ProgressDialog AccountDialog;
	
	/**
	 * Static lock shared by every instance, so autoConnect worker loops run one after another,
	 * never in parallel.
	 */
	static final Object autoConnectLock = new Object();
	/**
	 * Last activity of this class to reach onResume; being static, it is shared by all instances
	 * and outlives them.
	 */
	static Activity currentActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseApplaction.addTradeActivity(this);
		IQDIILog.i("TradeBaseActivity", "currentActivity="+getClass());
		ErrDialog.initErrorMap(1);
		progressDialog = new ProgressDialog(TradeBaseActivity.this);
		// When a trade session already exists, the selected server index goes back to the first
		// list entry.
		if(TraderHelpUtil.tradeLoginState != 0){ //已经登录
			TraderHelpUtil.AccountFlag = 0;
		}
		AlertHandler.getInstance(this);
		startService(new Intent(this,SysService.class));
		
		// The activity listens to its own network events by default; subclasses may register a
		// different listener.
		registerTradeNetInfoListener(this);
	}
	
	Handler tradehandler = new Handler(){

		@Override            
		public void handleMessage(android.os.Message msg) {			
			switch (msg.what) {			
			case 0:
				if (TraderHelpUtil.ThridServerList!=null && TraderHelpUtil.ThridServerList.size() != 0){
						TraderHelpUtil.TSCI_IP = TraderHelpUtil.ThridServerList.get(TraderHelpUtil.AccountFlag).serverIp + ":" + TraderHelpUtil.ThridServerList.get(TraderHelpUtil.AccountFlag).serverPort;
						mQueryDataMgr = new QueryDataMgr();
				}
				break;
			}
		}
	};			
	
	/**
	 * Used when no server list is cached: fetches server info on a worker thread, then signals
	 * tradehandler. If fetching throws, the exception is printed and tradehandler is not
	 * signalled.
	 */
	Runnable sendable = new Runnable() {
		@Override
		public void run() { 
			try {
				TraderHelpUtil.getServerInfo(res,TradeBaseActivity.this);   //无回传的接口
				tradehandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Does nothing unless logged in (tradeLoginState non-zero). On page index 0 it uses the cached
	 * server list or, if empty, loads it in the background and finishes in tradehandler, so
	 * mQueryDataMgr may still hold its old value when this returns. Any other page uses the
	 * context-based constructor.
	 */
	public void initQueryDataManager(Context ctx) {
		if(TraderHelpUtil.tradeLoginState != 0){
			if (TraderHelpUtil.view_page_index == 0) {
				if (TraderHelpUtil.ThridServerList!=null && TraderHelpUtil.ThridServerList.size() != 0){
					TraderHelpUtil.TSCI_IP = TraderHelpUtil.ThridServerList.get(TraderHelpUtil.AccountFlag).serverIp + ":" + TraderHelpUtil.ThridServerList.get(TraderHelpUtil.AccountFlag).serverPort;
					mQueryDataMgr = new QueryDataMgr();
				} else {
					new Thread(sendable).start();
				}	
			} else{
				IQDIILog.e("重构真实交易服务器", "中");
				mQueryDataMgr = new QueryDataMgr(ctx);
			}
		}
	}
	
	/**
	 * 在后台线程中计数重连次数，每次之间等待sleepTime毫秒
	 * @param sleepTime
	 */
	public void autoConnect(final long sleepTime, final int maxConnectNum){
		// A worker starts only when fewer than 3 failures are counted, no dialog is showing, the
		// network is up and no session exists; the loop re-checks these conditions on each pass.
		if(TraderHelpUtil.autoConnectFaildTimes<3 && !TraderHelpUtil.isDialogShow && TraderHelpUtil.checkNetWorkStatus(this) && TraderHelpUtil.tradeLoginState==0){
			new Thread(){
				public void run() {
					synchronized (autoConnectLock) {
						int i = 0;
						while(TraderHelpUtil.autoConnectFaildTimes<3 && !TraderHelpUtil.isDialogShow && TraderHelpUtil.tradeLoginState==0 && i<maxConnectNum){
							if(!TraderHelpUtil.checkNetWorkStatus(TradeBaseActivity.this))
								break;
							final Random rd = new Random();
							i++;
							
							// Each pass adds one to the shared counter, so the loop stops at 3
							// counts across all calls or after maxConnectNum passes, whichever is
							// first. Starting from 1 with maxConnectNum 5, it stops after 2
							// passes.
							TraderHelpUtil.autoConnectFaildTimes++;
							
							// 最后一次尝试之后不再等待
							if(i < maxConnectNum){
								try {
									TimeUnit.MILLISECONDS.sleep(sleepTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				};
			}.start();
		}
	}
	
	/**
	 * Only the resumed activity may show the dialog, so a background screen never pops it; any
	 * earlier busy dialog is dismissed first, so at most one is tracked.
	 */
	final void showNetBusyDialog(Context context, boolean showRefresh){
		if(getCurrentActivity() == context){
			cancelNetBusyDialog();
			if(showRefresh){
				// Refresh variant: both buttons only dismiss the dialog.
				netBusyDialog = new AlertDialog.Builder(context)
				.setTitle(TraderHelpUtil.getResourcesID(res, "net_busy_refresh", "string"))
				.setPositiveButton(TraderHelpUtil.getResourcesID(res, "submit", "string"),new DialogInterface.OnClickListener() {
						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelNetBusyDialog();
					}
				})
				.setNegativeButton(TraderHelpUtil.getResourcesID(res, "cancle", "string"),new DialogInterface.OnClickListener() {
								
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelNetBusyDialog();
					}
				}).create();
			} else {
				netBusyDialog = new AlertDialog.Builder(context)
				.setTitle(TraderHelpUtil.getResourcesID(context.getResources(), "net_busy_confirm", "string"))
				.setPositiveButton(TraderHelpUtil.getResourcesID(context.getResources(), "submit", "string"), new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelNetBusyDialog();
					}
				}).create();
			}
			// Back closes the dialog and is consumed; other keys fall through.
			netBusyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean consumed = false;
					switch(keyCode){
					case KeyEvent.KEYCODE_BACK:
						cancelNetBusyDialog();
						consumed = true;
						break;
					}
					return consumed;
				}
			});
			netBusyDialog.show();
		}
	}
	
	/**
	 * Bound to the thread that created the activity, so the show methods below may be called from
	 * worker threads.
	 */
	private Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception while showing a dialog is printed and ignored.
			try {
				switch (msg.what) {
				case MSG_NET_ERROR_NEED_RELOGIN://net_error_need_relogin
					TraderHelpUtil.showNetErrDialog(TradeBaseActivity.this);
					break;
				case MSG_NET_BUSY:
					// obj holds the boxed flag set by showNetBusyDialog(boolean).
					boolean dialogType = (Boolean) msg.obj;
					showNetBusyDialog(TradeBaseActivity.this, dialogType);
					break;
				case MSG_NO_AVAILABLE_NETWORK:
					TraderHelpUtil.showNetSettingDialog(TradeBaseActivity.this);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};	
	
	public void showNetErrorDialog() {
		uiHandler.sendEmptyMessage(MSG_NET_ERROR_NEED_RELOGIN);
	}
	
	/**
	 * 显示服务器繁忙对话框<br>
	 * @param showRefresh true为带取消按钮的刷新对话框，false为确认对话框
	 */
	public void showNetBusyDialog(boolean showRefresh){
		Message msg = new Message();
		msg.what = MSG_NET_BUSY;
		msg.obj = showRefresh;
		uiHandler.sendMessage(msg);
	}
	
	public void showNetSettingDialog(){
		uiHandler.sendEmptyMessage(MSG_NO_AVAILABLE_NETWORK);
	}
	
	protected void cancelNetBusyDialog(){
		if (netBusyDialog != null) {
			netBusyDialog.dismiss();
			netBusyDialog = null;
		}
	}

	/**
	 * Reuses the dialog created in onCreate; it is rebuilt only if the public field was set to
	 * null.
	 */
	public void showLoadingDialog(){
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(TradeBaseActivity.this);
		}
		progressDialog.setProgressStyle(3);
		progressDialog.setMessage("正在加载数据....");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The dialog is not cancelable, but back still dismisses it; returning false lets the key
		// continue to normal handling.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {            	
        	@Override
        	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        		if (keyCode== KeyEvent.KEYCODE_BACK) {
					progressDialog.dismiss();
				}
        		return false;
        	}
        });
	}

	public void dismissLoadingDialog(){
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 获取当前券商的ico图片资源
	 */
	public int getCurrentIco(){
		int result = 0;
		try {
			result = TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerKey.toLowerCase(), "drawable");
		} catch (Exception e) {
			result = TraderHelpUtil.getResourcesID(res, "comm_setting_icon"+7, "drawable");//取第7个ico图标
		}
		return result;
	}
	
	public void showCustomToast(String message){
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.ly_base_toast_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.tvForToast);
		text.setText(message);
		text.setTextSize(25);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(R.color.text_black);
		
		toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Compares volumn with compareVolumn under the user's market style: style 0 maps higher to
	 * green and lower to red, style 1 the reverse, and equal values give black. Any other style
	 * returns black. With style 1, 10.5 against 10.0 gives bg_red.
	 */
	public int getCurrentStyle(float volumn,float compareVolumn) {
		int result = res.getColor(R.color.black);
		switch (mSharePreferenceUtil.getCurrentMarketStyle()) {
		case 0:  //默认绿涨红跌
			if(volumn > compareVolumn){
				result = res.getColor(R.color.bg_green);
			}
			else if(volumn < compareVolumn){
				result =  res.getColor(R.color.bg_red);
			}
			else{
				result =  res.getColor(R.color.black);
			}
			break;
		case 1://红涨绿跌
			if(volumn > compareVolumn){
				result = res.getColor(R.color.bg_red);
			}
			else if(volumn < compareVolumn){
				result =  res.getColor(R.color.bg_green);
			}
			else{
				result =  res.getColor(R.color.black);
			}
			break;
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as current so busy dialogs and toasts target it.
		setCurrentActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		// A visible loading dialog is dismissed before the window goes away; any failure here is
		// ignored.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
		// Clearing the listener makes tradeNetHandler ignore later messages for this instance.
		removeTradeNetInfoListener();
	}
	
	public void setmLoginRes(LoginRes mLoginRes) {
		mBaseApplaction.setmLoginRes(mLoginRes);
	}

	public LoginRes getmLoginRes() {
		return mBaseApplaction.getmLoginRes();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Back first closes the account dialog. Outside the login screen it brings HoldingActivity
	 * forward, reusing an existing instance, then lets default handling run. On the login screen
	 * the first press shows a hint and is consumed; another press within 2000 ms falls through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismissChangeAccountDialog();
			if (!(this instanceof TradeLoginActivity)) {
				Intent intent = new Intent(this, HoldingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& System.currentTimeMillis() - exitTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					exitTime = System.currentTimeMillis();
					return true;
				}	
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
  /**
   * Each call builds a new non-cancelable dialog and replaces the AccountDialog reference.
   */
  public void showChangeAccountDialog(final String string){
    	
    	AccountDialog = new ProgressDialog(TradeBaseActivity.this);
    	AccountDialog.setProgressStyle(3);
    	AccountDialog.setMessage(string);
    	AccountDialog.setCancelable(false);
    	AccountDialog.show();
        AccountDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {            	
        	@Override
        	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        		// Back closes it only when BaseApplaction.curentPKGName equals the package literal
        		// and the current screen is TradeLoginActivityOld; otherwise the dialog stays up.
        		if (keyCode== KeyEvent.KEYCODE_BACK && "com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
        			if (TradeBaseActivity.getCurrentActivity() instanceof TradeLoginActivityOld) {
						dismissChangeAccountDialog();
					}
				}
        		return false;
        	}
        });
    }
  
  public void dismissChangeAccountDialog() {
		if (AccountDialog!=null) {
			AccountDialog.dismiss();
		}
	}
  public static Activity getCurrentActivity(){
		return currentActivity;
  }
  
  private static Activity setCurrentActivity(Activity currentActivity){
		return TradeBaseActivity.currentActivity = currentActivity;
  }

	/**
	 * Connection callbacks are empty hooks; tradeNetHandler calls them on whichever listener is
	 * registered.
	 */
	@Override
	public void onTradeConnecting() {
		
	}

	@Override
	public void onTradeConnected() {
		
	}

	@Override
	public void onTradeInterrupted() {
		
	}

	@Override
	public void onTradeConnectTimeout() {
		
	}

	@Override
	public void onTradeDisconnecting() {
		
	}

	@Override
	public void onTradeDisconnected() {
		
	}

	@Override
	public void onTradeConnectFailed() {
		
	}
	
	/**
	 * Maps codes to listener calls: -2 resumed, -1 disabled, 0 network settings dialog on the
	 * current screen, 1 connecting, 2 connected, 3 failed, 4 interrupted, 5 timeout. Other codes
	 * are ignored, and so is every code, including 0, while no listener is registered.
	 */
	private Handler tradeNetHandler =  new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			if(tradeNetInfoListener!=null){
				switch (msg.what) {
				case -2:
					tradeNetInfoListener.onNetworkResumed();
					break;
				case -1:
					tradeNetInfoListener.onNetworkDisabled();
					break;
				case 0:
					TraderHelpUtil.showNetSettingDialog(TradeBaseActivity.getCurrentActivity());
					break;
				case 1:
					tradeNetInfoListener.onTradeConnecting();
					break;
				case 2:
					tradeNetInfoListener.onTradeConnected();
					break;
				case 3:
					tradeNetInfoListener.onTradeConnectFailed();
					break;
				case 4:
					tradeNetInfoListener.onTradeInterrupted();
					break;
				case 5:
					tradeNetInfoListener.onTradeConnectTimeout();
					break;
				default:
					break;
				}
			}
		};
	};
	
	public void registerTradeNetInfoListener(TradeNetInfoListener tradeNetInfoListener){
		this.tradeNetInfoListener = tradeNetInfoListener;
	}
	
	public void removeTradeNetInfoListener(){
		this.tradeNetInfoListener = null;
	}

	/**
	 * Network codes may arrive on any thread; posting them to tradeNetHandler moves dispatch onto
	 * the main thread.
	 */
	@Override
	public void receiveTradeNetMessage(int what) {
		tradeNetHandler.sendEmptyMessage(what);
	}

	@Override
	public void onNetworkResumed() {
		// Only when no session exists and isLogout is set does a worker call logout. A result of
		// "1" sets the state to -1 and keeps isLogout; either way mHandler then leaves trading.
		if(TraderHelpUtil.tradeLoginState == 0 && TraderHelpUtil.isLogout){
			new Thread(
					new Runnable() {

						@Override
						public void run() {

							if ("1".equals(mQueryDataMgr.logout()
									.getResult())) {
								TraderHelpUtil.tradeLoginState = -1;
								TraderHelpUtil.isLogout = true;
							}
							mHandler.sendEmptyMessage(0);
						
						}
					}).start();
		}
	}

	@Override
	public void onNetworkDisabled() {
		TraderHelpUtil.showNetSettingDialog(TradeBaseActivity.getCurrentActivity());
	}
	
	/**
	 * Shows the reconnect error toast on the current screen, opens MainTabActivity and asks the
	 * application to exit trade mode.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
					Toast _Toast = Toast.makeText(TradeBaseActivity.getCurrentActivity(),
							R.string.netconn_agin_error, Toast.LENGTH_SHORT);
					_Toast.setGravity(Gravity.CENTER, 0, 0);
					_Toast.show();

					Intent intent = new Intent(TradeBaseActivity.getCurrentActivity(), MainTabActivity.class);
					startActivity(intent);
					
					mBaseApplaction.exitTrade();
					
					break;
			default:
			break;
			}
		}

	};
	
}

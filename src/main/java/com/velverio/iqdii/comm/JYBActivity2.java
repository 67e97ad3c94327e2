/*
 * Startup screen that registers the WeChat API, builds a Weibo single-sign-on handler from the
 * Weibo app id and a scope list, and starts the timer that checks whether trading is possible. It
 * then starts background threads that load and refresh the server addresses and request market
 * status. After 10 seconds it opens the WeChat login page. Server addresses live in static
 * Constants fields and are mirrored to SharePreferenceUtil, so the values loaded at startup can be
 * replaced at any moment by the refresh thread.
 */
package com.velverio.iqdii.comm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velverio.iqdii.R;
import com.velverio.iqdii.config.IpConfig;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResGetServerCofig;
import com.velverio.iqdii.trade.service.TradeNetInfoBroadcast;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class JYBActivity2 extends BaseActivity
{
	/**
	 * 结果码
	 */
	public static final int login_request_code = 0x65;// 101

	/**
	 * Created in initData and posted with a 10-second delay; onDestroy removes it.
	 */
	private Runnable mIntentTask;  // 10s 未开启微信，执行的操作
	private Handler mHandler = new Handler();
	

	private SsoHandler mSsoHandler;  //微博

	private IWXAPI api;   //微信

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_comm_jyb_activity);
		
		initData();
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the pending jump, so leaving this screen within 10 seconds keeps WXEntryActivity
		// from being started by a screen that no longer exists.
		mHandler.removeCallbacks(mIntentTask);
		super.onDestroy();
	}



	/**
	 * 初始化跳转逻辑，以及微信的api接口
	 */
	private void initData()
	{
		api  = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.weixin_appid), false);
		// The same resource app id is used both to create the API object and to register the app.
		api.registerApp(getResources().getString(R.string.weixin_appid));
		
		// 创建授权认证信息
		AuthInfo authInfo = new AuthInfo(this, getResources().getString(R.string.weibo_appid), "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(this, authInfo);

		TradeNetInfoBroadcast.getInstance().startCheckTimer(); // 开启定时查询是否可以交易
		// initServerConfig and initConfig each start their own threads and return at once, so the
		// market status request is not ordered against the server address refresh.
		initServerConfig();    //服务器切换功能
		initConfig();  //市场信息获取
		mIntentTask = new Runnable()
		{
			
			@Override
			public void run()
			{
				// 跳转到微信登陆页
				Intent intent = new Intent(JYBActivity2.this, WXEntryActivity.class);
				// WXEntryActivity receives "goto" = 0.
				intent.putExtra("goto", 0);
				startActivity(intent);
			}
		};
		
		// 10s 未开启微信执行操作
		mHandler.postDelayed(mIntentTask, 10000);

	}
	
	
	
/**
 * 服务器切换功能的完整逻辑
 */
	private void initServerConfig()
	{
		new Thread(){
			@Override
			public void run()
			{
				// Runs on its own thread and is not waited for; the address loading below goes
				// ahead without it.
				IpConfig.initIp(); // IP管理初始化
			}
		}.start();
		
		final SharePreferenceUtil util = new SharePreferenceUtil(this);
		
		// 从配置文件中获取各个服务器ip
		Constants.PRICE_SERVER = util.getPriceServer();
		Constants.NEWS_SERVER = util.getNewsServer();
		Constants.F10_SERVER = util.getF10Server();
		Constants.JYQ_SERVER = util.getjyqServer();
		Constants.GATE_SERVER = util.getGateServer();
		Constants.RDS_SERVER = util.getRdsServer();
		/************************************检查服务器切换的逻辑**************************************/
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				ReqParams param = new ReqParams(getParams_2());
				Msg<ResGetServerCofig> serverConfig = mDataManager.getServerConfig(param);
				// A result of 1 counts as success; any other result leaves the saved addresses
				// unchanged.
				if(serverConfig.getResult()==1){ //发送成功

					// Constants is overwritten from the response first, and then each field is
					// copied back to preferences, so the next launch starts from the refreshed
					// addresses.
					Constants.updateURL(serverConfig.getT());//把读取的url赋值给Constants里定义的变量
					// 把返回的服务器地址存入配置文件
					util.setPriceServer(Constants.PRICE_SERVER);
					util.setNewsServer(Constants.NEWS_SERVER);
					util.setF10Server(Constants.F10_SERVER);
					util.setjyqServer(Constants.JYQ_SERVER);
					util.setGateServer(Constants.GATE_SERVER);
					util.setRdsServer(Constants.RDS_SERVER);
				}

				
			}
		}).start();
		/************************************检查服务器切换的逻辑**************************************/
		
	}
	

	/**
	 * 请求市场状态
	 */
	private void initConfig()
	{
		new Thread()
		{
			public void run()
			{
				// The request runs off the main thread with the shared request parameters; any
				// result is handled inside mDataManager.
				mDataManager.refreshMarketStatues(new ReqParams(getParams_2()));
			};
		}.start();
	}
	
}

/*
 * Drives the login screen: it binds the account, password and button views, and turns each click
 * into a login route: account and password, anonymous, or third-party sign-in through Facebook,
 * Weibo, QQ and WeChat. Third-party callbacks and the WeChat code exchange in onResp all end in
 * handleLoginFlow, while the password route uses handleBaseLoginFlow. Both call the server on a
 * background thread, store the result in MarketUserManager's static login state, and post UI work
 * back through mHandler. Every successful path ends in execIntent, which broadcasts the login
 * action, opens the main tab screen unless the launching intent asks otherwise, and closes this
 * activity.
 */
package com.velverio.iqdii.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.Session;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MainTabActivity;
import com.velverio.iqdii.datamanager.bean.GGT;
import com.velverio.iqdii.datamanager.bean.ReqBaseLogin;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.Req3Login;
import com.velverio.iqdii.datamanager.bean.Res3Login;
import com.velverio.iqdii.login.AuthListenerFb;
import com.velverio.iqdii.login.AuthListenerQQ;
import com.velverio.iqdii.login.AuthListenerWeibo;
import com.velverio.iqdii.login.AuthResult;
import com.velverio.iqdii.login.PhoneFoundPasswordActivity;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.login.RegistActivity;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.LoadingDialog;
import com.sina.weibo.sdk.a.a.a_2;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.a.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class WXEntryActivity extends BaseActivity implements View.OnClickListener,IWXAPIEventHandler{

	private EditText mEtAccount; // 账号
	EditText mEtPwd; // 密码
	private Button mBtAnnoymousLogin;
	private Button mBtRegist;
	private Button mBtLogin;
	private Button mBtForgetPwd;
	private ImageButton mIbtFb;
	private ImageButton mIbtWx;
	private ImageButton mIbtWb;
	private ImageButton mIbtQq;
	private CheckBox mCheckBoxJZ;
	private CheckBox mCheckBoxKJ;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted to it from
	 * the login threads run on the UI thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * Values of the "goto" extra read in execIntent. GOTO_MAINTAB is also the default when the
	 * extra is missing, and any other value, such as GOTO_FINISH, only closes the activity.
	 */
	public static final int GOTO_MAINTAB = 0;
	public static final int GOTO_FINISH = 1;
	private Button mBtBack;
	private TextView mTvFindPassword;

	private a_2 mSsoHandler;

	private Tencent mTencent;

	private IWXAPI WXApi;
	
	/**
	 * Broadcasts the login action with no extras; execIntent sends the same action.
	 */
	final void connectSocket() {
		Intent intent = new Intent();
		intent.setAction("com.velverio.iqqdii.user.login");
		sendBroadcast(intent);
	}

	private void execAnnoymousLogin() {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();

		// doInBackground runs the anonymous login off the main thread, and onPostExecute runs back
		// on it, so the dialog and login info can be touched there.
		AsyncTask<Void, Void, Msg<Res3Login>> task =
				new AsyncTask<Void, Void, Msg<Res3Login>>() {

					@Override
					protected Msg<Res3Login> doInBackground(Void... params) {
						Msg<Res3Login> message =
								mDataManager.anonymousLogin(new ReqParams(getParams_2()));
						return message;
					}

					@Override
					protected void onPostExecute(Msg<Res3Login> result) {
						// If result or result.getT() is null, reading session throws and the catch
						// stores an empty session instead. Either way execIntent runs, so this
						// route always leaves the screen.
						try {
							dialog.dismiss();
							loginInfo.init();
							MarketUserManager.marketType = 1;
							loginInfo.setAnnoymousInfo("", result.getT().session);
						} catch (Exception e) {
							dialog.dismiss();
							loginInfo.setAnnoymousInfo("", "");
						}
						execIntent();
					}
				};
		task.execute();
	}

	private void execFBLogin() {
		// The event goes to b.a only when the running package name matches; other package names
		// skip it.
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("点击次数", "");
			map.put("独立用户数", "");
			b.a(this, "clickOthers_facebook", map);
		}
		// Passing true lets the Facebook session show its login UI. Its result comes back through
		// onActivityResult, which forwards it to the active Session.
		Session.openActiveSession(this, true,
				new AuthListenerFb(this, AuthResult.AuthType.LOGIN, new AuthResult() {

					@Override
					public void success(String type, String uid, String token) {
						handleLoginFlow(type, uid, token);
					}

					@Override
					public void fail(String message) {
						Utils.showTostCenter(WXEntryActivity.this, message);
					}
				}));
	}
	
	final void execIntent(){
		Intent intent = new Intent();
		intent.setAction("com.velverio.iqqdii.user.login");
		sendBroadcast(intent);
		// Example: with no extras, getExtras() returns null, getInt throws, and the catch picks
		// GOTO_MAINTAB. With goto=1 (GOTO_FINISH), no new screen starts and only finish() runs.
		int go = -1;

		try {
			Bundle extras = this.getIntent().getExtras();
			go = extras.getInt("goto", GOTO_MAINTAB);
		} catch (Exception e) {
			go = GOTO_MAINTAB;
		}

		if (go == GOTO_MAINTAB) {
			Intent is = new Intent(this, MainTabActivity.class);
			startActivity(is);
		}
		
		finish();
	}

	private void execQQLogin() {
		// Success hands the provider type, uid and token to handleLoginFlow, the same as the
		// Facebook and Weibo routes; failure only shows the message.
		mTencent.login(this, "all",
				new AuthListenerQQ(this, AuthResult.AuthType.LOGIN, new AuthResult() {
					@Override
					public void success(String type, String uid, String token) {
						handleLoginFlow(type, uid, token);
					}

					@Override
					public void fail(String message) {
						Utils.showTostCenter(WXEntryActivity.this, message);
					}
				}));

	}

	private void execRegist() {
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
	}

	private void execTXZLogin() {
		String account = mEtAccount.getText().toString();
		String pwd = mEtPwd.getText().toString();
		// Only the password is checked, so a blank account still goes to the server. The type
		// "any" is passed through and later stored with the login info.
		if (pwd.trim().equals("")) {
			Utils.showTostCenter(WXEntryActivity.this, "密码不能为空");
			return;
		}
		handleBaseLoginFlow("any", account, pwd);
	}

	private void execWBLogin() {
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("点击次数", "");
			map.put("独立用户数", "");
			b.a(this, "clickOthers_weibo", map);
		}
		// mSsoHandler must already be built by initData. onActivityResult also passes activity
		// results back to it.
		mSsoHandler.a(new AuthListenerWeibo(this, AuthResult.AuthType.LOGIN, new AuthResult() {

			@Override
			public void success(String type, String uid, String token) {
				handleLoginFlow(type, uid, token);
			}

			@Override
			public void fail(String message) {
				Utils.showTostCenter(WXEntryActivity.this, message);
			}
		}));
	}

	private void execWXLogin() {
		// This only starts WeChat authorization. The reply arrives in onResp as a SendAuth.Resp
		// carrying a code. The app id string is placed in openId.
		SendAuth.Req req = new SendAuth.Req();
		req.openId = getResources().getString(R.string.weixin_appid);
		req.scope = "snsapi_userinfo";
		WXApi.sendReq(req);
	}

	private void forgetpassword() {
		Intent intent = new Intent();
		intent.setClass(this, PhoneFoundPasswordActivity.class);
		startActivity(intent);
		AnimCommon.set(R.anim.right_in, R.anim.push_left_out);
		overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}

	private void handleBaseLoginFlow(String type, String uid, String token) {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		final String type_temp = type;
		final String uid_temp = uid;
		final String token_temp = token;
		// The blocking server calls run on a plain thread. Every dialog, toast and navigation step
		// is posted through mHandler so it runs on the main thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Msg<Res3Login> message = MarketUserManager.baseLogin(
						new ReqBaseLogin(uid_temp, token_temp),
						new ReqParams(getParams_2()));
				// Only result 1 counts as success here, unlike handleLoginFlow, which also accepts
				// 0.
				if (message.getResult() == 1) {

					if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
						HashMap<String, String> map = new HashMap<>();
						map.put("点击次数", "");
						map.put("独立用户数", "");
						b.a(WXEntryActivity.this, "clickOthers_loginComplete", map);
					}

					// loginInfo is reset with init(), filled, and persisted with
					// saveMarketUserInfo before any navigation is posted.
					MarketUserManager.loginInfo.init();
					MarketUserManager.loginInfo.setLoginInfo("loged", type_temp, message.getT(), uid_temp, token_temp);
					MarketUserManager.loginInfo.initEX(message.getT().getPassport().getHas_pass());
					MarketUserManager.saveMarketUserInfo(WXEntryActivity.this);

					// marketType starts at 1 and stays there if the price lookup fails or returns
					// an unlisted code.
					MarketUserManager.marketType = 1;

					Msg<GGT> ggtMsg = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
					// A failed price lookup only shows a toast; the login still completes below.
					if (ggtMsg.getResult() != 1) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Utils.showTostCenter(WXEntryActivity.this, "获取服务包失败");
							}
						});
					} else {
						// Maps pt "0" to 0, "2" to 1 and "1" to 2. For example, pt "1" gives
						// marketType 2, while "5" keeps the earlier 1.
						String ggtStr = ggtMsg.getT().getPt();
						if (ggtStr.equals("0")) {
							MarketUserManager.marketType = 0;
						} else if (ggtStr.equals("2")) {
							MarketUserManager.marketType = 1;
						} else if (ggtStr.equals("1")) {
							MarketUserManager.marketType = 2;
						}
					}

					// The dialog is dismissed and the account remembered before execIntent
					// finishes the activity.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							connectSocket();
							rememberAccount();
							execIntent();
						}
					});
				} else {
					// On failure the screen stays open and shows the server's own message.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Utils.showTostCenter(WXEntryActivity.this, message.getMsg());
						}
					});
				}
			}

		};
		thread.start();
	}

	
	/**
	 * Mirrors handleBaseLoginFlow, but sends the provider type, uid and token to loginBy3rd. It is
	 * reached from the provider callbacks and from the WeChat token exchange in onResp.
	 */
	final void handleLoginFlow(String type, String uid, String token) {
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		final String type_temp = type;
		final String uid_temp = uid;
		final String token_temp = token;
		Thread thread = new Thread() {
			@Override
			public void run() {
				Msg<Res3Login> message = MarketUserManager.loginBy3rd(
						new Req3Login(type_temp, uid_temp, token_temp),
						new ReqParams(getParams_2()));
				
				// Both 0 and 1 are treated as success; any other code shows the server message and
				// stays on this screen.
				if (message.getResult() == 0 || message.getResult() == 1) {
					MarketUserManager.loginInfo.init();
					MarketUserManager.loginInfo.setLoginInfo("loged", type_temp, message.getT(), uid_temp, token_temp);
					MarketUserManager.loginInfo.initEX(message.getT().getPassport().getHas_pass());
					MarketUserManager.saveMarketUserInfo(WXEntryActivity.this);
					MarketUserManager.marketType = 1;

					Msg<GGT> ggtMsg = MarketUserManager.getServerPrice(new ReqParams(getParams_2()));
					if (ggtMsg.getResult() != 1) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Utils.showTostCenter(WXEntryActivity.this, "获取服务包失败");
							}
						});
					} else {
						String ggtStr = ggtMsg.getT().getPt();
						if (ggtStr.equals("0")) {
							MarketUserManager.marketType = 0;
						} else if (ggtStr.equals("2")) {
							MarketUserManager.marketType = 1;
						} else if (ggtStr.equals("1")) {
							MarketUserManager.marketType = 2;
						}
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							connectSocket();
							// rememberAccount runs here too, so the remember box controls what is
							// stored even after a third-party login.
							rememberAccount();
							execIntent();
						}
					});
				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Utils.showTostCenter(WXEntryActivity.this, message.getMsg());
						}
					});
				}
			}

		};
		thread.start();
	}

	private void initData() {
		// Builds the Weibo, QQ and WeChat SDK objects from ids in string resources. They must
		// exist before any provider button is pressed.
		com.sina.weibo.sdk.a.b authInfo = new com.sina.weibo.sdk.a.b(this, getResources().getString(R.string.weibo_appid), "http://www.sina.com", "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog,invitation_write");
		mSsoHandler = new a_2(this, authInfo);

		mTencent = Tencent.createInstance(getResources().getString(R.string.login_qq_app_id), getApplicationContext());
		WXApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.weixin_appid), true);
		// Lets the WeChat SDK dispatch a callback intent to onReq or onResp when WeChat launches
		// this activity.
		WXApi.handleIntent(getIntent(), this);
		
		// Prefills the account from the same preference key that rememberAccount writes; it is
		// empty when nothing was saved.
		mEtAccount.setText(mSharePreferenceUtil.getString("remenber_account", ""));
		
		mCheckBoxKJ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Puts the caret back at the end of the password after the input type change.
				mEtPwd.setSelection(mEtPwd.getText().length());
			}
		});
	}

	/**
	 * When the box is checked, the trimmed account is saved. Unchecked overwrites the key with an
	 * empty string, so the field starts blank next time.
	 */
	final void rememberAccount(){
		if(mCheckBoxJZ.isChecked()){
			mSharePreferenceUtil.setString("remenber_account", mEtAccount.getText().toString().trim());
		}else{
			mSharePreferenceUtil.setString("remenber_account", "");
		}
	}
	
	/**
	 * Every clickable view is routed to onClick, which dispatches by view id.
	 */
	private void setListeners() {
		mBtRegist.setOnClickListener(this);
		mBtLogin.setOnClickListener(this);
		mBtForgetPwd.setOnClickListener(this);
		mBtAnnoymousLogin.setOnClickListener(this);
		mIbtFb.setOnClickListener(this);
		mIbtWb.setOnClickListener(this);
		mIbtWx.setOnClickListener(this);
		mIbtQq.setOnClickListener(this);
		mBtBack.setOnClickListener(this);
		mTvFindPassword.setOnClickListener(this);
	}

	/**
	 * Must run before setListeners and initData, which use these fields.
	 */
	private void setViews() {
		mEtAccount = (EditText) findViewById(R.id.et_account);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mBtAnnoymousLogin = (Button) findViewById(R.id.bt_annoymous_login);
		mBtRegist = (Button) findViewById(R.id.bt_regist);
		mBtLogin = (Button) findViewById(R.id.bt_login);
		mBtForgetPwd = (Button) findViewById(R.id.bt_forget_pwd);
		mIbtFb = (ImageButton) findViewById(R.id.ib_fb);
		mIbtWx = (ImageButton) findViewById(R.id.ib_wx);
		mIbtWb = (ImageButton) findViewById(R.id.ib_wb);
		mIbtQq = (ImageButton) findViewById(R.id.ib_qq);
		mCheckBoxJZ = (CheckBox) findViewById(R.id.ck_jizhu);
		mCheckBoxKJ = (CheckBox) findViewById(R.id.ck_kejian);
		mBtBack = (Button) findViewById(R.id.bt_back);
		mTvFindPassword = (TextView) findViewById(R.id.tv_zhmm);

	}

	/**
	 * Activity results are forwarded to the active Facebook session and to mSsoHandler, each only
	 * when it is non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(this, requestCode, resultCode, data);
		}
		if (mSsoHandler != null) {
			mSsoHandler.a(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {

		// Each id is tested separately. Both bt_forget_pwd and tv_zhmm open the password recovery
		// screen.
		int id = v.getId();
		if (id == R.id.bt_regist) {
			execRegist();
		}
		if (id == R.id.bt_login) {
			execTXZLogin();
		}
		if (id == R.id.bt_annoymous_login) {
			execAnnoymousLogin();
		}
		if (id == R.id.ib_fb) {
			execFBLogin();
		}
		if (id == R.id.ib_wb) {
			execWBLogin();
		}
		if (id == R.id.ib_wx) {
			execWXLogin();
		}
		if (id == R.id.ib_qq) {
			execQQLogin();
		}
		if (id == R.id.bt_forget_pwd) {
			forgetpassword();
		}
		// The only way back from this screen, since onKeyDown swallows the hardware back key.
		if (id == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
		
		if(id == R.id.tv_zhmm){
			forgetpassword();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_login_activity);
		// Views are bound first, because setListeners and initData dereference them.
		setViews();
		setListeners();
		initData();
		// The back button is shown only when a non-empty session already exists.
		if (MarketUserManager.loginInfo.session != null && !MarketUserManager.loginInfo.session.equals("")) {
			mBtBack.setVisibility(View.VISIBLE);
		}

		System.out.println("友盟测试设备：" + getDeviceInfo(WXEntryActivity.this));
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed on the login screen
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();

		// b.b here and b.a in onResume take the same key under the same package check, so they
		// stay paired.
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
			b.b("djdl");
	}


	@Override
	protected void onResume() {
		super.onResume();
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName))
			b.a("djdl");
	}

	/**
	 * WeChat requests are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp baseResp) {
		//微信分享结果返回
		if(baseResp instanceof SendMessageToWX.Resp){
			finish();
			return;
		}
		// Any response other than a share result is cast to SendAuth.Resp, and its code is
		// exchanged for a token.
		String code = ((SendAuth.Resp) baseResp).code;
		int errCode = baseResp.errCode;
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// The blocking HTTPS exchange runs in doInBackground, using the app id and secret
				// from resources with the returned code.
				String retrunJson =
						HttpUtil.getHttps("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
								+ getResources().getString(R.string.weixin_appid)
								+ "&secret="
								+ getResources().getString(R.string.weixin_app_secret)
								+ "&code="
								+ code
								+ "&grant_type=authorization_code");
				return retrunJson;
			}

			@Override
			protected void onPostExecute(String result) {
				// A reply with access_token and openid continues as provider "wx", with openid as
				// the uid. A reply missing either key throws JSONException, and the raw reply is
				// shown as a toast.
				try {
					JSONObject o = new JSONObject(result);
					String token = o.getString("access_token");
					String openid = o.getString("openid");
					handleLoginFlow("wx", openid, token);
				} catch (JSONException  e) {
					e.printStackTrace();
					Utils.showTostCenter(WXEntryActivity.this, result);
				}
			}
		}.execute();
	}
}

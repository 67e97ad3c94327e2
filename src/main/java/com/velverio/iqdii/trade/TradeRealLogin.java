/*
 * Runs the login screen for a real trading account with the broker picked by
 * TradeConstant.broker_index. onCreate saves the broker key and file prefix, loads the server list
 * on a background thread, and then posts message 5, which shows the saved server or the first one
 * in the list. The server popup lets the user pick an entry on a wheel or reload the list;
 * tradeServerListTmp keeps the previous list so an empty reload can be undone. The login button
 * calls mQueryDataMgr.login off the main thread and reports back through mHandler. Most shared
 * state lives in static fields of TraderHelpUtil.
 */
package com.velverio.iqdii.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.datamanager.bean.ServerInfo;
import com.velverio.iqdii.util.ErrDialog;
import com.velverio.iqdii.util.FileReadAndWrite;
import com.velverio.iqdii.util.TradeConstant;
import com.velverio.iqdii.view.AbstractWheelTextAdapter;
import com.velverio.iqdii.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the back and submit buttons only; the other widgets get their own
 * anonymous listeners in init.
 */
public class TradeRealLogin extends TradeBaseActivity implements OnClickListener {

	private Button backDic; // 返回
	private Button btkLogin; // 登录按钮
	EditText mRealUserName;
	CheckBox userNameCheck;
	EditText mRealPassword;
	private CheckBox PWDcheck; // 显示密码
	private CheckBox tradeCheck; // 同意条款
	/**
	 * Captured from the text fields when submit is pressed, then read by the login thread and by
	 * the disclaimer's submit button.
	 */
	String mEditTextUserNameValue = "";
	String mEditTextPasswordValue = "";
	private ImageView iconImg; // 经纪商LOGO
	TextView mTextViewServerName;
	private TextView mTextViewTrderName; // 经纪商Name
	private TextView mTextViewDisclaimertologin; // 免责条款
	/**
	 * Static, so it is shared by every instance; this class only ever resets it to false, in the
	 * disclaimer's submit handler.
	 */
	protected static boolean Flag = false;
	/**
	 * Nothing in this class assigns it, so it stays 0 where message 5 uses it as a list index.
	 */
	int index = 0;
	/**
	 * The wheel inside the popup view; it exists only after initPopWindowView and initWhellView
	 * have run.
	 */
	WheelView speed = null;

	/**
	 * Backup of the server list made just before a reload; message 4 copies it back if the reload
	 * yields nothing.
	 */
	List<ServerInfo> tradeServerListTmp = new ArrayList<ServerInfo>();

	private LayoutInflater layoutInflater;

	private InputMethodManager imm;

	/**
	 * Popup content, inflated once in onCreate and reused by every popup that showPopupWindow
	 * creates.
	 */
	private View view = null;

	// 手机屏幕高度
	private int height;

	/**
	 * Written by the login thread and read on the main thread by message 0 and by the disclaimer
	 * dialog.
	 */
	LoginRes mLoginRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化数据
		setContentView(R.layout.ly_trade_real_two);
		initLayoutInflater();

		// Empties the shared list so that a tap on the server name before loading ends takes the
		// reload path instead of showing a stale list.
		TraderHelpUtil.tradeServerList.clear();
		// A nonzero value makes message 0 show the disclaimer before opening HoldingActivity.
		TraderHelpUtil.view_page_index = 1;

		String name = TradeConstant.brokerKeys[TradeConstant.broker_index].toString();
		// 获取到设置到文件里面
		getClassName(name);
		// Exceptions are swallowed here; if getServerInfo throws, message 5 is never sent and no
		// server is applied.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 读取服务器ip和端口信息
					TraderHelpUtil.getServerInfo(res, TradeRealLogin.this);
					// 从保存文件中读取ip和服务器名字
					mHandler.sendEmptyMessage(5);

				} catch (Exception e) {
				}
			}
		}).start();

		// Order matters: initLayoutInflater must run before initPopWindowView, and
		// initPopWindowView before initWhellView, because the wheel is looked up inside the
		// inflated view.
		init();

		initDisplayMetrics();

		initPopWindowView();

		initWhellView();

	}

	/**
	 * An empty name falls back to "TSCI" and "tsci_"; a name like "ABC" gives the key "ABC" and
	 * the prefix "abc_". Both values go to static fields and to files, and the prefix is returned,
	 * although onCreate ignores it.
	 */
	private String getClassName(String name) {
		if (name.equals("")) {
			TraderHelpUtil.currBrokerKey = "TSCI";
			TraderHelpUtil.currBrokerPrefix = "tsci_";
		} else {
			TraderHelpUtil.currBrokerKey = name;
			TraderHelpUtil.currBrokerPrefix = name.toLowerCase() + "_";
		}
		FileReadAndWrite.writeFiles(TradeRealLogin.this, TraderHelpUtil.currBrokerKey, TraderHelpUtil.REAL_BROKER_KEY);
		FileReadAndWrite.writeFiles(TradeRealLogin.this, TraderHelpUtil.currBrokerPrefix, TraderHelpUtil.REAL_BROKER_PREFIX);
		return TraderHelpUtil.currBrokerPrefix;
	}

	private void init() {

		// 初始化控件
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		userNameCheck = (CheckBox) findViewById(R.id.trade_username_checkbox);
		PWDcheck = (CheckBox) findViewById(R.id.trade_password_checkbox);
		tradeCheck = (CheckBox) findViewById(R.id.trade_checkbox);
		iconImg = (ImageView) findViewById(R.id.trade_real_login_icon);
		mTextViewDisclaimertologin = (TextView) findViewById(R.id.tv_disclaimertologin);
		mTextViewDisclaimertologin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TradeRealLogin.this, DisclaimerToTrade.class);
				TradeRealLogin.this.startActivity(intent);
			}
		});

		mRealUserName = (EditText) findViewById(R.id.real_trade_username);

		mRealPassword = (EditText) findViewById(R.id.real_trade_password);

		mTextViewServerName = (TextView) findViewById(R.id.tv_server_name);
		mTextViewServerName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no servers loaded yet, the list is fetched on the main thread and message 5
				// is posted, and the method returns without opening the popup; the user has to tap
				// again to choose a server.
				if (TraderHelpUtil.tradeServerList == null || TraderHelpUtil.tradeServerList.size() == 0) {
					dismissLoadingDialog();

					showLoadingDialog();
					TraderHelpUtil.getServerInfo(res, TradeRealLogin.this);
					mHandler.sendEmptyMessage(5);
					return;
				}

				showPopupWindow(v);

			}
		});

		backDic = (Button) findViewById(R.id.trade_reallogin_back);
		btkLogin = (Button) findViewById(R.id.trade_two_submit);
		mTextViewTrderName = (TextView) findViewById(R.id.trade_login_name);
		backDic.setOnClickListener(this);
		btkLogin.setOnClickListener(this);
		iconImg.setImageResource(TradeConstant.brokerIcons.get(TradeConstant.broker_index));
		mTextViewTrderName.setText(TradeConstant.brokerNames[TradeConstant.broker_index] + "");
		// The password starts hidden; the checkbox below switches between the hidden and visible
		// text variations.
		mRealPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		PWDcheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The visible variation is set together with
					// TYPE_CLASS_TEXT.
					mRealPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mRealPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}

		});

		// A saved login name is kept per broker key; a nonempty one checks the remember box and
		// fills in the field.
		if (FileReadAndWrite.readFiles(TradeRealLogin.this, "save_loginname" + TraderHelpUtil.currBrokerKey).equals(
				"")) {
			userNameCheck.setChecked(false);
			mRealUserName.setText("");
		} else {
			userNameCheck.setChecked(true);
			mRealUserName.setText(FileReadAndWrite.readFiles(TradeRealLogin.this,
					"save_loginname" + TraderHelpUtil.currBrokerKey));

		}

	}

	private void initDisplayMetrics() {

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		height = outMetrics.heightPixels;

	}

	private void initLayoutInflater() {
		layoutInflater = LayoutInflater.from(this);

	}

	private void initPopWindowView() {

		view = layoutInflater.inflate(R.layout.ly_popwindow_servers_change, null);

	}

	private void initWhellView() {

		speed = (WheelView) view.findViewById(R.id.wv_server);
		speed.setViewAdapter(new SpeedAdapter(TradeRealLogin.this, TraderHelpUtil.tradeServerList));

	}

	/**
	 * Holds the list reference it was given, so it sees changes made to that same list; message 4
	 * can replace TraderHelpUtil.tradeServerList with a new list, which is why showPopupWindow
	 * builds a fresh adapter each time.
	 */
	class SpeedAdapter extends AbstractWheelTextAdapter {

		private List<ServerInfo> mServerInfos = null;

		/**
		 * Constructor
		 */
		protected SpeedAdapter(Context context, List<ServerInfo> mServerInfos) {
			super(context);
			this.mServerInfos = mServerInfos;

		}

		@Override
		protected CharSequence getItemText(int index) {

			return mServerInfos.get(index).serverName;
		}

		@Override
		public int getItemsCount() {
			// A null list counts as zero items.
			if (mServerInfos != null) {
				return mServerInfos.size();
			}
			return 0;
		}

	}

	/**
	 * Fetches the servers off the main thread; message 4 then hides the loading dialog and reports
	 * whether the list came back.
	 */
	private void runGetDataThread() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				TraderHelpUtil.getServerInfo(res, TradeRealLogin.this);

				mHandler.sendEmptyMessage(4);
			}
		}).start();

	}

	/**
	 * Shows the reused popup view at the bottom of the screen, half the screen height tall, with a
	 * new adapter over the current shared list.
	 */
	final void showPopupWindow(View v) {
		SpeedAdapter adapter = new SpeedAdapter(this, TraderHelpUtil.tradeServerList);

		Button bt_server_update = (Button) view.findViewById(R.id.bt_server_update);
		Button bt_server_change_finish = (Button) view.findViewById(R.id.bt_server_change_finish);

		speed.setViewAdapter(adapter);

		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, height / 2);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		// Reload closes the popup and shows a loading dialog; message 4 later closes that dialog.
		bt_server_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				dismissLoadingDialog();

				showLoadingDialog();
				updateServerList();
			}

		});

		// Applies the wheel's selected entry: the name goes to the label and to the unkeyed
		// "server_name" file, and "ip:port" goes to the IP_PORT file. After that the query manager
		// is rebuilt.
		bt_server_change_finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int index = speed.getCurrentItem();

				ServerInfo info = TraderHelpUtil.tradeServerList.get(index);

				if (info != null) {

					mTextViewServerName.setText(info.serverName + "");
					// These files are not tied to a broker; a successful login copies them into
					// files keyed by currBrokerKey.
					FileReadAndWrite.writeFiles(TradeRealLogin.this, info.serverName, "server_name");

					String value = info.serverIp + ":" + info.serverPort;
					FileReadAndWrite.writeFiles(TradeRealLogin.this, value, TraderHelpUtil.IP_PORT);

				}

				initQueryDataManager(TradeRealLogin.this);
				popupWindow.dismiss();
				dismissLoadingDialog();

			}
		});

	}

	/**
	 * Message codes: 0 login success, 1 login error, 2 no query manager, 3 show login progress, 4
	 * server reload finished, 5 apply the saved or default server.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 0: // 登录成功

				// onCreate sets view_page_index to 1, so from this screen success normally goes
				// through showDisclaimerDialog.
				if (TraderHelpUtil.view_page_index != 0) {

					showDisclaimerDialog();
				} else {
					TraderHelpUtil.isLogout = false;
					TraderHelpUtil.tradeLoginState = 0;
					TraderHelpUtil.isTradePressed = true;

					Intent intent = new Intent();
					intent.setClass(TradeRealLogin.this, HoldingActivity.class);
					TradeRealLogin.this.startActivity(intent);
					List<Account> listAccounts = new ArrayList<Account>();
					// Builds a filtered account list and sets AccountFlag from the account whose
					// id matches account_id: "4" gives 2, "5" gives 0, "0" gives 1, and any other
					// value leaves the flag unchanged.
					for (int i = 0; i < mLoginRes.accounts.size(); i++) {
						Account account = mLoginRes.accounts.get(i);
						// 从返回的account中，剔除initial_recharge为3的账户
						if (!"3".equals(account.initial_recharge))
							listAccounts.add(account);

						if (mLoginRes.account_id.equals(account.account_id)) {
							if ("4".equals(account.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 2;
							} else if ("5".equals(account.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 0;
							} else if ("0".equals(account.getInitial_recharge())) {
								TraderHelpUtil.AccountFlag = 1;
							}
						}

					}

					mLoginRes.accounts = listAccounts;
					setmLoginRes(mLoginRes);

				}
				dismissChangeAccountDialog();
				break;
			case 1: // 请求接口返回错误信息
				// 获取返回的错误信息
				String errorCode = msg.getData().getString("errorCode");
				String errorMessage = msg.getData().getString("errorMessage");
				// An empty code with a message shows that message through errAlert.
				if ("".equals(errorCode) && !"".equals(errorMessage)) {
					ErrDialog.errAlert(TradeRealLogin.this, errorMessage, false);
					dismissChangeAccountDialog();
					break;
				}
				if (errorCode.contains("User logon error") || errorCode.contains("Bad Rnd value")) {
					errorCode = res.getString(R.string.user_pwd_err);
					ErrDialog.showMessage(TradeRealLogin.this, errorCode, 0);
				} else if (!errorMessage.equals("")) {
					// A message that parses as an integer, for example "1001", shows the code
					// through errAlert; a non-numeric message is shown as text.
					try {
						Integer.parseInt(errorMessage);
						ErrDialog.errAlert(TradeRealLogin.this, errorCode, false);
					} catch (NumberFormatException e) {

						e.printStackTrace();
						ErrDialog.showMessage(TradeRealLogin.this, errorMessage, 0);
					}
				} else {
					// An empty or numeric code goes to errAlert; any other code text fails
					// parseInt and is shown with showMessage.
					try {

						if (!"".equals(errorCode)) {
							Integer.parseInt(errorCode);
						}
						ErrDialog.errAlert(TradeRealLogin.this, errorCode, false);
					} catch (Exception e) {
						e.printStackTrace();
						ErrDialog.showMessage(TradeRealLogin.this, errorCode, 0);
					}
				}

				dismissChangeAccountDialog();
				break;
			// Sent when no query manager exists at submit time; it is rebuilt here so that a later
			// tap can try again.
			case 2:
				Toast.makeText(TradeRealLogin.this, R.string.servers_is_err, Toast.LENGTH_SHORT).show();
				initQueryDataManager(TradeRealLogin.this);
				break;
			case 3:
				// 显示加载提示框
				showChangeAccountDialog("正在登录....");
				break;
			case 4: // 更新服务器列表
				dismissLoadingDialog();
				// An empty result counts as a failed reload, and the backup taken by
				// updateServerList is restored into a new list.
				if (TraderHelpUtil.tradeServerList == null || TraderHelpUtil.tradeServerList.size() <= 0) {
					// 为空表示没更新
					TraderHelpUtil.tradeServerList = new ArrayList<ServerInfo>();
					TraderHelpUtil.tradeServerList.addAll(tradeServerListTmp);
					Toast.makeText(TradeRealLogin.this, "更新失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(TradeRealLogin.this, "更新成功", Toast.LENGTH_SHORT).show();
				}

				break;
			// Prefers the server saved for this broker after an earlier successful login and falls
			// back to the first list entry; either way the unkeyed files and the label are updated
			// before the query manager is rebuilt.
			case 5: // 设置服务器ip和端口号

				dismissLoadingDialog();

				String value = FileReadAndWrite.readFiles(TradeRealLogin.this, TraderHelpUtil.IP_PORT
						+ TraderHelpUtil.currBrokerKey);
				String server_name = FileReadAndWrite.readFiles(TradeRealLogin.this, "server_name"
						+ TraderHelpUtil.currBrokerKey);

				if (server_name == null || server_name.equals("") || value == null || value.equals("")) {

					if (TraderHelpUtil.tradeServerList.size() > 0) {
						String ip_port = TraderHelpUtil.tradeServerList.get(0).serverIp + ":"
								+ TraderHelpUtil.tradeServerList.get(index).serverPort;
						String server_name_1 = TraderHelpUtil.tradeServerList.get(0).serverName;
						FileReadAndWrite.writeFiles(TradeRealLogin.this, server_name_1, "server_name");

						FileReadAndWrite.writeFiles(TradeRealLogin.this, ip_port, TraderHelpUtil.IP_PORT);
						mTextViewServerName.setText("" + server_name_1);
					}

				} else {

					FileReadAndWrite.writeFiles(TradeRealLogin.this, server_name, "server_name");
					FileReadAndWrite.writeFiles(TradeRealLogin.this, value, TraderHelpUtil.IP_PORT);
					mTextViewServerName.setText("" + server_name);
				}

				initQueryDataManager(TradeRealLogin.this);
				break;

			}

		};
	};

	/**
	 * Backs up the list and then clears it before reloading, so that message 4 can tell an empty
	 * reload from the old contents.
	 */
	final void updateServerList() {

		tradeServerListTmp.addAll(TraderHelpUtil.tradeServerList);
		TraderHelpUtil.tradeServerList.clear();
		runGetDataThread();
	}

	@Override
	public void onClick(View v) {
		int btn_id = v.getId();
		if (btn_id != R.id.trade_reallogin_back) {
			if (btn_id != R.id.trade_two_submit)
				return;
		} else {
			// Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden before
			// the activity finishes.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
			finish();
			return;
		}
		mEditTextUserNameValue = mRealUserName.getText().toString();
		mEditTextPasswordValue = mRealPassword.getText().toString();
		// Either field empty shows a centered warning and no login is attempted.
		if ("".equals(mEditTextUserNameValue) || "".equals(mEditTextPasswordValue)) {

			Toast toast = Toast.makeText(this, R.string.login_warning, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {

			// The terms checkbox must be ticked; otherwise a dialog asks the user to accept them
			// and the method returns.
			if (!tradeCheck.isChecked()) {
				new AlertDialog.Builder(TradeRealLogin.this).setTitle("提示").setMessage("请阅读并同意下方条款")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).show();
				return;
			}

			new Thread(new Runnable() {

				@Override
				public void run() {

					if (mQueryDataMgr == null) {
						mHandler.sendEmptyMessage(2);
					} else {

						// Message 3 shows the progress dialog before the blocking login call; the
						// error and success paths dismiss it later.
						mHandler.sendEmptyMessage(3);
						mLoginRes = mQueryDataMgr.login(mEditTextUserNameValue, mEditTextPasswordValue, "", "", "");

						// An error code of "-28" offers a way to PwdActivity, a result of "1" is
						// success, and any other value goes to the error branch as message 1.
						if ("-28".equals(mLoginRes.getError_code())) {

							// 对话框须在主线程中创建
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissChangeAccountDialog();
									new AlertDialog.Builder(TradeRealLogin.this).setTitle(mLoginRes.getError_message())
											.setPositiveButton(R.string.trade_setting, new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(TradeRealLogin.this, PwdActivity.class);
													intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
													TradeRealLogin.this.startActivity(intent);
												}
											}).show();
								}
							});
						} else if ("1".equals(mLoginRes.getResult())) {
							// 保存当前券商的服务器名和ip端口
							String server_name = FileReadAndWrite.readFiles(TradeRealLogin.this, "server_name");

							String ip_port = FileReadAndWrite.readFiles(TradeRealLogin.this, TraderHelpUtil.IP_PORT);

							FileReadAndWrite.writeFiles(TradeRealLogin.this, server_name, "server_name"
									+ TraderHelpUtil.currBrokerKey);
							FileReadAndWrite.writeFiles(TradeRealLogin.this, ip_port, TraderHelpUtil.IP_PORT
									+ TraderHelpUtil.currBrokerKey);
							// The login name is saved only when the remember box is checked.
							if (userNameCheck.isChecked()) {
								FileReadAndWrite.writeFiles(TradeRealLogin.this, mRealUserName.getText().toString(),
										"save_loginname" + TraderHelpUtil.currBrokerKey);
							}

							mHandler.sendEmptyMessage(0);
						} else {
							String message = mLoginRes.getError_message();
							String errorCode = mLoginRes.getError_code();
							Message msg = Message.obtain();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putString("errorMessage", "" + message);
							data.putString("errorCode", "" + errorCode);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					}
				}
			}).start();
		}

	}

	/**
	 * Back closes the login progress dialog and then lets the default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismissChangeAccountDialog();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The disclaimer text is looked up by resource name from the broker prefix; the prefix "abc_"
	 * gives the string named "abc_disclaimer_text". Pressing back only closes the dialog.
	 */
	public void showDisclaimerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TradeRealLogin.this)
				.setTitle(R.string.disclaimer)
				.setMessage(
						res.getString(TraderHelpUtil.getResourcesID(res, TraderHelpUtil.currBrokerPrefix
								+ "disclaimer_text", "string")))
				.setOnKeyListener(new OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							return true;
						} else {
							return false;
						}
					}
				});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		// Sets the same login flags as the direct path in message 0 and opens HoldingActivity, but
		// passes mLoginRes on without filtering accounts or setting AccountFlag.
		builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {

			private String current_name;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TraderHelpUtil.isLogout = false;
				TraderHelpUtil.tradeLoginState = 0;
				TraderHelpUtil.isTradePressed = true;
				Flag = false;
				current_name = mEditTextUserNameValue;
				Intent intent = new Intent();
				intent.setClass(TradeRealLogin.this, HoldingActivity.class);
				TradeRealLogin.this.startActivity(intent);

				setmLoginRes(mLoginRes);

			}
		});
		builder.show();
	}

}

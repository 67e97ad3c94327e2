/*
 * Shows an order confirmation dialog with the account, stock code and name, price, quantity and
 * total, plus a trade password row for some brokers. Whether that row shows, and whether an empty
 * password is refused, both depend on TraderHelpUtil.currBrokerKey, SessionState.accountType and
 * SessionState.accountInfo.passwordMode. onCreate must run before onClick, since it binds the
 * views and sets res. Submitting writes the password into activity.tradePWD, closes the dialog,
 * shows the shared progress dialog and runs the activity on a new thread. Cancelling closes both
 * dialogs.
 */
package com.velverio.iqdii.trade;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.fennoto.core.SessionState;

import java.util.Locale;

public class CommisionDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private String orderPrice; // 委托价格
	private String orderAmount; // 委托数量
	private String totalAmount; // 委托金额
	private TextView title, order_price, order_amount, total_amount,
			account_id, submit, cancel, stock_name;
	private String stockName;
	private String stockCode;
	private String accountId;

	private EditText PassWord;
	private View LinePWD;
	private TableRow tbPWD;
	private Resources res;
	LayoutInflater layoutInflater = null;
	View view = null;
	private int titleId;
	/**
	 * Receives the trade password on submit, and is started as a Runnable on a new thread.
	 */
	private DownOrderActivity activity;
	/** 进度条 */
	ProgressDialog progressDialog;
	/**
	 * Message shown in the progress dialog while the submitted order runs.
	 */
	private String info_tips;
	/**
	 * Reference width and height; onCreate sizes the content to 80% and 60% of them.
	 */
	int w;
	int h;

	public CommisionDialog(DownOrderActivity activity, Context context,
			int titleId, String accountId, String stockCode,
			String stockName, String orderPrice, String orderAmount,
			String totalAmount, ProgressDialog progressDialog, int w, int h,
			String info_tips) {
		super(activity, R.style.tradeDownOrderDialog);
		this.activity = activity;
		this.context = context;
		this.titleId = titleId;
		this.accountId = accountId;
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.orderPrice = orderPrice;
		this.orderAmount = orderAmount;
		this.totalAmount = totalAmount;
		this.progressDialog = progressDialog;
		this.info_tips = info_tips;
		this.w = w;
		this.h = h;
	}

	/**
	 * 显示进度对话框并设置提示文字
	 * 
	 * @param message
	 */
	private void reloadDialog(String message) {
		progressDialog.setProgressStyle(3);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
		progressDialog.show();

		// The listener is set after show(). It dismisses on the back key even though the dialog is
		// not cancelable, and returning false lets the key event carry on to normal handling.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					progressDialog.dismiss();
					break;

				default:
					break;
				}
				return false;
			}

		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_cancel:
			try {
				// cancel() closes this confirmation; the progress dialog is dismissed only if one
				// is still showing.
				this.cancel();
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			break;

		case R.id.tv_submit:
			try {
				// 交易密码
				activity.tradePWD = "";
				activity.tradePWD = PassWord.getText().toString().trim();

				// 以下券商或账户需要交易密码
				if (TraderHelpUtil.currBrokerKey.equals("CJS")
						&& SessionState.accountType == 0
						|| TraderHelpUtil.currBrokerKey.equals("TFS")
						|| (TraderHelpUtil.currBrokerKey.equals("GFS")
								&& "BOTH".equals(SessionState.accountInfo.passwordMode))) {
					// && binds tighter than ||, so this check applies to CJS only with accountType
					// 0, to TFS always, and to GFS only when passwordMode is "BOTH". The password
					// is read for every broker but refused when empty only in these cases.
					if (activity.tradePWD.equals("")) {
						Toast.makeText(activity,
								res.getString(R.string.down_dialog_nopwd), 0)
								.show();
						// Breaking here leaves the dialog open and starts no thread, so the user
						// can enter the password and submit again; res must already be set by
						// onCreate.
						break;
					}
				}

				// The dialog closes before the thread starts, so its buttons are no longer
				// reachable while the order runs.
				this.cancel();

				// The isShowing check avoids calling show() again and adding a second key listener
				// to a progress dialog that is already on screen.
				if (!progressDialog.isShowing()) {
					reloadDialog(info_tips);
				}

				// activity is passed as the Runnable, so its run() executes on the new thread, off
				// the UI thread.
				new Thread(activity).start();

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources come from the activity, so setLocale switches that activity's configuration to
		// simplified Chinese before the layout is inflated and strings are read.
		res = activity.getResources();
		setLocale(res);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater
				.inflate(R.layout.ly_downorder_commision_dialog, null);

		// Sizes are truncated to int: with w 1080 and h 1920 the content gets 864 by 1152 pixels.
		setContentView(view, new ViewGroup.LayoutParams((int) (w * 0.8),
				(int) (h * 0.6)));
		title = (TextView) view.findViewById(R.id.tv_title);
		account_id = (TextView) view.findViewById(R.id.tv_user_id);
		stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
		order_price = (TextView) view.findViewById(R.id.tv_order_price);
		order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
		total_amount = (TextView) view.findViewById(R.id.tv_totalAmount);
		cancel = (TextView) view.findViewById(R.id.tv_cancel);
		submit = (TextView) view.findViewById(R.id.tv_submit);
		PassWord = (EditText) view.findViewById(R.id.et_trade_password);
		LinePWD = view.findViewById(R.id.vline_password);
		tbPWD = (TableRow) view.findViewById(R.id.tb_password);

		// This first choice leaves out the CJS case; onStart runs after onCreate and decides again
		// with CJS and accountType 0 included, so the row finally shown follows onStart's rule.
		if (TraderHelpUtil.currBrokerKey.equals("TFS")
				|| (TraderHelpUtil.currBrokerKey.equals("GFS")
						&& "BOTH".equals(SessionState.accountInfo.passwordMode))) {
			tbPWD.setVisibility(View.VISIBLE);
			LinePWD.setVisibility(View.VISIBLE);
		} else {
			tbPWD.setVisibility(View.GONE);
			LinePWD.setVisibility(View.GONE);
		}

		// titleId is a string resource id, so setText(int) looks up the text rather than showing
		// the number.
		title.setText(titleId);
		account_id.setText(accountId);
		// Code and name are joined with a dash, e.g. "600000" and "Name" give "600000-Name".
		stock_name.setText(stockCode + "-" + stockName);
		order_price.setText(orderPrice);
		order_amount.setText(orderAmount);
		total_amount.setText(totalAmount);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the dialog comes to the front and uses the same test as the
		// empty-password check in onClick, so the row is visible exactly when a password is
		// required there.
		if ((TraderHelpUtil.currBrokerKey.equals("CJS") && SessionState.accountType == 0)
				|| TraderHelpUtil.currBrokerKey.equals("TFS")
				|| (TraderHelpUtil.currBrokerKey.equals("GFS") && "BOTH"
						.equals(SessionState.accountInfo.passwordMode))) {
			tbPWD.setVisibility(View.VISIBLE);
			LinePWD.setVisibility(View.VISIBLE);
		} else {
			tbPWD.setVisibility(View.GONE);
			LinePWD.setVisibility(View.GONE);
		}
	}

	public void setLocale(Resources resources) {

		Locale l = Locale.getDefault();
		// The default locale is read and then replaced, so the configuration is always set to
		// simplified Chinese; updateConfiguration applies it to the Resources passed in.
		l = Locale.SIMPLIFIED_CHINESE;
		Configuration clientConfig = resources.getConfiguration();
		clientConfig.locale = l;
		resources.updateConfiguration(clientConfig, null);
	}
}

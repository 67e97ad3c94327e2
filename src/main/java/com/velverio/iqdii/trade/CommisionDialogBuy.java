/*
 * Shows a confirmation dialog for buying, selling or cancelling an order, chosen by orderSide
 * ("BUY", "SALE" or "UPDATA"). onCreate inflates the layout, findView binds the widgets and
 * listeners, and then setData fills them from the constructor values. For broker key "TSCI" with
 * SessionState.feeRates set, setData also derives each fee from tatalCash and a rate. The fee
 * button opens a popup whose close button is routed back to the same onClick. Submitting hands off
 * to the owning TradeMainActivity, and the clear button closes any popup and then the dialog.
 */
package com.velverio.iqdii.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.socket.NumberUtil;
import com.fennoto.core.SessionState;

import java.util.Locale;

public class CommisionDialogBuy extends Dialog implements View.OnClickListener {

	private Context context;
	private TextView mTextViewTITLE, mTextViewWTLX, mTextViewWTJG,
			mTextViewWTSL, mTextViewZQDM, mTextViewZQMC, mTextViewJYJE,
			mTextViewJJYJ, mTextViewJYF, mTextViewJYXTSYF, mTextViewJYZF,
			mTextViewGFJSFY, mTextViewGPYHS, mTextViewTZZPCZF,
			mTextViewZSYHSF, mTextViewGHF, mTextViewZQZHF, mTextViewJEHJ;
	private ImageButton mImageBtnFEE;
	private Button mButtonSubmit, mButtonCancle;
	private PopupWindow mPopupWindow;
	private Resources res;
	private LayoutInflater layoutInflater = null;
	private View view = null;
	private int w;
	private int h;
	private String orderSide;
	/**
	 * account is passed as the second argument to decimalFormat: account - 1 (1) for the price and
	 * account (2) for money values.
	 */
	private int account = 2;
	private String stockName;
	private String stockCode, price, amount, tatalCash, priceType;

	/**
	 * Leaves every order field null, so setData matches no orderSide and sets no title.
	 */
	public CommisionDialogBuy(Context context, int w, int h) {
		super(context, R.style.tradeDownOrderDialog);
		this.context = context;
		this.w = w;
		this.h = h;
	}

	public CommisionDialogBuy(Context context, int w, int h, String stockCode,
			String stockName, String price, String priceType, String amount,
			String tatalCash, String orderSide) {
		super(context, R.style.tradeDownOrderDialog);
		this.context = context;
		this.w = w;
		this.h = h;
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.price = price;
		this.amount = amount;
		this.priceType = priceType;
		this.tatalCash = tatalCash;
		this.orderSide = orderSide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = context.getResources();
		setLocale(res);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.ly_trade_buy_confirm, null);

		// w and h are used unscaled here; h is also the base for the popup's height.
		setContentView(view, new ViewGroup.LayoutParams(w, h));
		// findView must run before setData, which writes into the views it binds.
		findView();
		setData();

	}

	private void findView() {
		mTextViewTITLE = (TextView) view
				.findViewById(R.id.trade_buyorsale_dialog_title);
		mTextViewWTLX = (TextView) view.findViewById(R.id.tv_wtlx);
		mTextViewWTJG = (TextView) view.findViewById(R.id.tv_wtjg);
		mTextViewWTSL = (TextView) view.findViewById(R.id.tv_wtsl);
		mTextViewZQDM = (TextView) view.findViewById(R.id.tv_zqdm);
		mTextViewZQMC = (TextView) view.findViewById(R.id.tv_zqmc);
		mTextViewJYJE = (TextView) view.findViewById(R.id.tv_jyje);
		mTextViewJJYJ = (TextView) view.findViewById(R.id.tv_jjyj);
		mTextViewJYF = (TextView) view.findViewById(R.id.tv_jyf);
		mTextViewJYXTSYF = (TextView) view.findViewById(R.id.tv_jyxtsyf);
		mTextViewJYZF = (TextView) view.findViewById(R.id.tv_jyzf);
		mTextViewGFJSFY = (TextView) view.findViewById(R.id.tv_gfjsfy);
		mTextViewGPYHS = (TextView) view.findViewById(R.id.tv_gpyhs);
		mTextViewTZZPCZF = (TextView) view.findViewById(R.id.tv_tzzzcf);
		mTextViewZSYHSF = (TextView) view.findViewById(R.id.tv_zsyhs);
		mTextViewGHF = (TextView) view.findViewById(R.id.tv_ghfy);
		mTextViewZQZHF = (TextView) view.findViewById(R.id.tv_zqzhfy);
		mImageBtnFEE = (ImageButton) view.findViewById(R.id.imgbtn_fee);
		mImageBtnFEE.setOnClickListener(this);
		mTextViewJEHJ = (TextView) view.findViewById(R.id.tv_jehj);
		mButtonSubmit = (Button) view.findViewById(R.id.bt_buy_submit);
		mButtonSubmit.setOnClickListener(this);
		mButtonCancle = (Button) view.findViewById(R.id.bt_buy_clear);
		mButtonCancle.setOnClickListener(this);
	}

	private void setData() {
		// Any other orderSide leaves the title and the total's colour as the layout defines them.
		if ("BUY".equals(orderSide)) {
			mTextViewTITLE.setText("买入股票确认");
			mTextViewJEHJ.setTextColor(Color.parseColor("#cc2a1e"));
		} else if ("SALE".equals(orderSide)) {
			mTextViewTITLE.setText("卖出股票确认");
			mTextViewJEHJ.setTextColor(Color.parseColor("#1a90f0"));
		} else if ("UPDATA".equals(orderSide)) {
			mTextViewTITLE.setText("撤单确认");
			mTextViewJEHJ.setTextColor(Color.parseColor("#f58b02"));
		}
		mTextViewWTLX.setText(TraderHelpUtil.getOfferTypeNameByCode(res,
				priceType, priceType));// 下单类型
		// An unparsable price counts as 0.00 before formatting.
		mTextViewWTJG.setText(TraderHelpUtil.decimalFormat(
				NumberUtil.getDouble(price, 0.00), account - 1));// 下单价格
		mTextViewWTSL.setText(amount);// 下单数量
		mTextViewZQDM.setText(stockCode);
		mTextViewZQMC.setText(stockName);// 证券名称
		// Trade value is quantity times price, e.g. amount "500" and price "10.5" give 5250.0
		// before formatting; the total further down does not use it.
		mTextViewJYJE
				.setText(TraderHelpUtil
						.decimalFormat(
								NumberUtil.getDouble(amount, 0.00)
										* NumberUtil.getDouble(price, 0.00),
								account));// 交易金额
		// Repeats the colour choice; for "UPDATA" nothing is set here, so the colour from the
		// first block stays.
		if ("BUY".equals(orderSide)) {
			mTextViewJEHJ.setTextColor(Color.parseColor("#cc2a1e"));
		} else if ("SALE".equals(orderSide)) {
			mTextViewJEHJ.setTextColor(Color.parseColor("#1a90f0"));
		}
		// Fees are filled only for broker key "TSCI" with feeRates loaded; otherwise the fee and
		// total fields keep the layout's text.
		if ("TSCI".equals(TraderHelpUtil.currBrokerKey)) {
			if (SessionState.feeRates != null) {
				// 计算手续费
				double fee_percent = 100;
				double black_fee = 0;

				String downOrder = context.getResources().getString(
						R.string.trade_downorer_dialog);

				// A cancel shows the same fixed string in the total and in each fee field that the
				// other branch computes.
				if ("UPDATA".equals(orderSide)) {
					mTextViewJEHJ.setText(downOrder);
					mTextViewJJYJ.setText(downOrder);
					mTextViewJYF.setText(downOrder);
					mTextViewJYXTSYF.setText(downOrder);
					mTextViewJYZF.setText(downOrder);
					mTextViewGFJSFY.setText(downOrder);
					mTextViewGPYHS.setText(downOrder);
				} else {

					// Brokerage is the rate times the total cash, raised to at least 100; a missing
					// or unparsable rate counts as 0.
					black_fee = NumberUtil.getDouble(SessionState.feeRates.brokerageRate, 0.00)
							* NumberUtil.getDouble(tatalCash, 0.00);
					// E.g. rate 0.0003 on 200000 gives 60, which is raised to 100; on 500000 it
					// gives 150, which is kept.
					if (black_fee < fee_percent) {
						black_fee = fee_percent;
					}

					// The total is tatalCash as passed in, not the price-times-amount value, and
					// no fees are added to it.
					mTextViewJEHJ.setText(TraderHelpUtil.decimalFormat(
							NumberUtil.getDouble(tatalCash, 0.00), account));

					mTextViewJJYJ.setText(TraderHelpUtil.decimalFormat(
							black_fee,
							account));

					// The remaining fees are plain rate times tatalCash with no minimum, e.g.
					// 0.00002 on 100000 gives 2.0.
					mTextViewJYF.setText(TraderHelpUtil.decimalFormat(
							NumberUtil.getDouble(SessionState.feeRates.tradingFeeRate, 0.00)
									* NumberUtil.getDouble(tatalCash, 0.00),
							account));

					mTextViewJYXTSYF
							.setText(TraderHelpUtil.decimalFormat(
									NumberUtil.getDouble(SessionState.feeRates.systemFeeRate,
											0.00)
											* NumberUtil
													.getDouble(tatalCash, 0.00),
									account));

					mTextViewJYZF.setText(TraderHelpUtil.decimalFormat(
							NumberUtil.getDouble(SessionState.feeRates.levyRate, 0.00)
									* NumberUtil.getDouble(tatalCash, 0.00),
							account));

					mTextViewGFJSFY
							.setText(TraderHelpUtil.decimalFormat(
									NumberUtil.getDouble(SessionState.feeRates.settlementFeeRate, 0.00)
											* NumberUtil
													.getDouble(tatalCash, 0.00),
									account));

					mTextViewGPYHS
							.setText(TraderHelpUtil.decimalFormat(
									NumberUtil.getDouble(SessionState.feeRates.stampDutyRate, 0.00)
											* NumberUtil
													.getDouble(tatalCash, 0.00),
									account));
				}
			}
		}
	}

	public void setLocale(Resources resources) {

		Locale l = Locale.getDefault();
		l = Locale.SIMPLIFIED_CHINESE;
		Configuration clientConfig = resources.getConfiguration();
		clientConfig.locale = l;
		resources.updateConfiguration(clientConfig, null);
	}

	/**
	 * Each call inflates a new popup and overwrites mPopupWindow.
	 */
	protected void showPopupWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ly_trade_charge_info_popuwindow, null);
		Button button = (Button) view.findViewById(R.id.confirm_charge_close);
		// Full width and half of h, using integer division: h 1001 gives 500.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, h * 1
				/ 2);
		mPopupWindow.setContentView(view);
		// Anchored at the bottom edge of the dialog's confirm_dialog view, with no offset.
		mPopupWindow.showAtLocation((View) findViewById(R.id.confirm_dialog),
				Gravity.BOTTOM, 0, 0);
		// The close button uses this dialog's onClick, where confirm_charge_close is matched.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 提交下单
		case R.id.bt_buy_submit:
			((TradeMainActivity) context).DownOrderDealThread();

			// The cast requires a TradeMainActivity as context, or it throws ClassCastException;
			// the dialog itself is not dismissed here.
			break;
		// 关闭CommisionDialogBuy
		case R.id.bt_buy_clear:
			// Any open popup is closed before the dialog is dismissed.
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			dismiss();
			break;
		case R.id.imgbtn_fee:
			showPopupWindow();
			break;
		case R.id.confirm_charge_close:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			break;

		default:
			break;
		}

	}

}

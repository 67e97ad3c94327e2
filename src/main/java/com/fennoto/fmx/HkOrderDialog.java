/*
 * Builds the order confirmation view from the order fields passed in. When the order has a price
 * and is not a cancel, it computes HK fees from AppConfig.FeeSettings and shows the settlement
 * amount. The action string ("BUY", "SALE", "UPDATA", "CANCLE") picks the title, the colour and
 * whether fees are added or subtracted. For "UPDATA" the side comes from setOrderSide, which has
 * to be called before the dialog is shown. Confirm hands control to the owning FMXMainActivity;
 * any other click dismisses the dialog.
 */
package com.fennoto.fmx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.socket.NumberUtil;
import com.fennoto.AppConfig;

/**
 * Order confirmation of an HK order: the order, its fee breakdown by the HK fee model (commission,
 * transaction levy, trading fee, settlement fee, stamp duty, platform fee) and the settlement
 * amount; confirming submits the order. UsOrderDialog shows the US fees in the same form.
 */
class HkOrderDialog extends Dialog implements View.OnClickListener {
	final Context context;
	private final int width, height;
	final String code, name, price, priceType, quantity, amount, action, currency;
	String orderSide = "";

	HkOrderDialog(Context context, int width, int height, String code, String name, String price, String priceType, String quantity,
			String amount, String action, String currency) {
		super(context, R.style.dialog22);
		this.context = context;
		this.width = width;
		this.height = height;
		this.code = code;
		this.name = name;
		this.price = price;
		this.priceType = priceType;
		this.quantity = quantity;
		this.amount = amount;
		this.action = action;
		this.currency = currency;
	}

	/** Side of the order being modified: "1" buy, otherwise sell. */
	public void setOrderSide(String side) {
		orderSide = side;
	}

	/**
	 * Parses a fee setting through NumberUtil, with 0.0 as the default.
	 */
	static double rate(String value) {
		return NumberUtil.getDouble(value, 0.0D);
	}

	/** commission, levy, trading fee, settlement fee, stamp duty, platform fee of an HK trade. */
	double[] fees(double value, double qty, boolean sale) {
		double commission = Math.max(rate(AppConfig.FeeSettings.hkCommissionRate) * value / 100.0D, rate(AppConfig.FeeSettings.hkMinCommission));
		double levy = rate(AppConfig.FeeSettings.hkLevyRate) * value / 1000.0D;
		double trading = rate(AppConfig.FeeSettings.hkTradingFeeRate) * value / 100.0D;
		double settlement = rate(AppConfig.FeeSettings.hkSettlementRate) * value / 100.0D;
		double max = rate(AppConfig.FeeSettings.hkMaxSettlementFee);
		// Settlement is capped at the maximum first and then raised to the minimum, so the minimum
		// wins if it exceeds the maximum.
		if (settlement > max)
			settlement = max;
		settlement = Math.max(settlement, rate(AppConfig.FeeSettings.hkMinSettlementFee));
		double stamp = rate(AppConfig.FeeSettings.hkStampDutyRate) * value / 100.0D;
		// Stamp duty is rounded up to a whole unit before the minimum applies, so 10.2 becomes 11.
		stamp = Math.max(Math.ceil(stamp), rate(AppConfig.FeeSettings.hkMinStampDuty));
		return new double[] { commission, levy, trading, settlement, stamp, rate(AppConfig.FeeSettings.hkFixedFee) };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		TextView title = (TextView) view.findViewById(R.id.order_confirm_title);
		((TextView) view.findViewById(R.id.order_confirm_stockcode)).setText(code);
		((TextView) view.findViewById(R.id.order_confirm_stockname)).setText(name);
		((TextView) view.findViewById(R.id.order_confirm_acctnum)).setText(AppConfig.accountNo);
		((TextView) view.findViewById(R.id.order_confirm_offertype)).setText(TraderHelpUtil.getOfferTypeNameByCode(context.getResources(), priceType, priceType));
		((TextView) view.findViewById(R.id.order_confirm_price)).setText("A".equals(priceType) ? "--" : price);
		((TextView) view.findViewById(R.id.order_confirm_num)).setText(quantity);
		// These views are in the same order as the array fees() returns; the loop below pairs them
		// by index.
		int[] feeViews = { R.id.order_confirm_commission, R.id.order_confirm_transaction, R.id.order_confirm_trading, R.id.order_confirm_transferFee,
				R.id.order_confirm_stampDuty, R.id.order_confirm_platformFee };
		TextView amountView = (TextView) view.findViewById(R.id.order_confirm_amount);
		double qty = NumberUtil.getDouble(quantity, 0.0D);
		double value = qty * NumberUtil.getDouble(price, 0.0D);
		// A modify counts as a sale unless orderSide is "1".
		boolean sale = "SALE".equals(action) || ("UPDATA".equals(action) && !"1".equals(orderSide));
		// Price type "A" shows no price, fees or amount; a cancel shows dashes for the fees and
		// only the plain trade value as the amount.
		if ("A".equals(priceType) || "CANCLE".equals(action)) {
			for (int id : feeViews)
				((TextView) view.findViewById(id)).setText("--");
			amountView.setText("A".equals(priceType) ? "--" : TraderHelpUtil.decimalFormat(value, 3));
		} else {
			double[] fees = fees(value, qty, sale);
			double total = 0.0D;
			for (int i = 0; i < fees.length; i++) {
				((TextView) view.findViewById(feeViews[i])).setText(TraderHelpUtil.decimalFormat(fees[i], 3));
				total += fees[i];
			}
			// A buy pays the value plus fees and a sale receives the value minus fees, so a value
			// of 10000 with 80 in fees shows 10080 or 9920.
			amountView.setText(TraderHelpUtil.decimalFormat(sale ? value - total : value + total, 3));
		}
		if ("BUY".equals(action)) {
			title.setText("买入股票确认");
			amountView.setTextColor(Color.parseColor("#cc2a1e"));
		} else if ("SALE".equals(action)) {
			title.setText("卖出股票确认");
			amountView.setTextColor(Color.parseColor("#1a90f0"));
		} else if ("UPDATA".equals(action)) {
			title.setText("改单确认");
		} else if ("CANCLE".equals(action)) {
			title.setText("撤单确认");
		}
		view.findViewById(R.id.order_confirm_confirm).setOnClickListener(this);
		view.findViewById(R.id.order_confirm_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The context has to be the FMXMainActivity that opened the dialog, since confirm casts it
		// and calls loadStockList; the dialog is not dismissed on this path.
		if (v.getId() == R.id.order_confirm_confirm) {
			((FMXMainActivity) context).loadStockList();
		} else {
			dismiss();
		}
	}
}

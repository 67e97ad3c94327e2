package com.fennoto.fmx;

import android.content.Context;

import com.fennoto.AppConfig;

/**
 * Order confirmation of a US order: the fee lines are commission, clearing fee, NYSE fee, FINRA
 * pass-through fee, the sale-only transaction fee and FINRA TAF, and the system fee; all but the
 * transaction fee are charged per share.
 */
final class UsOrderDialog extends HkOrderDialog {

	UsOrderDialog(Context context, int width, int height, String code, String name, String price, String priceType, String quantity,
			String amount, String action, String currency) {
		super(context, width, height, code, name, price, priceType, quantity, amount, action, currency);
	}

	@Override
	double[] fees(double value, double qty, boolean sale) {
		// Each per-share fee is floored at its minimum: 1,000 shares at a rate of 0.5 give 5.0,
		// and a minimum of 8 raises it to 8.
		double commission = Math.max(qty * rate(AppConfig.FeeSettings.usCommissionRate) / 100.0D, rate(AppConfig.FeeSettings.usMinCommission));
		double clearing = Math.max(qty * rate(AppConfig.FeeSettings.usClearingRate) / 100.0D, rate(AppConfig.FeeSettings.usMinClearingFee));
		double nyse = Math.max(qty * rate(AppConfig.FeeSettings.usNyseFeeRate) / 10000.0D, rate(AppConfig.FeeSettings.usMinNyseFee));
		double finra = Math.max(qty * rate(AppConfig.FeeSettings.usFinraPassFeeRate) / 100.0D, rate(AppConfig.FeeSettings.usMinFinraPassFee));
		double saleFees = 0.0D;
		if (sale) {
			// The TAF is capped by min instead, the transaction fee scales with order value, and a
			// buy leaves this entry 0.
			saleFees = value * rate(AppConfig.FeeSettings.usTransactionFeeRate) / 10000.0D
					+ Math.min(qty * rate(AppConfig.FeeSettings.usFinraTafRate) / 100.0D, rate(AppConfig.FeeSettings.usMaxFinraTaf));
		}
		return new double[] { commission, clearing, nyse, finra, saleFees, rate(AppConfig.FeeSettings.usSystemFee) };
	}
}

package com.fennoto.fmx.data;

import java.io.Serializable;

/**
 * Fee parameters of the server's "C" record, as rates/amounts in text: Hong Kong (commission,
 * SFC levy, trading fee, settlement, stamp duty, fixed fee), China (SH keys) and US fees.
 */
public final class FundingParams implements Serializable {
	private static final long serialVersionUID = 1L;

	// HK: CR, MC, SR, LR, LL, SF, MX, MN, ST, MI, TT
	public String hkCommissionRate, hkMinCommission, hkSettlementRate, hkLevyRate, ll, hkFixedFee,
			hkMaxSettlementFee, hkMinSettlementFee, hkStampDutyRate, hkMinStampDuty, hkTradingFeeRate;
	// US: CRU, CRUM, CFU, CFUM, TFU, NFU, NFUM, FFU, FFUM, FTU, FTUM, AFU, TTU, DTU
	public String usCommissionRate, usMinCommission, usClearingRate, usMinClearingFee, usTransactionFeeRate,
			usNyseFeeRate, usMinNyseFee, usFinraPassFeeRate, usMinFinraPassFee, usFinraTafRate, usMaxFinraTaf,
			usSystemFee, ttu, dtu;
	// CN: CRSH, CRSHMIN, TRSH, SERSH, TRRSH
	public String cnCommissionRate, cnMinCommission, cnTransferFeeRate, cnHandlingFeeRate, cnRegulatoryFeeRate;

	@Override
	public String toString() {
		// Prints only each market's commission rate and minimum as rate/minimum; unset fields
		// print as "null", e.g. "CN null/null".
		return "HK " + hkCommissionRate + "/" + hkMinCommission + " CN " + cnCommissionRate + "/" + cnMinCommission
				+ " US " + usCommissionRate + "/" + usMinCommission;
	}
}

/*
 * Fee rate values kept as strings alongside the inherited result fields.
 */
package com.fennoto.a.protocol;

public final class ChargeInfo extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	public String commissionRate;
	public String minCommission;
	public String stampRate;
	public String levyRate;
	
	/**
	 * The text uses snake_case labels such as min_commision rather than the field names.
	 */
	@Override
	public final String toString() {
		return "ChargeInfo [commission_rate=" + commissionRate + ", min_commision=" + minCommission + ", stamp_rate="
				+ stampRate + ", levy_rate=" + levyRate + "]";
	}
	
}

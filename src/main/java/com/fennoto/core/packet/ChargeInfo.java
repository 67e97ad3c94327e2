/*
 * Holds fee and charge rates as plain strings, unparsed, and prints them for logs through
 * toString.
 */
package com.fennoto.core.packet;

public final class ChargeInfo extends ResponseBase {

    private static final long serialVersionUID = 1L;

    public String commissionRate;
    public String minCommission;
    public String stampRate;
    public String levyRate;

    @Override
    public final String toString() {
        // The printed labels use snake_case spellings that differ from the field names, such as
        // min_commision, so log searches must match these labels.
        return "ChargeInfo [commission_rate=" + commissionRate
                + ", min_commision=" + minCommission + ", stamp_rate="
                + stampRate + ", levy_rate=" + levyRate + "]";
    }

}

/*
 * Holds one position's string fields and derives a market value from price and quantity.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;

public final class PositionRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public String securityCode; // SC
    public String priceCode; // PC
    public String price;
    public String quantity; // QTY
    public String quantityT1; // QTY_T_1
    public String quantityT2; // QTY_T_2
    public String quantityOnHand; // QOH
    public String availablePrice; // AP
    public String currency;

    public PositionRecord() {
    }

    /**
     * A null or unparsable quantity prints a stack trace and counts as 0.
     */
    private long parseQuantity() {
        long qty = 0;
        try {
            qty = Long.parseLong(quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qty;
    }

    /**
     * Multiplies the parsed price by the quantity: price "2.5" and quantity "400" give 1000.0. A
     * null or unparsable price yields 0.0, and the T1, T2 and on-hand quantities play no part.
     */
    public final double marketValue() {
        double marketValue;
        try {
            final long qty = parseQuantity();
            marketValue = Double.parseDouble(price) * qty;
        } catch (Exception e) {
            marketValue = 0d;
        }
        return marketValue;
    }
}

package com.fennoto.smxtradechartview.model;

/**
 * Field codes 0 to 5; the first four are prices, the last two are volume in shares and in
 * currency.
 */
public enum PriceField {
    kSTCPriceOpen (0),     /**< 'open' price of the bar */
    kSTCPriceHigh (1),     /**< 'high' price of the bar */
    kSTCPriceLow (2),      /**< 'low' price of the bar */
    kSTCPriceClose (3),    /**< 'close' price of the bar */
    kSTCPriceShares (4),   /**< volume of a bar, expressed in shares or contracts */
    kSTCPriceTurnover (5); /**< volume of a bar, expressed in currency */

    private int value;
    private PriceField(int value) {
        this.value = value;
    }
}

/*
 * Record of one line with code, name, market, and quantity and price held as text.
 */
package com.fennoto.trade;

final class DetailRecord extends BaseRecord {
    private static final long serialVersionUID = 1L;
    public DetailRecord() {
    }
    public String code;
    public String name;
    public String quantity;
    public String price;
    public String market;
}

/*
 * Record with code, name, market, value and remark text fields, plus the inherited status.
 */
package com.fennoto.trade;

final class Entry extends BaseRecord
{	
	private static final long serialVersionUID = 1L;
	public Entry() {
        super();
    }
	public String code;
	public String name;
	public String value;
	public String market;
	public String remark;
}

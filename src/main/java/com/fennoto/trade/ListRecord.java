/*
 * Abstract parent adding nothing to BaseRecord, extended by each list record here.
 */
package com.fennoto.trade;

abstract class ListRecord extends BaseRecord {
    private static final long serialVersionUID = 1L;

    public ListRecord() {
        super();
    }
}

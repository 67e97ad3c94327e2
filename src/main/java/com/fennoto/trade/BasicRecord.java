/*
 * Record with no fields of its own beyond the inherited status string.
 */
package com.fennoto.trade;

import java.io.Serializable;

final class BasicRecord extends BaseRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public BasicRecord() {
        super();
    }
}

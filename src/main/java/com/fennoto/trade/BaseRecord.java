package com.fennoto.trade;

import java.io.Serializable;

/**
 * Base for every record; status holds the response result string.
 */
class BaseRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;

    public BaseRecord() {
    }
}

/*
 * Trade response carrying a list of AccountItem2 rows, which starts as an empty ArrayList.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountItemListData extends TradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<AccountItem2> accountItems = new ArrayList<AccountItem2>();
}

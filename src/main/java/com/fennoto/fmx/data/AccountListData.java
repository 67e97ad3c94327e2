/*
 * Trade response listing AccountInfo entries, one per account; the list is created empty with the
 * object.
 */
package com.fennoto.fmx.data;

import com.fennoto.fmx.model.AccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AccountListData extends TradeResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    // 各个账户列表
    public List<AccountInfo> accounts = new ArrayList<AccountInfo>();
}
